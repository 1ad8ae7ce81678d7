package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A plain frame: a line one pixel wide in the border color.
 */
public class PlainBorder extends InsetsBorder {

    /**
     * Creates the border, one pixel on each side.
     */
    public PlainBorder() {
        super(1);
    }

    /**
     * Draws the line around the given area.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.borderColor);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }
}
