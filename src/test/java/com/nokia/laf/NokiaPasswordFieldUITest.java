/*
 * Installs NokiaPasswordFieldUI on a JPasswordField and checks what it sets up: a FieldCaret, a
 * KeymapWrapper keymap and a non-opaque field. Typed KEY_TYPED events must reach the document and
 * move the caret, and the echo characters must then show as dark pixels. Switching to
 * BasicPasswordFieldUI must remove the caret, keymap and focus listeners the delegate added. The
 * typing test needs a displayed frame and is skipped without a display; closeFrame disposes that
 * frame on the event thread.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.nokia.laf.text.KeymapWrapper;
import com.nokia.laf.text.TextHandler;
import com.nokia.laf.text.caret.FieldCaret;

class NokiaPasswordFieldUITest {

	private JFrame frame;

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (frame != null) {
				frame.dispose();
			}
		});
	}

	/**
	 * Creates a 10-column field and adds it to host before the UI is set. It is then sized to its
	 * preferred size so painting covers a real area.
	 */
	private static JPasswordField field(JPanel host) {
		JPasswordField field = new JPasswordField(10);
		host.add(field);
		field.setUI((TextUI) NokiaPasswordFieldUI.createUI(field));
		field.setSize(field.getPreferredSize());
		return field;
	}

	/** Counts the dark pixels painted inside the field's insets. */
	private static int darkPixels(JPasswordField field) {
		BufferedImage image = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_ARGB);
		field.paint(image.getGraphics());
		Insets insets = field.getInsets();
		int count = 0;
		for (int x = insets.left; x < field.getWidth() - insets.right; x++) {
			for (int y = insets.top; y < field.getHeight() - insets.bottom; y++) {
				int rgb = image.getRGB(x, y);
				// A pixel counts as dark when its alpha is above 128 and its red channel is below
				// 128; green and blue are not checked. For example 0xFF00FFFF counts, but a
				// half-hidden black pixel with alpha 0x40 does not.
				if ((rgb >>> 24) > 128 && ((rgb >> 16) & 0xff) < 128) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	void typedCharactersGoThroughItsKeymapAndPaintAsEchoCharacters() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AtomicReference<JPasswordField> ref = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			JPanel host = new JPanel(new FlowLayout());
			frame.add(host);
			JPasswordField field = field(host);
			frame.pack();
			frame.setVisible(true);
			ref.set(field);
		});
		JPasswordField field = ref.get();
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(field.getCaret() instanceof FieldCaret);
			assertTrue(field.getKeymap() instanceof KeymapWrapper);
			assertFalse(field.isOpaque());
			// Before anything is typed, no dark pixel may appear inside the insets.
			assertEquals(0, darkPixels(field));

			for (char c : "pw1".toCharArray()) {
				// Each character is dispatched to the field as its own KEY_TYPED event with no key
				// code, only the character.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			}
			assertEquals("pw1", new String(field.getPassword()));
			// Three characters typed puts the caret at offset 3, after the last one.
			assertEquals(3, field.getCaretPosition());
			assertTrue(darkPixels(field) > 0);
		});
	}

	@Test
	void anotherDelegateTakesItsCaretAndFocusHandlersAway() {
		JPasswordField field = field(new JPanel());
		// Installing another delegate must uninstall what NokiaPasswordFieldUI put on the field,
		// including its TextHandler and SliderFocusHelper focus listeners.
		field.setUI(new BasicPasswordFieldUI());

		assertFalse(field.getCaret() instanceof FieldCaret);
		assertFalse(field.getKeymap() instanceof KeymapWrapper);
		for (FocusListener listener : field.getFocusListeners()) {
			assertFalse(listener instanceof TextHandler);
			assertFalse(listener instanceof SliderFocusHelper);
		}
	}
}
