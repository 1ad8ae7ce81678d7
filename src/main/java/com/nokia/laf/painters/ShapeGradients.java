package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Fills shapes, smoothed, with a gradient that runs from the top of the shape
 * to its bottom: a raised shape takes the colors in order, an inset shape in
 * reverse order.
 */
public class ShapeGradients {

    /** The painter that the painting utilities use. */
    public static final ShapeGradients painter = new ShapeGradients();

    /**
     * Fills a shape with a gradient through the given colors.
     *
     * @param c      the component painted for
     * @param g      the graphics to paint with
     * @param colors the colors, from top to bottom for a raised shape
     * @param shape  the shape to fill
     * @param raised true for a raised shape, false for an inset one
     */
    public void paint(final JComponent c, final Graphics2D g, final Color[] colors, final Shape shape,
            final boolean raised) {
        final Rectangle bounds = shape.getBounds();
        if (colors == null || colors.length == 0 || bounds.isEmpty()) {
            return;
        }
        Color[] ordered = colors;
        if (!raised) {
            ordered = new Color[colors.length];
            for (int i = 0; i < colors.length; i++) {
                ordered[i] = colors[colors.length - 1 - i];
            }
        }
        final Object oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Paint oldPaint = g.getPaint();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(GradientPainters.createPaint(ordered, bounds.x, bounds.y, bounds.width, bounds.height, false));
        g.fill(shape);
        g.setPaint(oldPaint);
        if (oldHint != null) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
        }
    }
}
