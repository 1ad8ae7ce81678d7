package com.nokia.widgets;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Borders drawn in a single color.
 */
public final class ColorBorders {

	private ColorBorders() {
	}

	/**
	 * Creates a one-pixel line border.
	 * 
	 * @param color
	 *            the color of the line
	 * @return the border
	 */
	public static Border createBorder(Color color) {
		return BorderFactory.createLineBorder(color);
	}
}
