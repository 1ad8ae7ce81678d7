package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The frame of a text field: a line in the border color, in the selection
 * color while the field has the focus and in the disabled color while it is
 * disabled.
 */
public class TextFieldBorder extends InsetsBorder {

    /**
     * Creates the border: two pixels at the top and bottom, three at the sides.
     */
    public TextFieldBorder() {
        super(2, 3, 2, 3);
    }

    /**
     * Draws the line around the given area.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        if (!c.isEnabled()) {
            g.setColor(ColorPalette.getDisabledColor());
        } else if (c.isFocusOwner()) {
            g.setColor(ColorPalette.selectionColor);
        } else {
            g.setColor(ColorPalette.borderColor);
        }
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }
}
