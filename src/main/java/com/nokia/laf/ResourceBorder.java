package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.borders.InsetsBorder;

/**
 * An etched frame, two pixels wide: a line in the frame shadow color with a
 * highlight line beside it.
 */
public class ResourceBorder extends InsetsBorder {

    /**
     * Creates the border, two pixels on each side.
     */
    public ResourceBorder() {
        super(2);
    }

    /**
     * Draws the etched frame.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.frameShadow);
        g.drawRect(x, y, width - 2, height - 2);
        g.setColor(ColorPalette.frameHighlight);
        g.drawRect(x + 1, y + 1, width - 2, height - 2);
        g.setColor(oldColor);
    }
}
