package com.nokia.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.Icon;

import com.nokia.laf.ColorPalette;

/**
 * A drawn close mark: two crossed strokes in a square icon, kept clear of the icon's edges by an
 * inset. The type chooses the style: 0 the cross alone, 1 the cross in a ring, 2 a white cross on
 * a filled disc.
 * <p>
 * The mark is painted in the overlay color when one is set, else in the base color, else in the
 * foreground of the component it is painted on. On a disabled component it is painted faded.
 */
public class IconStyle implements Icon {

	/** Type 0: the cross alone. */
	private static final int PLAIN = 0;

	/** Type 1: the cross inside a ring. */
	private static final int CIRCLED = 1;

	/** Type 2: a white cross on a filled disc. */
	private static final int DISC = 2;

	/** Alpha of the mark on a disabled component. */
	private static final int DISABLED_ALPHA = 96;

	private int iconSize = 16;
	private int inset = 4;
	private int strokeWidth = 2;
	private boolean antialiasing = true;
	private int type = PLAIN;
	private Color baseColor;
	private Color overlayColor;

	/**
	 * Creates a plain 16 x 16 close mark, inset by 4 pixels, drawn antialiased with 2-pixel
	 * strokes.
	 */
	public IconStyle() {
	}

	/**
	 * Sets whether the mark is drawn antialiased.
	 * 
	 * @param antialiasing
	 *            true for smooth edges
	 */
	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	/**
	 * Sets the width and height of the icon.
	 * 
	 * @param iconSize
	 *            the side of the square icon
	 */
	public void setIconSize(int iconSize) {
		this.iconSize = Math.max(0, iconSize);
	}

	/**
	 * Sets the space between the icon's edges and the ends of the cross.
	 * 
	 * @param inset
	 *            the inset in pixels
	 */
	public void setInset(int inset) {
		this.inset = Math.max(0, inset);
	}

	/**
	 * Sets the width of the strokes.
	 * 
	 * @param strokeWidth
	 *            the stroke width in pixels
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = Math.max(1, strokeWidth);
	}

	/**
	 * Sets the style of the mark.
	 * 
	 * @param type
	 *            0 for the cross alone, 1 for the cross in a ring, 2 for a white cross on a
	 *            filled disc
	 * @throws IllegalArgumentException
	 *             if the type is none of these
	 */
	public void setType(int type) {
		if (type != PLAIN && type != CIRCLED && type != DISC) {
			throw new IllegalArgumentException(String.valueOf(type));
		}
		this.type = type;
	}

	/**
	 * Sets the color of the mark.
	 * 
	 * @param baseColor
	 *            the color, or null for the component's foreground
	 */
	public void setBaseColor(Color baseColor) {
		this.baseColor = baseColor;
	}

	/**
	 * Sets a color that is painted instead of the base color, for example while a window is
	 * inactive.
	 * 
	 * @param overlayColor
	 *            the color, or null to paint the base color again
	 */
	public void setOverlayColor(Color overlayColor) {
		this.overlayColor = overlayColor;
	}

	/**
	 * Paints the mark with the icon's top left corner at x, y.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = overlayColor != null ? overlayColor : baseColor;
		if (color == null) {
			color = c != null ? c.getForeground() : ColorPalette.getIconColor();
		}
		if (c != null && !c.isEnabled()) {
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), DISABLED_ALPHA);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
			g2.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setColor(color);
			float half = strokeWidth / 2f;
			if (type == CIRCLED) {
				g2.draw(new Ellipse2D.Float(x + half, y + half, iconSize - strokeWidth, iconSize - strokeWidth));
			} else if (type == DISC) {
				g2.fill(new Ellipse2D.Float(x, y, iconSize, iconSize));
				g2.setColor(Color.WHITE);
			}
			float from = inset + half;
			float to = iconSize - inset - half;
			if (to > from) {
				g2.draw(new Line2D.Float(x + from, y + from, x + to, y + to));
				g2.draw(new Line2D.Float(x + from, y + to, x + to, y + from));
			}
		} finally {
			g2.dispose();
		}
	}

	/**
	 * @return the icon size
	 */
	@Override
	public int getIconWidth() {
		return iconSize;
	}

	/**
	 * @return the icon size
	 */
	@Override
	public int getIconHeight() {
		return iconSize;
	}
}
