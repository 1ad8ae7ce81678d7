package com.nokia.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button that shows a color as a swatch. A click opens a color chooser;
 * when the user picks a color there, the button takes it and notifies its
 * action listeners. Closing the chooser without a pick changes nothing and
 * notifies no one.
 */
public class ColorButton extends JButton {

    private static final int SWATCH_HEIGHT = 12;

    private Color color;
    private int iconWidth = SWATCH_HEIGHT;

    /**
     * Creates a button showing the given color.
     *
     * @param color the color, or null for none
     */
    public ColorButton(Color color) {
        super();
        this.color = color;
        setIcon(new SwatchIcon());
    }

    /**
     * Sets the width of the color swatch.
     *
     * @param width the width in pixels
     */
    public void setIconWidth(int width) {
        iconWidth = width;
        revalidate();
        repaint();
    }

    /**
     * @return the color the button shows
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the color the button shows. Listeners are not notified.
     *
     * @param color the color, or null for none
     */
    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    /**
     * Opens the color chooser on a click; the action listeners hear only
     * of a color the user picks there.
     */
    @Override
    protected void fireActionPerformed(final ActionEvent event) {
        final JColorChooser chooser = new JColorChooser(color != null ? color : Color.BLACK);
        JColorChooser.createDialog(this, null, true, chooser, e -> {
            setColor(chooser.getColor());
            super.fireActionPerformed(event);
        }, null).setVisible(true);
    }

    /**
     * The swatch: a box filled with the button's color.
     */
    private class SwatchIcon implements Icon {

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (color != null) {
                g.setColor(color);
                g.fillRect(x, y, iconWidth, SWATCH_HEIGHT);
            }
            g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            g.drawRect(x, y, iconWidth - 1, SWATCH_HEIGHT - 1);
        }

        @Override
        public int getIconWidth() {
            return iconWidth;
        }

        @Override
        public int getIconHeight() {
            return SWATCH_HEIGHT;
        }
    }
}
