/*
 * Checks that the button text still paints in the hover and disabled states under each of the
 * three button borders, by comparing a paint with text against a paint without it.
 */
package com.nokia.laf.borders;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JButton;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

import com.nokia.laf.Borders;

class ButtonBorderTest {

	/**
	 * Returns the 80 by 30 image as one row-major array with a scan width of 80, so equal indexes
	 * in two results refer to the same pixel.
	 */
	private static int[] paint(JButton b) {
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_ARGB);
		b.paint(image.getGraphics());
		return image.getRGB(0, 0, 80, 30, null, 0, 80);
	}

	/** Pixels that the button's text changes, painted in the given state. */
	private static int textPixels(Border border, boolean enabled) {
		JButton b = new JButton("Hello");
		b.setBorder(border);
		b.setSize(80, 30);
		b.setEnabled(enabled);
		// Rollover is switched on so that the enabled case paints in its hover look.
		b.getModel().setRollover(true);
		int[] withText = paint(b);
		b.setText("");
		int[] without = paint(b);
		// Only pixels that differ once the text is removed are counted, so whatever the border and
		// background paint cancels out.
		int count = 0;
		for (int i = 0; i < withText.length; i++) {
			count += withText[i] != without[i] ? 1 : 0;
		}
		return count;
	}

	@Test
	void textShowsOnHoverAndWhenDisabled() {
		for (Border border : List.of(Borders.getDefaultBorder(), Borders.getButtonBorder(),
				Borders.getToolBarButtonBorder())) {
			// More than 20 changed pixels is taken as text that is visibly drawn.
			assertTrue(textPixels(border, true) > 20, "hover " + border);
			assertTrue(textPixels(border, false) > 20, "disabled " + border);
		}
	}
}
