/*
 * Installs TextAreaUI on a JTextArea and on a ComponentLabel. For a plain area it checks for a
 * CaretImpl caret, no KeymapWrapper, a painted background and text, and that a press past the end
 * of the last line puts the caret at the end. For a ComponentLabel, createUI must give a
 * ThemedTextAreaUI that takes its foreground and caret colour from the Metal theme's user text
 * colour and installs a KeymapWrapper. The theme is swapped for that test and restored in finally.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.jupiter.api.Test;

import com.nokia.laf.text.KeymapWrapper;
import com.nokia.laf.text.caret.CaretImpl;
import com.nokia.widgets.labels.ComponentLabel;

class TextAreaUITest {

	private static BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(image.getGraphics());
		return image;
	}

	/**
	 * Counts pixels equal to one exact packed ARGB value, so antialiased edge pixels in other
	 * shades are not counted.
	 */
	private static int countPainted(BufferedImage image, int color) {
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (image.getRGB(x, y) == color) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	void textAreaInstallsItsCaretAndKeymapPaintsAndTakesPresses() {
		JTextArea area = new JTextArea("hello\nworld");
		area.setUI((TextUI) TextAreaUI.createUI(area));
		area.setSize(120, 40);

		assertTrue(area.getCaret() instanceof CaretImpl);
		assertFalse(area.getKeymap() instanceof KeymapWrapper);

		BufferedImage image = paint(area);
		// (115,2) lies on the first line, past the end of "hello", so it must show only
		// background.
		assertEquals(area.getBackground().getRGB(), image.getRGB(115, 2));
		assertTrue(countPainted(image, area.getForeground().getRGB()) > 0);

		// A press behind the end of the second line puts the caret there.
		int y = area.getHeight() - 4;
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
				115, y, 1, false, MouseEvent.BUTTON1));
		// "hello\nworld" has 11 characters, so the caret must land at offset 11.
		assertEquals(area.getText().length(), area.getCaretPosition());
	}

	@Test
	void componentLabelGetsTheThemedDelegateAndTheThemesTextColours() {
		Color themed = new Color(0x80, 0x20, 0x40);
		MetalTheme old = MetalLookAndFeel.getCurrentTheme();
		// The anonymous theme overrides only getUserTextColor. That colour must reach the label's
		// foreground, caret and painted text.
		MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme() {
			@Override
			public ColorUIResource getUserTextColor() {
				return new ColorUIResource(themed);
			}
		});
		try {
			ComponentLabel label = new ComponentLabel("one two three");
			label.setUI((TextUI) TextAreaUI.createUI(label));
			label.setSize(150, 20);

			assertTrue(label.getUI() instanceof ThemedTextAreaUI);
			assertEquals(themed, label.getForeground());
			assertEquals(themed, label.getCaretColor());
			assertTrue(label.getKeymap() instanceof KeymapWrapper);

			// The label is not opaque: only its text is painted, in the theme's colour.
			BufferedImage image = paint(label);
			assertTrue(countPainted(image, themed.getRGB()) > 0);
			assertEquals(0, image.getRGB(149, 19) >>> 24);
		} finally {
			MetalLookAndFeel.setCurrentTheme(old);
		}
	}
}
