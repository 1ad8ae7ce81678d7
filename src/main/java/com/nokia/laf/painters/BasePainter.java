package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Base of painters built from an array of colors.
 */
public abstract class BasePainter {

    /** A mode switch read by the painters and filters of this package. */
    public static int modeFlag = 0;

    private final Color[] colors;

    /**
     * Creates a painter from the given colors.
     *
     * @param colors the colors to paint with
     */
    public BasePainter(final Color[] colors) {
        this.colors = colors;
    }

    /**
     * Returns the colors this painter paints with.
     *
     * @return the colors given to the constructor
     */
    public Color[] getColors() {
        return colors;
    }

    /**
     * Paints the component's background.
     *
     * @param g the graphics to paint with
     * @param c the component
     */
    public abstract void paint(Graphics g, JComponent c);

    /**
     * Paints into the area from 0, 0 of the given size.
     *
     * @param g the graphics to paint with
     * @param c the component
     * @param w the width to paint
     * @param h the height to paint
     */
    public abstract void paint(Graphics g, JComponent c, int w, int h);
}
