package com.nokia.widgets.util;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.SystemColor;

/**
 * Number comparisons, and the facts about the platform that the look and
 * feel and the widgets adapt to: the size and color depth of the screen, the
 * desktop colors and whether the application is active.
 */
public final class MathUtil {

	/** Relative tolerance of the comparisons of floating point values. */
	private static final double TOLERANCE = 1e-9;

	/** Usable screen height, in pixels, below which the platform is compact. */
	private static final int COMPACT_SCREEN_HEIGHT = 800;

	/** Color depth, in bits per pixel, below which effects are left out. */
	private static final int FULL_COLOR_DEPTH = 16;

	private MathUtil() {
	}

	/**
	 * Tells whether two values are equal but for rounding errors.
	 *
	 * @param a a value
	 * @param b another value
	 * @return <code>true</code> if they differ by no more than the tolerance
	 */
	public static boolean almostEqual(double a, double b) {
		return Math.abs(a - b) <= TOLERANCE * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
	}

	/**
	 * Tells whether two values are equal but for rounding errors.
	 *
	 * @param a a value
	 * @param b another value
	 * @return <code>true</code> if they differ by no more than the tolerance
	 */
	public static boolean nearlyEqual(double a, double b) {
		return almostEqual(a, b);
	}

	/**
	 * Tells whether a window of this application is the active window.
	 *
	 * @return <code>true</code> if the application is active
	 */
	public static boolean isActive() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != null;
	}

	/**
	 * Tells whether the platform has a small screen, on which layouts keep
	 * their margins and paddings tight.
	 *
	 * @return <code>true</code> if the usable height of the screen is below
	 *         800 pixels; <code>false</code> without a screen
	 */
	public static boolean isCompactPlatform() {
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height < COMPACT_SCREEN_HEIGHT;
	}

	/**
	 * Tells whether popups are laid out condensed, without extra room, as
	 * they are on a compact platform.
	 *
	 * @return <code>true</code> on a compact platform
	 * @see #isCompactPlatform()
	 */
	public static boolean isCondensed() {
		return isCompactPlatform();
	}

	/**
	 * Tells whether the desktop uses dark window backgrounds.
	 *
	 * @return <code>true</code> if the desktop's window color is dark
	 */
	public static boolean isDarkMode() {
		return isDark(SystemColor.window);
	}

	/**
	 * Tells whether the desktop writes its text in a dark color, so that black
	 * suits it better than white.
	 *
	 * @return <code>true</code> if the desktop's window text color is dark
	 */
	public static boolean prefersBlack() {
		return isDark(SystemColor.windowText);
	}

	/**
	 * Tells whether the outline of the default and the focused button is
	 * painted. It is left out on a screen with few colors.
	 *
	 * @return <code>true</code> unless the screen shows fewer than 16 bits per
	 *         pixel
	 */
	public static boolean isDefaultOutlineEnabled() {
		return !isLowColorDisplay();
	}

	/**
	 * Tells whether focused icons are painted brightened. They are not on a
	 * screen with few colors.
	 *
	 * @return <code>true</code> unless the screen shows fewer than 16 bits per
	 *         pixel
	 */
	public static boolean isIconHighlightEnabled() {
		return !isLowColorDisplay();
	}

	/**
	 * Tells whether icons are left untinted, as they are on a screen with few
	 * colors.
	 *
	 * @return <code>true</code> if the screen shows fewer than 16 bits per
	 *         pixel
	 */
	public static boolean isTintingDisabled() {
		return isLowColorDisplay();
	}

	/**
	 * Tells whether the text antialiasing hint stays as it is whatever the
	 * application asks for. It does on a screen with few colors, where
	 * antialiased text cannot be shown.
	 *
	 * @return <code>true</code> if the screen shows fewer than 16 bits per
	 *         pixel
	 */
	public static boolean isTextHintFixed() {
		return isLowColorDisplay();
	}

	/**
	 * Tells whether the rendering hints of the desktop are followed. They are
	 * wherever there is a desktop.
	 *
	 * @return <code>false</code> in a headless environment
	 */
	public static boolean useDesktopHints() {
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * Tells whether the message properties are still to be loaded: they are
	 * loaded once, by the first look and feel that initializes.
	 *
	 * @return <code>true</code> until properties have been handed to
	 *         {@link MessageResources#setProperties(java.util.Properties)}
	 */
	public static boolean isLoadingEnabled() {
		return !MessageResources.isFed();
	}

	/**
	 * Tells whether tables can sort their rows. Every Swing this library runs
	 * on has row sorters.
	 *
	 * @return <code>true</code>
	 */
	public static boolean supportsRowSorting() {
		return true;
	}

	/**
	 * Tells whether a color is dark, by its perceived brightness.
	 */
	static boolean isDark(Color color) {
		double luminance = 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
		return luminance < 128;
	}

	/**
	 * Tells whether the default screen shows fewer than 16 bits per pixel.
	 */
	private static boolean isLowColorDisplay() {
		return Display.LOW_COLOR;
	}

	/**
	 * Holds the color depth of the default screen, found when first asked for.
	 */
	private static final class Display {

		static final boolean LOW_COLOR;

		static {
			boolean low = false;
			if (!GraphicsEnvironment.isHeadless()) {
				DisplayMode mode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
				int depth = mode.getBitDepth();
				low = depth != DisplayMode.BIT_DEPTH_MULTI && depth < FULL_COLOR_DEPTH;
			}
			LOW_COLOR = low;
		}
	}
}
