package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Backgrounds that paint lines.
 */
public class LinePainter {

    private LinePainter() {
    }

    /**
     * A background of horizontal lines one pixel high, one line per row, each
     * row taking the next of the colors and starting again with the first
     * after the last. Its color value is the first of the colors.
     */
    public static class Horizontal extends ComponentPainter {

        private final Color[] colors;

        /**
         * Creates a painter for the given colors.
         *
         * @param colors the colors of the rows, in order from the top
         */
        public Horizontal(final Color[] colors) {
            super(colors != null && colors.length > 0 ? colors[0] : null);
            this.colors = colors;
        }

        /**
         * Fills the area from 0, 0 of the given size with the lines.
         */
        @Override
        public void paint(final Graphics g, final JComponent c, final int w, final int h) {
            if (colors == null || colors.length == 0 || w <= 0) {
                return;
            }
            final Color oldColor = g.getColor();
            for (int y = 0; y < h; y++) {
                g.setColor(colors[y % colors.length]);
                g.drawLine(0, y, w - 1, y);
            }
            g.setColor(oldColor);
        }
    }
}
