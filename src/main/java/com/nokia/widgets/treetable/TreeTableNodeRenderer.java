package com.nokia.widgets.treetable;

import com.nokia.widgets.tree.HighlightTreeCellRenderer;

import java.awt.Component;

import javax.swing.JTree;

/**
 * Renders the nodes of a {@link TreeTable}'s tree column in the table's font
 * and text colours. It fills no background of its own, so the label shows the
 * background the tree column gives its row.
 */
public class TreeTableNodeRenderer extends HighlightTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    private final TreeTable treeTable;

    /**
     * Creates the node renderer of a tree table.
     *
     * @param treeTable the tree table
     */
    public TreeTableNodeRenderer(TreeTable treeTable) {
        this.treeTable = treeTable;
        setOpaque(false);
        setBackgroundSelectionColor(null);
        setBackgroundNonSelectionColor(null);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        setFont(treeTable.getFont());
        setForeground(sel ? treeTable.getSelectionForeground() : treeTable.getForeground());
        return this;
    }
}
