package com.nokia.widgets.toggle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

import com.nokia.laf.ColorPalette;

/**
 * The border of a toggle: a smoothed outline with fully rounded ends, in the
 * bar color while the toggle is selected, the border color while it is not
 * and the disabled color while it is disabled.
 */
public class ToggleBorder extends AbstractBorder implements UIResource {

    /**
     * Creates the border, two pixels on each side.
     */
    public ToggleBorder() {
    }

    /**
     * Returns the insets of the border: two pixels on each side.
     */
    @Override
    public Insets getBorderInsets(final Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Sets the given insets to the insets of the border: two pixels on each side.
     */
    @Override
    public Insets getBorderInsets(final Component c, final Insets insets) {
        insets.top = 2;
        insets.left = 2;
        insets.bottom = 2;
        insets.right = 2;
        return insets;
    }

    /**
     * Draws the rounded outline.
     */
    @Override
    public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width,
            final int height) {
        final Color color;
        if (!c.isEnabled()) {
            color = ColorPalette.getDisabledColor();
        } else if (c instanceof AbstractButton && ((AbstractButton) c).isSelected()) {
            color = ColorPalette.barColor;
        } else {
            color = ColorPalette.borderColor;
        }
        final Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(color);
            final int arc = height - 1;
            g2.draw(new RoundRectangle2D.Float(x + 0.5f, y + 0.5f, width - 2, height - 2, arc, arc));
        } finally {
            g2.dispose();
        }
    }
}
