package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A background that paints a gradient through its colors, from left to
 * right. Its color value is the first of the colors.
 */
public class GradientPainter extends ComponentPainter {

    private final Color[] colors;

    /**
     * Creates a painter for the given colors.
     *
     * @param colors the colors, from left to right
     */
    public GradientPainter(final Color[] colors) {
        super(colors != null && colors.length > 0 ? colors[0] : null);
        this.colors = colors;
    }

    /**
     * Fills the area from 0, 0 of the given size with the gradient.
     */
    @Override
    public void paint(final Graphics g, final JComponent c, final int w, final int h) {
        paintGradient(g, c, w, h, true);
    }

    void paintGradient(final Graphics g, final JComponent c, final int w, final int h, final boolean horizontal) {
        if (g instanceof Graphics2D) {
            GradientPainters.painter.paint(c, (Graphics2D) g, colors, 0, 0, w, h, horizontal);
        }
    }

    /**
     * A background that paints a gradient through its colors, from top to
     * bottom.
     */
    public static class Vertical extends GradientPainter {

        /**
         * Creates a painter for the given colors.
         *
         * @param colors the colors, from top to bottom
         */
        public Vertical(final Color[] colors) {
            super(colors);
        }

        /**
         * Fills the area from 0, 0 of the given size with the gradient.
         */
        @Override
        public void paint(final Graphics g, final JComponent c, final int w, final int h) {
            paintGradient(g, c, w, h, false);
        }
    }
}
