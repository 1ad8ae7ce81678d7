package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * The arrow of a navigation button: a 16 x 16 icon with an arrow in its middle pointing down, to
 * the next item; turned or mirrored, it serves for the previous one. The arrow takes the
 * foreground of the component it is painted on, or the palette's icon color without one.
 */
public class NavigationIcon implements Icon {

	/** The width and height of the icon. */
	private static final int SIZE = 16;

	private final ArrowIcon arrow = new ArrowIcon(9, 5, null, SwingConstants.SOUTH);

	/**
	 * Creates the icon.
	 */
	public NavigationIcon() {
	}

	/**
	 * Paints the arrow centered in the icon.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		arrow.paintIcon(c, g, x + (SIZE - arrow.getIconWidth()) / 2, y + (SIZE - arrow.getIconHeight()) / 2);
	}

	/**
	 * @return 16
	 */
	@Override
	public int getIconWidth() {
		return SIZE;
	}

	/**
	 * @return 16
	 */
	@Override
	public int getIconHeight() {
		return SIZE;
	}
}
