package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The border of a menu panel: a line in the border color, with a shadow line
 * outside it along the bottom and the right.
 */
public class MenuPanelBorder extends InsetsBorder {

    /**
     * Creates the border: one pixel at the top and left, two at the bottom and right.
     */
    public MenuPanelBorder() {
        super(1, 1, 2, 2);
    }

    /**
     * Draws the frame and its shadow.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.borderColor);
        g.drawRect(x, y, width - 2, height - 2);
        g.setColor(ColorPalette.lightShadow);
        g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
        g.setColor(oldColor);
    }
}
