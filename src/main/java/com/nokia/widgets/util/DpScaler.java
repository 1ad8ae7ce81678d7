package com.nokia.widgets.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales sizes given in pixels of a standard 96 dpi screen to the screen at
 * hand. Where the graphics already scale the whole drawing, only what they
 * leave out is applied; sizes never shrink.
 */
public final class DpScaler {

	/** Resolution, in dots per inch, at which a size is left as it is. */
	private static final double STANDARD_DPI = 96.0;

	private DpScaler() {
	}

	/**
	 * Scales a size to the resolution of the screen.
	 *
	 * @param size a size in pixels at 96 dpi
	 * @return the size in pixels of this screen, rounded
	 */
	public static int scale(int size) {
		return (int) Math.round(size * Factor.VALUE);
	}

	/**
	 * Holds the scale factor of the default screen, found when first asked
	 * for. Without a screen it is 1.
	 */
	private static final class Factor {

		static final double VALUE;

		static {
			double factor = 1.0;
			if (!GraphicsEnvironment.isHeadless()) {
				double graphicsScale = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
						.getDefaultConfiguration().getDefaultTransform().getScaleY();
				double screenScale = Toolkit.getDefaultToolkit().getScreenResolution() / STANDARD_DPI;
				factor = Math.max(1.0, screenScale / graphicsScale);
			}
			VALUE = factor;
		}
	}
}
