package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;

import javax.swing.JComponent;

/**
 * Paints rectangles with a gradient through an array of colors, the colors
 * spread evenly from one edge to the other.
 */
public class GradientPainters {

    /** The painter that the painting utilities use. */
    public static final GradientPainters painter = new GradientPainters();

    /**
     * Fills a rectangle with a gradient through the given colors.
     *
     * @param c          the component painted for
     * @param g          the graphics to paint with
     * @param colors     the colors, from the first edge to the last
     * @param x          the left of the rectangle
     * @param y          the top of the rectangle
     * @param w          the width of the rectangle
     * @param h          the height of the rectangle
     * @param horizontal true to run the colors from left to right, false from top to bottom
     */
    public void paint(final JComponent c, final Graphics2D g, final Color[] colors, final int x, final int y,
            final int w, final int h, final boolean horizontal) {
        if (colors == null || colors.length == 0 || w <= 0 || h <= 0) {
            return;
        }
        final Paint oldPaint = g.getPaint();
        g.setPaint(createPaint(colors, x, y, w, h, horizontal));
        g.fillRect(x, y, w, h);
        g.setPaint(oldPaint);
    }

    /**
     * Creates a paint that runs through the given colors across a rectangle.
     *
     * @param colors     the colors, at least one
     * @param x          the left of the rectangle
     * @param y          the top of the rectangle
     * @param w          the width of the rectangle, above 0
     * @param h          the height of the rectangle, above 0
     * @param horizontal true to run the colors from left to right, false from top to bottom
     * @return a color for one color, else a gradient
     */
    static Paint createPaint(final Color[] colors, final float x, final float y, final float w, final float h,
            final boolean horizontal) {
        if (colors.length == 1) {
            return colors[0];
        }
        final float x2 = horizontal ? x + w : x;
        final float y2 = horizontal ? y : y + h;
        if (colors.length == 2) {
            return new GradientPaint(x, y, colors[0], x2, y2, colors[1]);
        }
        final float[] fractions = new float[colors.length];
        for (int i = 0; i < fractions.length; i++) {
            fractions[i] = (float) i / (fractions.length - 1);
        }
        return new LinearGradientPaint(x, y, x2, y2, fractions, colors);
    }
}
