package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JMenu;

/**
 * The border of a menu item: one pixel on each side, where a frame in the
 * selection color is drawn while the item is armed (or, for a menu, selected).
 */
public class MenuItemBorder extends InsetsBorder {

    /**
     * Creates the border, one pixel on each side.
     */
    public MenuItemBorder() {
        super(1);
    }

    /**
     * Draws the frame while the item is armed or the menu selected.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (!(c instanceof AbstractButton)) {
            return;
        }
        ButtonModel model = ((AbstractButton) c).getModel();
        boolean active = model.isArmed() || (c instanceof JMenu && model.isSelected());
        if (!active) {
            return;
        }
        Color oldColor = g.getColor();
        g.setColor(ColorPalette.selectionColor);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }
}
