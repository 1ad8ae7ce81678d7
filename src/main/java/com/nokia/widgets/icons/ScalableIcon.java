package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An empty icon of a given size. It paints nothing and only takes up its space, so it stands in
 * where an icon is expected but there is nothing to show, or reserves room of any size, zero
 * included.
 */
public class ScalableIcon implements Icon {

	private final int width;
	private final int height;

	/**
	 * Creates an empty icon.
	 * 
	 * @param width
	 *            the width of the icon, 0 or more
	 * @param height
	 *            the height of the icon, 0 or more
	 */
	public ScalableIcon(int width, int height) {
		this.width = Math.max(0, width);
		this.height = Math.max(0, height);
	}

	/**
	 * Paints nothing.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

	/**
	 * @return the width given to the constructor
	 */
	@Override
	public int getIconWidth() {
		return width;
	}

	/**
	 * @return the height given to the constructor
	 */
	@Override
	public int getIconHeight() {
		return height;
	}
}
