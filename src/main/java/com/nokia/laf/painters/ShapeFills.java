package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Fills shapes with a gradient through an array of colors, spread over the
 * shape's bounds.
 */
public class ShapeFills {

    /** The painter that the painting utilities use. */
    public static final ShapeFills painter = new ShapeFills();

    /**
     * Fills a shape with a gradient through the given colors.
     *
     * @param c        the component painted for
     * @param g        the graphics to paint with
     * @param colors   the colors, from the first edge of the bounds to the last
     * @param shape    the shape to fill
     * @param vertical true to run the colors from top to bottom, false from left to right
     */
    public void paint(final JComponent c, final Graphics2D g, final Color[] colors, final Shape shape,
            final boolean vertical) {
        final Rectangle bounds = shape.getBounds();
        if (colors == null || colors.length == 0 || bounds.isEmpty()) {
            return;
        }
        final Paint oldPaint = g.getPaint();
        g.setPaint(GradientPainters.createPaint(colors, bounds.x, bounds.y, bounds.width, bounds.height, !vertical));
        g.fill(shape);
        g.setPaint(oldPaint);
    }
}
