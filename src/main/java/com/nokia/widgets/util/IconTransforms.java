package com.nokia.widgets.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Makes images, moves pixels between them, and derives icons from other
 * icons: recolored, brightened, turned around or adapted to a background.
 * Images are made with an alpha channel; pixels are handed over as ints in
 * the default ARGB form.
 */
public final class IconTransforms {

	/** Share of white mixed into each pixel of a highlighted icon. */
	private static final float HIGHLIGHT_WHITE = 0.3f;

	private IconTransforms() {
	}

	/**
	 * Creates a transparent image.
	 *
	 * @param width the width; values below 1 give 1
	 * @param height the height; values below 1 give 1
	 * @return a new image with an alpha channel
	 */
	public static BufferedImage createImage(int width, int height) {
		return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Creates an image filled with a color.
	 *
	 * @param width the width; values below 1 give 1
	 * @param height the height; values below 1 give 1
	 * @param background the fill color; <code>null</code> leaves the image
	 *            transparent
	 * @return a new image with an alpha channel
	 */
	public static BufferedImage createImage(int width, int height, Color background) {
		BufferedImage image = createImage(width, height);
		if (background != null) {
			Graphics2D g = image.createGraphics();
			g.setColor(background);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
		}
		return image;
	}

	/**
	 * Reads a rectangle of pixels, row by row.
	 *
	 * @param image the image to read
	 * @param x the left edge of the rectangle
	 * @param y the top edge of the rectangle
	 * @param width the width of the rectangle
	 * @param height the height of the rectangle
	 * @param pixels the array to fill, of at least width * height ints, or
	 *            <code>null</code> for a new one
	 * @return the array holding the pixels
	 */
	public static int[] getPixels(BufferedImage image, int x, int y, int width, int height, int[] pixels) {
		if (width == 0 || height == 0) {
			return new int[0];
		}
		if (pixels == null) {
			pixels = new int[width * height];
		} else if (pixels.length < width * height) {
			throw new IllegalArgumentException();
		}
		if (image.getType() == BufferedImage.TYPE_INT_ARGB) {
			return (int[]) image.getRaster().getDataElements(x, y, width, height, pixels);
		}
		return image.getRGB(x, y, width, height, pixels, 0, width);
	}

	/**
	 * Writes a rectangle of pixels, row by row.
	 *
	 * @param image the image to write
	 * @param x the left edge of the rectangle
	 * @param y the top edge of the rectangle
	 * @param width the width of the rectangle
	 * @param height the height of the rectangle
	 * @param pixels at least width * height pixels
	 */
	public static void setPixels(BufferedImage image, int x, int y, int width, int height, int[] pixels) {
		if (pixels == null || width == 0 || height == 0) {
			return;
		}
		if (pixels.length < width * height) {
			throw new IllegalArgumentException();
		}
		if (image.getType() == BufferedImage.TYPE_INT_ARGB) {
			image.getRaster().setDataElements(x, y, width, height, pixels);
		} else {
			image.setRGB(x, y, width, height, pixels, 0, width);
		}
	}

	/**
	 * Paints an icon into a new image of its size.
	 *
	 * @param c the component the icon is painted for; may be
	 *            <code>null</code>
	 * @param icon the icon
	 * @return the image
	 */
	public static BufferedImage toImage(Component c, Icon icon) {
		BufferedImage image = createImage(icon.getIconWidth(), icon.getIconHeight());
		Graphics2D g = image.createGraphics();
		icon.paintIcon(c, g, 0, 0);
		g.dispose();
		return image;
	}

	/**
	 * Creates the image of a "next" control: the icon as it is.
	 *
	 * @param c the component the icon is painted for; may be
	 *            <code>null</code>
	 * @param icon the icon, drawn pointing forward
	 * @return the image
	 */
	public static BufferedImage createNextImage(Component c, Icon icon) {
		return toImage(c, icon);
	}

	/**
	 * Creates the image of a "previous" control: the icon turned half around,
	 * so that it points the other way.
	 *
	 * @param c the component the icon is painted for; may be
	 *            <code>null</code>
	 * @param icon the icon, drawn pointing forward
	 * @return the image
	 */
	public static BufferedImage createPreviousImage(Component c, Icon icon) {
		BufferedImage image = createImage(icon.getIconWidth(), icon.getIconHeight());
		Graphics2D g = image.createGraphics();
		g.rotate(Math.PI, image.getWidth() / 2.0, image.getHeight() / 2.0);
		icon.paintIcon(c, g, 0, 0);
		g.dispose();
		return image;
	}

	/**
	 * Recolors an icon: every pixel takes the color, and keeps its own
	 * opacity, scaled by the opacity of the color.
	 *
	 * @param c the component the icon is painted for
	 * @param icon the icon
	 * @param color the new color
	 * @return the recolored icon
	 */
	public static Icon tint(Component c, Icon icon, Color color) {
		BufferedImage image = toImage(c, icon);
		int[] pixels = getPixels(image, 0, 0, image.getWidth(), image.getHeight(), null);
		int rgb = color.getRGB() & 0xFFFFFF;
		int alpha = color.getAlpha();
		for (int i = 0; i < pixels.length; i++) {
			int a = (pixels[i] >>> 24) * alpha / 255;
			pixels[i] = (a << 24) | rgb;
		}
		setPixels(image, 0, 0, image.getWidth(), image.getHeight(), pixels);
		return new ImageIcon(image);
	}

	/**
	 * Creates a brightened copy of an icon, for an icon that has the focus.
	 *
	 * @param c the component the icon is painted for
	 * @param icon the icon
	 * @return the icon with 30% white mixed into each pixel
	 */
	public static Icon createHighlightedIcon(Component c, Icon icon) {
		BufferedImage image = toImage(c, icon);
		int[] pixels = getPixels(image, 0, 0, image.getWidth(), image.getHeight(), null);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = brighten((p >> 16) & 0xFF);
			int g = brighten((p >> 8) & 0xFF);
			int b = brighten(p & 0xFF);
			pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
		}
		setPixels(image, 0, 0, image.getWidth(), image.getHeight(), pixels);
		return new ImageIcon(image);
	}

	/**
	 * Paints an icon in the text color of its component, so that it reads
	 * like the text beside it.
	 *
	 * @param c the component whose foreground gives the color
	 * @param icon the icon
	 * @return the recolored icon, or the icon itself where the component has
	 *         no foreground
	 */
	public static Icon decorateIcon(Component c, Icon icon) {
		Color foreground = c.getForeground();
		return foreground != null ? tint(c, icon, foreground) : icon;
	}

	/**
	 * Adapts an icon to the background of its component. On a dark background
	 * the lightness of each pixel is turned over, so that a dark icon shows
	 * light; on a light background the icon stays as it is.
	 *
	 * @param c the component whose background the icon is painted on
	 * @param icon the icon
	 * @return the adapted icon
	 */
	public static Icon adjustIcon(Component c, Icon icon) {
		Color background = c.getBackground();
		if (background == null || !MathUtil.isDark(background)) {
			return icon;
		}
		BufferedImage image = toImage(c, icon);
		int[] pixels = getPixels(image, 0, 0, image.getWidth(), image.getHeight(), null);
		float[] hsb = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			Color.RGBtoHSB((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF, hsb);
			int rgb = Color.HSBtoRGB(hsb[0], hsb[1], 1f - hsb[2]) & 0xFFFFFF;
			pixels[i] = (p & 0xFF000000) | rgb;
		}
		setPixels(image, 0, 0, image.getWidth(), image.getHeight(), pixels);
		return new ImageIcon(image);
	}

	private static int brighten(int channel) {
		return Math.round(channel + (255 - channel) * HIGHLIGHT_WHITE);
	}
}
