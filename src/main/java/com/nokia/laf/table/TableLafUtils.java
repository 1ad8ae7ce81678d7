package com.nokia.laf.table;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Painting helpers for components that render table cells.
 */
public final class TableLafUtils {

    private TableLafUtils() {
    }

    /**
     * Paints the background of a component that renders a table cell: its
     * whole area in its background colour, which the cell renderer set for
     * the row and selection state.
     *
     * @param g the graphics to paint with
     * @param c the cell component
     */
    public static void paintCellBackground(Graphics g, JComponent c) {
        Color background = c.getBackground();
        if (background == null) {
            return;
        }
        Color oldColor = g.getColor();
        g.setColor(background);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setColor(oldColor);
    }
}
