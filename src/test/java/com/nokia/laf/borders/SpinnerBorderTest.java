/*
 * Paints a spinner border into a transparent image and checks that the frame covers only the arrow
 * area to the right of the editor, and that it disappears once the spinner is disabled.
 */
package com.nokia.laf.borders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class SpinnerBorderTest {

	@Test
	void framesOnlyTheArrowsBesideTheEditor() {
		JSpinner spinner = new JSpinner();
		spinner.setBorder(new SpinnerBorder());
		spinner.setBackground(Color.LIGHT_GRAY);
		spinner.setSize(60, 20);
		spinner.doLayout();
		// Layout has to run first so that the editor's bounds are real; editorRight then marks
		// where the arrows start.
		int editorRight = spinner.getEditor().getX() + spinner.getEditor().getWidth();
		BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_ARGB);

		spinner.getBorder().paintBorder(spinner, image.getGraphics(), 0, 0, 60, 20);

		// The frame colour is derived from the spinner's background, here light gray darkened
		// once.
		int edge = Color.LIGHT_GRAY.darker().getRGB();
		assertEquals(edge, image.getRGB(59, 10));
		// The pixel just right of the editor on the top row belongs to the frame, while the left
		// edge and a pixel inside the editor stay at 0, which means untouched.
		assertEquals(edge, image.getRGB(editorRight + 1, 0));
		assertEquals(0, image.getRGB(0, 10));
		assertEquals(0, image.getRGB(editorRight - 1, 0));

		// After disabling, the right edge that was framed before stays transparent.
		spinner.setEnabled(false);
		image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_ARGB);
		spinner.getBorder().paintBorder(spinner, image.getGraphics(), 0, 0, 60, 20);
		assertEquals(0, image.getRGB(59, 10));
	}
}
