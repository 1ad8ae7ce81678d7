package com.nokia.widgets.icons;

import javax.swing.plaf.UIResource;

/**
 * A blank 16 x 16 icon: it holds the place of an icon whose art is missing, so that layouts keep
 * the room the icon would take. The look-and-feel installs it among its defaults, so it is a
 * UIResource.
 */
public class PlaceholderIcon extends ScalableIcon implements UIResource {

	/** The width and height of a placeholder. */
	private static final int SIZE = 16;

	/**
	 * Creates a blank 16 x 16 icon.
	 */
	public PlaceholderIcon() {
		super(SIZE, SIZE);
	}
}
