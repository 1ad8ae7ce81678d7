package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The frame of a field: a line in the border color (the disabled color when
 * the component is disabled), with a shadow line inside its top edge so that
 * the field looks sunken.
 */
public class FieldBorder extends InsetsBorder {

    /**
     * Creates the border, two pixels on each side.
     */
    public FieldBorder() {
        super(2);
    }

    /**
     * Draws the frame and the inner shadow line.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(c.isEnabled() ? ColorPalette.borderColor : ColorPalette.getDisabledColor());
        g.drawRect(x, y, width - 1, height - 1);
        if (c.isEnabled()) {
            g.setColor(ColorPalette.lightShadow);
            g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
        }
        g.setColor(oldColor);
    }
}
