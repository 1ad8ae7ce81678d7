/*
 * Paints a JPanel that uses NokiaPanelUI onto ARGB images. An opaque panel must fill its whole
 * area, corner to corner, with its current background, and must follow a change of that
 * background. A non-opaque panel must leave the area transparent.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.junit.jupiter.api.Test;

class NokiaPanelUITest {

	/**
	 * The image starts fully transparent, so any pixel the panel does not paint keeps alpha 0.
	 */
	private static BufferedImage paint(JPanel panel) {
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
		panel.paint(image.getGraphics());
		return image;
	}

	@Test
	void opaquePanelWithoutAModeFillsItsAreaWithItsBackground() {
		JPanel host = new JPanel();
		JPanel panel = new JPanel();
		host.add(panel);
		panel.setUI((PanelUI) NokiaPanelUI.createUI(panel));
		panel.setSize(40, 30);

		int background = panel.getBackground().getRGB();
		BufferedImage image = paint(panel);
		// Both corners, (0,0) and (39,29), are checked so the fill must cover the full 40x30 size.
		assertEquals(background, image.getRGB(0, 0));
		assertEquals(background, image.getRGB(39, 29));

		panel.setBackground(Color.ORANGE);
		image = paint(panel);
		assertEquals(Color.ORANGE.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.ORANGE.getRGB(), image.getRGB(39, 29));

		// NokiaPanelUI.update fills the background of an opaque panel only.
		panel.setOpaque(false);
		// The top byte is the alpha of the centre pixel, and 0 means nothing was painted there.
		assertEquals(0, paint(panel).getRGB(20, 15) >>> 24);
	}
}
