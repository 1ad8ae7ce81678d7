package com.nokia.laf.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Border of the viewport that shows a combo box popup's list. It leaves a
 * one pixel margin around the list and fills it with the combo box's
 * background, so that the list sits inside the popup's frame with the combo
 * box's colour around it.
 */
public class ComboViewportBorder extends AbstractBorder implements UIResource {

    private final JComboBox comboBox;

    /**
     * Creates the border for the popup of a combo box.
     *
     * @param comboBox the combo box whose background fills the margin
     */
    public ComboViewportBorder(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * Fills the margin around the viewport with the combo box's background.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {
        Color background = comboBox != null ? comboBox.getBackground() : null;
        if (background == null) {
            background = c.getBackground();
        }
        if (background == null) {
            return;
        }
        Color oldColor = g.getColor();
        g.setColor(background);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }

    /**
     * Returns a one pixel margin on every side.
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
