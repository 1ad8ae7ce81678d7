package com.nokia.widgets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import com.nokia.laf.ColorPalette;

/**
 * The styles that components share.
 */
public final class CssRegistry {

	private static Border border;

	private CssRegistry() {
	}

	/**
	 * Returns the shared border of styled components: a one-pixel line in the palette's border
	 * color. The same instance is returned on each call.
	 * 
	 * @return the border
	 */
	public static synchronized Border getBorder() {
		if (border == null) {
			border = BorderFactory.createLineBorder(ColorPalette.borderColor);
		}
		return border;
	}
}
