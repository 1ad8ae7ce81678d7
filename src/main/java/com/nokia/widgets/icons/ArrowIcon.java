package com.nokia.widgets.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import com.nokia.laf.ColorPalette;

/**
 * A filled triangular arrow. Its size is given as the arrow pointing down: the width of its base
 * and the height from base to tip. The direction is a point of the SwingConstants compass: NORTH
 * (1) up, EAST (3) right, SOUTH (5) down, WEST (7) left, and the diagonals between them. An arrow
 * pointing right or left is turned a quarter, so its icon is as wide as the arrow is high and as
 * high as its base is wide; a diagonal arrow is turned an eighth and takes the square around it.
 * <p>
 * The arrow is painted in its own color, or in the foreground of the component it is painted on
 * when its color is null.
 */
public class ArrowIcon implements Icon {

	private final int width;
	private final int height;
	private final Color color;
	private int direction;

	/**
	 * Creates an arrow pointing down.
	 * 
	 * @param width
	 *            the width of the base
	 * @param height
	 *            the height from base to tip
	 * @param color
	 *            the color of the arrow, or null for the component's foreground
	 */
	public ArrowIcon(int width, int height, Color color) {
		this(width, height, color, SwingConstants.SOUTH);
	}

	/**
	 * Creates an arrow.
	 * 
	 * @param width
	 *            the width of the base
	 * @param height
	 *            the height from base to tip
	 * @param color
	 *            the color of the arrow, or null for the component's foreground
	 * @param direction
	 *            the direction the tip points to, a SwingConstants compass point from NORTH (1)
	 *            to NORTH_WEST (8)
	 */
	public ArrowIcon(int width, int height, Color color, int direction) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
		this.color = color;
		setDirection(direction);
	}

	/**
	 * Sets the direction the tip points to.
	 * 
	 * @param direction
	 *            a SwingConstants compass point: NORTH (1), NORTH_EAST (2), EAST (3), SOUTH_EAST
	 *            (4), SOUTH (5), SOUTH_WEST (6), WEST (7) or NORTH_WEST (8)
	 * @throws IllegalArgumentException
	 *             if the direction is not one of these
	 */
	public void setDirection(int direction) {
		if (direction < SwingConstants.NORTH || direction > SwingConstants.NORTH_WEST) {
			throw new IllegalArgumentException(String.valueOf(direction));
		}
		this.direction = direction;
	}

	/**
	 * Paints the arrow with its box at x, y.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color paint = color;
		if (paint == null) {
			paint = c != null ? c.getForeground() : ColorPalette.getIconColor();
		}
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setColor(paint);
			switch (direction) {
			case SwingConstants.NORTH:
				for (int i = 0; i < height; i++) {
					int w = rowWidth(i);
					g2.fillRect(x + (width - w) / 2, y + height - 1 - i, w, 1);
				}
				break;
			case SwingConstants.SOUTH:
				for (int i = 0; i < height; i++) {
					int w = rowWidth(i);
					g2.fillRect(x + (width - w) / 2, y + i, w, 1);
				}
				break;
			case SwingConstants.EAST:
				for (int i = 0; i < height; i++) {
					int w = rowWidth(i);
					g2.fillRect(x + i, y + (width - w) / 2, 1, w);
				}
				break;
			case SwingConstants.WEST:
				for (int i = 0; i < height; i++) {
					int w = rowWidth(i);
					g2.fillRect(x + height - 1 - i, y + (width - w) / 2, 1, w);
				}
				break;
			default:
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Rectangle2D bounds = turnedArrow().getBounds2D();
				g2.translate(x + getIconWidth() / 2.0, y + getIconHeight() / 2.0);
				g2.translate(-bounds.getCenterX(), -bounds.getCenterY());
				g2.fill(turnedArrow());
				break;
			}
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Width of the row i pixels from the base, narrowing evenly from the base width to one pixel
	 * at the tip.
	 */
	private int rowWidth(int i) {
		if (height == 1) {
			return width;
		}
		return Math.max(1, Math.round(width - i * (width - 1) / (float) (height - 1)));
	}

	/**
	 * The arrow pointing up, centered on the origin, turned to a diagonal direction.
	 */
	private Shape turnedArrow() {
		Path2D.Float arrow = new Path2D.Float();
		arrow.moveTo(-width / 2f, height / 2f);
		arrow.lineTo(width / 2f, height / 2f);
		arrow.lineTo(0, -height / 2f);
		arrow.closePath();
		double angle = Math.toRadians(45.0 * (direction - SwingConstants.NORTH));
		return AffineTransform.getRotateInstance(angle).createTransformedShape(arrow);
	}

	/**
	 * @return the base width for an arrow pointing up or down, its height for one pointing left or
	 *         right, and the side of the square around a diagonal arrow
	 */
	@Override
	public int getIconWidth() {
		switch (direction) {
		case SwingConstants.NORTH:
		case SwingConstants.SOUTH:
			return width;
		case SwingConstants.EAST:
		case SwingConstants.WEST:
			return height;
		default:
			return diagonalSide();
		}
	}

	/**
	 * @return the height for an arrow pointing up or down, its base width for one pointing left or
	 *         right, and the side of the square around a diagonal arrow
	 */
	@Override
	public int getIconHeight() {
		switch (direction) {
		case SwingConstants.NORTH:
		case SwingConstants.SOUTH:
			return height;
		case SwingConstants.EAST:
		case SwingConstants.WEST:
			return width;
		default:
			return diagonalSide();
		}
	}

	private int diagonalSide() {
		Rectangle2D bounds = turnedArrow().getBounds2D();
		return (int) Math.ceil(Math.max(bounds.getWidth(), bounds.getHeight()));
	}
}
