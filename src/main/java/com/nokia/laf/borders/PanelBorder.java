package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The frame of a panel or a window: a line in the frame color with a
 * highlight line inside it.
 */
public class PanelBorder extends InsetsBorder {

    /**
     * Creates the border, two pixels on each side.
     */
    public PanelBorder() {
        super(2);
    }

    /**
     * Draws the frame line and the highlight line.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.getFrameColor());
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(ColorPalette.frameHighlight);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
        g.setColor(oldColor);
    }
}
