package com.nokia.laf.scrollbar;

import java.awt.Dimension;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Arrow button at either end of a themed scroll bar. It paints an arrow that
 * points in its direction and is as long and as wide as the scroll bar is
 * thick. It never takes the focus.
 */
public class ScrollArrowButton extends BasicArrowButton {

    private final int thickness;

    /**
     * Creates the button.
     *
     * @param orientation the direction the arrow points in:
     *        {@code SwingConstants.NORTH}, {@code SOUTH}, {@code EAST} or
     *        {@code WEST}
     * @param thickness the thickness of the scroll bar, in pixels
     */
    public ScrollArrowButton(int orientation, int thickness) {
        super(orientation);
        this.thickness = thickness;
        setFocusable(false);
    }

    /**
     * Returns a square as wide as the scroll bar is thick.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(thickness, thickness);
    }

    /**
     * Returns the preferred size.
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Returns the preferred size.
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
