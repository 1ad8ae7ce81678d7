package com.nokia.laf.scrollbar;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.painters.ComponentPainter;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * Paints the background of a scroll bar: the panel color, with a separator
 * line along the edge that faces the scrolled view (the left edge of a
 * vertical scroll bar, the top edge of a horizontal one).
 */
public class ScrollBarPainter extends ComponentPainter {

    /**
     * Creates the painter. Its color value is the panel color.
     */
    public ScrollBarPainter() {
        super(ColorPalette.panelColor);
    }

    /**
     * Fills the area from 0, 0 of the given size and draws the separator line.
     */
    @Override
    public void paint(final Graphics g, final JComponent c, final int w, final int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        final Color oldColor = g.getColor();
        g.setColor(ColorPalette.panelColor);
        g.fillRect(0, 0, w, h);
        g.setColor(ColorPalette.separatorColor);
        if (c instanceof JScrollBar && ((JScrollBar) c).getOrientation() == Adjustable.HORIZONTAL) {
            g.drawLine(0, 0, w - 1, 0);
        } else {
            g.drawLine(0, 0, 0, h - 1);
        }
        g.setColor(oldColor);
    }
}
