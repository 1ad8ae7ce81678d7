package com.nokia.widgets.treetable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

/**
 * Edits the tree column of a {@link TreeTable}: a press left of a node's label
 * expands or collapses the node, and while the tree is editable a double
 * click, or an edit started from the keyboard, edits the node's text in a
 * field that starts where the label starts.
 */
public class TreeTableCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private final JTree tree;

    private final TreeTable treeTable;

    /**
     * Creates the editor of a tree table's tree column.
     *
     * @param tree the tree that renders the tree column
     * @param treeTable the tree table
     */
    public TreeTableCellEditor(JTree tree, TreeTable treeTable) {
        super(new JTextField());
        this.tree = tree;
        this.treeTable = treeTable;
    }

    /**
     * Sets whether the nodes' text can be edited.
     *
     * @param editable true to allow editing
     */
    public void setEditable(boolean editable) {
        tree.setEditable(editable);
    }

    /**
     * @return true if the nodes' text can be edited
     */
    public boolean isEditable() {
        return tree.isEditable();
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            int row = treeTable.rowAtPoint(mouseEvent.getPoint());
            int column = treeTable.columnAtPoint(mouseEvent.getPoint());
            int treeRow = treeTable.toModelRow(row);
            Rectangle nodeBounds = tree.getRowBounds(treeRow);
            if (nodeBounds == null) {
                return false;
            }
            if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED
                    && mouseEvent.getX() - treeTable.getCellRect(row, column, false).x < nodeBounds.x) {
                if (tree.isExpanded(treeRow)) {
                    tree.collapseRow(treeRow);
                } else {
                    tree.expandRow(treeRow);
                }
                return false;
            }
            return isEditable() && mouseEvent.getClickCount() >= 2;
        }
        return isEditable();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        Rectangle nodeBounds = tree.getRowBounds(treeTable.toModelRow(row));
        int indent = nodeBounds == null ? 0 : nodeBounds.x;
        field.setBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0));
        return field;
    }
}
