package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * An icon of a fixed size that paints another icon inside it, placed by a SwingConstants
 * alignment. Whatever the size of the inner icon, the outer size is what layouts see; an inner
 * icon larger than the box is clipped to it. A null inner icon paints nothing.
 */
public class FixedSizeIcon implements Icon {

	private final int width;
	private final int height;
	private final Icon icon;
	private final int alignment;

	/**
	 * Creates a fixed-size icon.
	 * 
	 * @param width
	 *            the width of the icon
	 * @param height
	 *            the height of the icon
	 * @param icon
	 *            the icon painted inside, or null
	 * @param alignment
	 *            where the inner icon is placed: SwingConstants.CENTER (0) centers it, LEFT or
	 *            RIGHT puts it at that side and centers it vertically, TOP or BOTTOM puts it at
	 *            that edge and centers it horizontally
	 */
	public FixedSizeIcon(int width, int height, Icon icon, int alignment) {
		this.width = Math.max(0, width);
		this.height = Math.max(0, height);
		this.icon = icon;
		this.alignment = alignment;
	}

	/**
	 * Paints the inner icon at its place in the box.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (icon == null) {
			return;
		}
		int freeX = width - icon.getIconWidth();
		int freeY = height - icon.getIconHeight();
		int dx = freeX / 2;
		int dy = freeY / 2;
		switch (alignment) {
		case SwingConstants.LEFT:
			dx = 0;
			break;
		case SwingConstants.RIGHT:
			dx = freeX;
			break;
		case SwingConstants.TOP:
			dy = 0;
			break;
		case SwingConstants.BOTTOM:
			dy = freeY;
			break;
		default:
			break;
		}
		Graphics g2 = g.create();
		try {
			g2.clipRect(x, y, width, height);
			icon.paintIcon(c, g2, x + dx, y + dy);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * @return the fixed width
	 */
	@Override
	public int getIconWidth() {
		return width;
	}

	/**
	 * @return the fixed height
	 */
	@Override
	public int getIconHeight() {
		return height;
	}
}
