package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A separator under a panel: two pixels at the bottom, a line in the
 * separator color above a highlight line.
 */
public class SeparatorPanelBorder extends InsetsBorder {

    /**
     * Creates the border, two pixels at the bottom.
     */
    public SeparatorPanelBorder() {
        super(0, 0, 2, 0);
    }

    /**
     * Draws the two lines along the bottom of the given area.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.separatorColor);
        g.drawLine(x, y + height - 2, x + width - 1, y + height - 2);
        g.setColor(ColorPalette.frameHighlight);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.setColor(oldColor);
    }
}
