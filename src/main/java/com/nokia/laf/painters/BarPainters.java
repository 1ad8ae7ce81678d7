package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Paints bars: a horizontal bar runs its colors across its height, from top to
 * bottom, and a vertical bar across its width, from left to right.
 */
public class BarPainters {

    /** The painter that the painting utilities use. */
    public static final BarPainters painter = new BarPainters();

    /**
     * Fills a bar with a gradient through the given colors.
     *
     * @param c          the component painted for
     * @param g          the graphics to paint with
     * @param colors     the colors, from the first edge to the last
     * @param x          the left of the bar
     * @param y          the top of the bar
     * @param w          the width of the bar
     * @param h          the height of the bar
     * @param horizontal true for a horizontal bar, false for a vertical one
     */
    public void paint(final JComponent c, final Graphics2D g, final Color[] colors, final int x, final int y,
            final int w, final int h, final boolean horizontal) {
        GradientPainters.painter.paint(c, g, colors, x, y, w, h, !horizontal);
    }
}
