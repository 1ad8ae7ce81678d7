package com.nokia.widgets.icons;

/**
 * A blank 16 x 16 icon: it holds the place of an icon whose art is missing, so that layouts keep
 * the room the icon would take.
 */
public class PlaceholderIcon extends ScalableIcon {

	/** The width and height of a placeholder. */
	private static final int SIZE = 16;

	/**
	 * Creates a blank 16 x 16 icon.
	 */
	public PlaceholderIcon() {
		super(SIZE, SIZE);
	}
}
