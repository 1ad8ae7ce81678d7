package com.nokia.widgets.treetable;

import com.nokia.widgets.table.HeaderTableModel;

import java.util.Objects;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The model of a sortable {@link TreeTable}: it shows the rows of the tree
 * table's {@link TreeTableModelAdapter} sorted by the header, siblings under
 * their parent, and {@link #getSourceModel()} returns the adapter.
 */
public class SortableTreeTableModel extends HeaderTableModel {

    private static final long serialVersionUID = 1L;

    private final JTree tree;

    /**
     * Creates the sorting model of a tree table.
     *
     * @param adapter the table model of the tree
     * @param tree the tree whose rows the adapter shows
     */
    public SortableTreeTableModel(TreeTableModelAdapter adapter, JTree tree) {
        super(adapter);
        this.tree = tree;
    }

    /**
     * Compares two rows as their ancestors that are siblings compare, so that
     * every node stays above its subtree.
     */
    @Override
    protected int compareRows(int row1, int row2) {
        TreePath path1 = tree.getPathForRow(row1);
        TreePath path2 = tree.getPathForRow(row2);
        while (!Objects.equals(path1.getParentPath(), path2.getParentPath())) {
            if (path1.getPathCount() >= path2.getPathCount()) {
                path1 = path1.getParentPath();
            } else {
                path2 = path2.getParentPath();
            }
        }
        return path1.equals(path2) ? Integer.compare(row1, row2)
                : super.compareRows(tree.getRowForPath(path1), tree.getRowForPath(path2));
    }
}
