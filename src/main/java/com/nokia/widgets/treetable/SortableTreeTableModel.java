package com.nokia.widgets.treetable;

import com.nokia.widgets.table.HeaderTableModel;

import javax.swing.JTree;

/**
 * The model of a sortable {@link TreeTable}: it shows the rows of the tree
 * table's {@link TreeTableModelAdapter} sorted by the header, and
 * {@link #getSourceModel()} returns the adapter.
 */
public class SortableTreeTableModel extends HeaderTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the sorting model of a tree table.
     *
     * @param adapter the table model of the tree
     * @param tree the tree whose rows the adapter shows; its rows sort as
     *            one list
     */
    public SortableTreeTableModel(TreeTableModelAdapter adapter, JTree tree) {
        super(adapter);
    }
}
