/*
 * Paints a tool bar separator with the themed separator UI into a transparent image and checks
 * which pixels it colours.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.JToolBar;
import javax.swing.plaf.SeparatorUI;

import org.junit.jupiter.api.Test;

class ToolBarSeparatorUITest {

	/**
	 * The separator comes from a real tool bar, so it carries that bar's orientation, and it is
	 * painted straight into a new ARGB image whose pixels all start fully transparent.
	 */
	private static BufferedImage paintSeparator(int toolBarOrientation, int width, int height) {
		JToolBar bar = new JToolBar(toolBarOrientation);
		bar.addSeparator();
		// addSeparator on an empty bar puts the separator at index 0.
		JToolBar.Separator separator = (JToolBar.Separator) bar.getComponentAtIndex(0);
		separator.setUI((SeparatorUI) ToolBarSeparatorUI.createUI(separator));
		separator.setSize(width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		separator.paint(image.getGraphics());
		return image;
	}

	@Test
	void horizontalToolBarGetsAVerticalLineWithALightEdge() {
		BufferedImage image = paintSeparator(JToolBar.HORIZONTAL, 10, 20);
		for (int y = 0; y < 20; y++) {
			// Shifting right by 24 leaves only the alpha byte, so 0 means the pixel was never
			// painted.
			assertEquals(0, image.getRGB(4, y) >>> 24);
			// For a width of 10 the line sits in column 5, with the white light edge in column 6
			// and transparent columns on both sides.
			assertEquals(ColorPalette.getSeparatorColor().getRGB(), image.getRGB(5, y));
			assertEquals(NokiaLookAndFeel.getWhite().getRGB(), image.getRGB(6, y));
			assertEquals(0, image.getRGB(7, y) >>> 24);
		}
	}

	@Test
	void verticalToolBarGetsAHorizontalLine() {
		BufferedImage image = paintSeparator(JToolBar.VERTICAL, 20, 10);
		for (int x = 0; x < 20; x++) {
			// For a height of 10 the line sits in row 5, and row 6 stays transparent, so no light
			// edge is painted in this orientation.
			assertEquals(0, image.getRGB(x, 4) >>> 24);
			assertEquals(ColorPalette.getSeparatorColor().getRGB(), image.getRGB(x, 5));
			assertEquals(0, image.getRGB(x, 6) >>> 24);
		}
	}
}
