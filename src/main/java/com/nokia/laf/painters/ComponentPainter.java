package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A color that paints a component's background.
 * <p>
 * A painter is set as a component's background; a UI delegate that finds its
 * component's background to be a <code>ComponentPainter</code> lets it paint,
 * in two steps: first the layer under everything ({@link #prepare}, also
 * reached as {@link #paintBackground}), then the layer sized to the component
 * ({@link #paint(Graphics, JComponent, int, int)}, also reached as
 * {@link #paintBackgroundSized}). Code that only knows colors fills with the
 * painter's own color value.
 */
public abstract class ComponentPainter extends Color {

    /**
     * Creates a painter whose color value is the given color.
     *
     * @param color the painter's color value; null gives a clear color
     */
    protected ComponentPainter(final Color color) {
        super(color == null ? 0 : color.getRGB(), true);
    }

    /**
     * Paints the layer under the sized painting. Paints nothing by default.
     *
     * @param g the graphics to paint with
     * @param c the component
     */
    public void prepare(final Graphics g, final JComponent c) {
    }

    /**
     * Paints into the area from 0, 0 of the given size.
     *
     * @param g the graphics to paint with
     * @param c the component
     * @param w the width to paint
     * @param h the height to paint
     */
    public abstract void paint(Graphics g, JComponent c, int w, int h);

    /**
     * Paints the layer under the sized painting: calls {@link #prepare}.
     *
     * @param g the graphics to paint with
     * @param c the component
     */
    public void paintBackground(final Graphics g, final JComponent c) {
        prepare(g, c);
    }

    /**
     * Paints the sized layer: calls {@link #paint(Graphics, JComponent, int, int)}.
     *
     * @param g the graphics to paint with
     * @param c the component
     * @param w the width to paint
     * @param h the height to paint
     */
    public void paintBackgroundSized(final Graphics g, final JComponent c, final int w, final int h) {
        paint(g, c, w, h);
    }
}
