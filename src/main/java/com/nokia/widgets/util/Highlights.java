package com.nokia.widgets.util;

import java.awt.Color;

/**
 * The colors of highlights: the highlight color itself, the three stops of
 * its gradient, and the translucent colors laid over text that matches a
 * search or a filter. The current match is marked stronger than the others.
 */
public final class Highlights {

	/** The highlight color, an orange. */
	private static final Color HIGHLIGHT = new Color(244, 117, 0);

	/** Opacity of the color laid over every match. */
	private static final int MATCH_ALPHA = 64;

	/** Opacity of the color laid over the current match. */
	private static final int CURRENT_MATCH_ALPHA = 128;

	private Highlights() {
	}

	/**
	 * Returns the highlight color.
	 *
	 * @return the opaque highlight color
	 */
	public static Color highlightColor() {
		return HIGHLIGHT;
	}

	/**
	 * Returns the top stop of the highlight gradient, the lightest.
	 *
	 * @return the highlight color mixed with 60% white
	 */
	public static Color gradientTop() {
		return mixWithWhite(HIGHLIGHT, 0.6f);
	}

	/**
	 * Returns the middle stop of the highlight gradient.
	 *
	 * @return the highlight color mixed with 30% white
	 */
	public static Color gradientMiddle() {
		return mixWithWhite(HIGHLIGHT, 0.3f);
	}

	/**
	 * Returns the bottom stop of the highlight gradient, the highlight color
	 * itself.
	 *
	 * @return the opaque highlight color
	 */
	public static Color gradientBottom() {
		return HIGHLIGHT;
	}

	/**
	 * Returns the color laid over text that matches a filter.
	 *
	 * @return the translucent match color
	 */
	public static Color getHighlight() {
		return getMatchColor();
	}

	/**
	 * Returns the color laid over each text that matches a search.
	 *
	 * @return the highlight color at a quarter opacity
	 */
	public static Color getMatchColor() {
		return withAlpha(HIGHLIGHT, MATCH_ALPHA);
	}

	/**
	 * Returns the color laid over the current match of a search.
	 *
	 * @return the highlight color at half opacity
	 */
	public static Color getCurrentMatchColor() {
		return withAlpha(HIGHLIGHT, CURRENT_MATCH_ALPHA);
	}

	/**
	 * Returns the color laid over the match that a search has found and
	 * shows, its current match.
	 *
	 * @return the color of the current match
	 * @see #getCurrentMatchColor()
	 */
	public static Color getSearchHighlight() {
		return getCurrentMatchColor();
	}

	private static Color withAlpha(Color color, int alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	private static Color mixWithWhite(Color color, float white) {
		return new Color(mix(color.getRed(), white), mix(color.getGreen(), white), mix(color.getBlue(), white));
	}

	private static int mix(int channel, float white) {
		return Math.round(channel + (255 - channel) * white);
	}
}
