package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A soft shadow around a component: each side's inset is filled with lines in
 * the shadow color, clear at the outer edge and darker towards the component.
 */
public class ShadowBorder extends InsetsBorder {

    private static final int maxAlpha = 80;

    /**
     * Creates a shadow three pixels wide on each side.
     */
    public ShadowBorder() {
        this(3, 3, 3, 3);
    }

    /**
     * Creates a shadow of the given width on each side.
     *
     * @param top    the width of the shadow at the top
     * @param left   the width of the shadow at the left
     * @param bottom the width of the shadow at the bottom
     * @param right  the width of the shadow at the right
     */
    public ShadowBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    /**
     * Draws the shadow lines, one ring at a time from the outer edge inwards.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int top = insets.top;
        int left = insets.left;
        int bottom = insets.bottom;
        int right = insets.right;
        int rings = Math.max(Math.max(top, left), Math.max(bottom, right));
        Color oldColor = g.getColor();
        Color base = ColorPalette.shadowColor;
        for (int k = 0; k < rings; k++) {
            int alpha = maxAlpha * (k + 1) / (rings + 1);
            g.setColor(new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha));
            int x1 = x + Math.min(k, left);
            int x2 = x + width - 1 - Math.min(k, right);
            if (k < top) {
                g.drawLine(x1, y + k, x2, y + k);
            }
            if (k < bottom) {
                g.drawLine(x1, y + height - 1 - k, x2, y + height - 1 - k);
            }
            int y1 = k < top ? y + k + 1 : y + top;
            int y2 = k < bottom ? y + height - 2 - k : y + height - 1 - bottom;
            if (y1 <= y2) {
                if (k < left) {
                    g.drawLine(x + k, y1, x + k, y2);
                }
                if (k < right) {
                    g.drawLine(x + width - 1 - k, y1, x + width - 1 - k, y2);
                }
            }
        }
        g.setColor(oldColor);
    }
}
