/*
 * Starts editing the tree column from a key binding: it passes the event to the tree, edits column
 * 0 of the selected row, then restores the saved row selection, and is enabled only when the tree
 * is editable and column 0 is selected.
 */
package com.nokia.widgets.treetable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Starts editing the tree column of the selected row. */
class EditAction
    extends AbstractAction {

    final TreeTable treeTable;

    EditAction(TreeTable table) {
    	super();
    	treeTable = table;
    }
    
    /** @see javax.swing.Action#actionPerformed */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Saved first, because the dispatch and the editing can change the selection.
        int[] rows = treeTable.getSelectedRows();
        treeTable.tree.dispatchEvent(actionEvent);
        int selectedRow = treeTable.getSelectedRow();
        treeTable.editCellAt(selectedRow, 0);
        // The tree's selection model shares the table's list selection, so this restores the table
        // rows too.
        treeTable.tree.setSelectionRows(rows);
    }

    /** @see javax.swing.Action#isEnabled */
    @Override
    public boolean isEnabled() {
        return treeTable.tree.isEditable() && treeTable.getSelectedColumn() == 0;
    }
}
