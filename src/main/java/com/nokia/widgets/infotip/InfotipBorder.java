package com.nokia.widgets.infotip;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

import com.nokia.laf.ColorPalette;

/**
 * The border of a tip box: a smoothed outline with rounded corners, in the
 * border color, one pixel inside a margin of its own.
 */
public class InfotipBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	/** The pixels between the edge of the component and the outline. */
	private static final int MARGIN = 2;

	/** The diameter of the rounded corners. */
	private static final int ARC = 10;

	/**
	 * Creates the border.
	 */
	public InfotipBorder() {
	}

	/**
	 * Returns the insets of the border: the margin and the outline.
	 */
	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = MARGIN + 1;
		insets.left = MARGIN + 1;
		insets.bottom = MARGIN + 1;
		insets.right = MARGIN + 1;
		return insets;
	}

	/**
	 * Draws the rounded outline.
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(ColorPalette.borderColor);
			g2.draw(new RoundRectangle2D.Float(x + MARGIN + 0.5f, y + MARGIN + 0.5f, width - 2 * MARGIN - 1,
					height - 2 * MARGIN - 1, ARC, ARC));
		} finally {
			g2.dispose();
		}
	}
}
