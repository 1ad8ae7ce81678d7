package com.nokia.widgets.tree;

import com.nokia.laf.ColorPalette;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * A tree that can expand and collapse all its nodes at once and paint its
 * rows in alternating backgrounds.
 */
public class BaseTree extends JTree {

    private static final long serialVersionUID = 1L;

    private boolean alternate;

    /**
     * Creates a tree showing a model.
     *
     * @param model the tree model
     */
    public BaseTree(TreeModel model) {
        super(model);
    }

    /**
     * Enables or disables alternating row backgrounds: with them, every
     * second row is painted in a darker shade.
     *
     * @param alternate true to alternate the row backgrounds
     */
    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
        repaint();
    }

    /**
     * Expands every node of the tree.
     */
    public void expandAll() {
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /**
     * Collapses every node that the tree shows, the deepest first.
     */
    public void collapseAll() {
        for (int row = getRowCount() - 1; row >= 0; row--) {
            collapseRow(row);
        }
    }

    /**
     * While the row backgrounds alternate, paints the stripes of the odd rows
     * that are not selected before the rows themselves.
     */
    @Override
    protected void paintComponent(Graphics g) {
        if (!alternate || !isOpaque() || ui == null) {
            super.paintComponent(g);
            return;
        }
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(ColorPalette.background);
        for (int row = 1; row < getRowCount(); row += 2) {
            if (!isRowSelected(row)) {
                Rectangle bounds = getRowBounds(row);
                g.fillRect(0, bounds.y, getWidth(), bounds.height);
            }
        }
        ui.paint(g, this);
    }
}
