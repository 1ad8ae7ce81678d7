/*
 * Installs TextPaneUI on a JTextPane and checks that it installs a CaretImpl. It counts the
 * distinct colours in a painted image to check that the global text antialias flag reaches
 * painting: exactly two colours with the flag off, more with it on. The test is skipped when
 * MathUtil reports the text hint as fixed. The flag is shared global state, so finally sets it
 * back to false.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextPane;
import javax.swing.plaf.TextUI;

import org.junit.jupiter.api.Test;

import com.nokia.laf.text.caret.CaretImpl;
import com.nokia.widgets.util.MathUtil;

class TextPaneUITest {

	/**
	 * Counts distinct RGB values over the whole painted pane. The opaque RGB image keeps alpha out
	 * of the count.
	 */
	private static int colours(JTextPane pane) {
		BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		pane.paint(image.getGraphics());
		Set<Integer> colours = new HashSet<Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				colours.add(image.getRGB(x, y));
			}
		}
		return colours.size();
	}

	@Test
	void textPaneInstallsItsCaretAndPaintsWithTheTextHints() {
		assumeFalse(MathUtil.isTextHintFixed());
		JTextPane pane = new JTextPane();
		pane.setUI((TextUI) TextPaneUI.createUI(pane));
		pane.setText("Hello World MMMM");
		pane.setSize(200, 30);

		assertTrue(pane.getCaret() instanceof CaretImpl);
		try {
			// Without antialiasing the text is painted in its colour on the background only.
			NokiaLookAndFeel.setTextAntialias(false);
			// Two colours means the background plus a single text colour with no blended edge
			// shades.
			assertEquals(2, colours(pane));
			// The hints are applied before the text is painted, so antialiasing shows.
			NokiaLookAndFeel.setTextAntialias(true);
			assertTrue(colours(pane) > 2);
		} finally {
			NokiaLookAndFeel.setTextAntialias(false);
		}
	}
}
