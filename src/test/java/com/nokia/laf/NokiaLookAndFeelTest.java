/*
 * Exercises NokiaLookAndFeel on several fronts: its effects on installation, the text antialias
 * rendering hint, greying of disabled icons, error feedback to validation-aware fields, forwarding
 * of typed keys to an editable combo in an editing table, and a focus policy that skips marked
 * components. The tests change global Swing state (look and feel, Metal theme, focus manager,
 * UIManager defaults, dialog decoration). restoreMetal therefore runs after each test: it disposes
 * any frame, uninitializes the look and feel and reinstalls Metal. show builds and displays a
 * frame on the event thread and keeps it in the frame field for that cleanup.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.ValidationAware;

class NokiaLookAndFeelTest {

	/**
	 * JUnit's default lifecycle creates a new test instance per test method, so restoreMetal
	 * uninitializes the same look and feel the finished test used.
	 */
	private final NokiaLookAndFeel laf = new NokiaLookAndFeel();

	private JFrame frame;

	@AfterEach
	void restoreMetal() throws Exception {
		if (frame != null) {
			frame.dispose();
		}
		laf.uninitialize();
		JDialog.setDefaultLookAndFeelDecorated(false);
		// The icon defaults it puts all share the blank key.
		UIManager.getDefaults().remove("");
		UIManager.setLookAndFeel(new MetalLookAndFeel());
	}

	private void show(JPanel panel) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setContentPane(panel);
			frame.pack();
			frame.setVisible(true);
		});
	}

	@Test
	void installSetsUpThemeAndFocusBeforeStoppingAtAWithheldColour() {
		// Building the defaults decodes a withheld colour (initSystemColorDefaults).
		assertThrows(NumberFormatException.class, () -> UIManager.setLookAndFeel(laf));

		assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof ColorPalette);
		assertTrue(JDialog.isDefaultLookAndFeelDecorated());
		assertEquals(5000, ToolTipManager.sharedInstance().getDismissDelay());
		assertEquals(500, ToolTipManager.sharedInstance().getInitialDelay());
		// Comparing the enclosing class only requires the default policy to be a type nested in
		// NokiaLookAndFeel, without naming that type.
		assertSame(NokiaLookAndFeel.class, KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getDefaultFocusTraversalPolicy().getClass().getEnclosingClass());
	}

	@Test
	void renderingHintsCarryTheTextAntialiasSetting() {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		// The antialias flag is static. applyRenderingHints copies it onto the given Graphics2D as
		// KEY_TEXT_ANTIALIASING ON or OFF, and the test leaves the flag false.
		NokiaLookAndFeel.setTextAntialias(true);
		NokiaLookAndFeel.applyRenderingHints(g);
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
		assertTrue(NokiaLookAndFeel.isTextAntialias());

		NokiaLookAndFeel.setTextAntialias(false);
		NokiaLookAndFeel.applyRenderingHints(g);
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
	}

	@Test
	void disabledIconIsGrayWithinTheLuminanceRange() {
		// One black and one white pixel. After greying, black must read as grey 180 and white as
		// grey 245, so the output stays inside that band rather than spanning 0..255.
		BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		source.setRGB(0, 0, Color.BLACK.getRGB());
		source.setRGB(1, 0, Color.WHITE.getRGB());
		Icon disabled = laf.getDisabledIcon(new JLabel(), new ImageIcon(source));

		BufferedImage painted = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		// The icon is painted with a null component into an opaque RGB image, so alpha cannot
		// shift the values read back.
		disabled.paintIcon(null, painted.getGraphics(), 0, 0);
		assertEquals(new Color(180, 180, 180).getRGB(), painted.getRGB(0, 0));
		assertEquals(new Color(245, 245, 245).getRGB(), painted.getRGB(1, 0));
	}

	@Test
	void errorFeedbackShowsTheErrorOfAFieldOrSpinnerEditor() {
		// For a PTextField, feedback must make its validation visible. For a spinner, it must
		// reach the ValidationAware field inside the spinner's editor.
		PTextField field = new PTextField();
		laf.provideErrorFeedback(field);
		assertTrue(field.isValidationVisible());

		// Only showError changes state here, by setting shown, so the test can see whether the
		// feedback reached this field.
		class CheckedField extends JFormattedTextField implements ValidationAware {
			boolean shown;

			public void showError() {
				shown = true;
			}

			public void onInvalidInput() {
			}

			public boolean isValidationEnabled() {
				return true;
			}

			public boolean isValidationVisible() {
				return shown;
			}
		}
		JSpinner spinner = new JSpinner();
		JSpinner.DefaultEditor editor = new JSpinner.DefaultEditor(spinner);
		CheckedField checked = new CheckedField();
		// The default editor's own field at index 0 is swapped for CheckedField, so the checked
		// field is the one the spinner's editor holds.
		editor.remove(0);
		editor.add(checked, 0);
		spinner.setEditor(editor);
		laf.provideErrorFeedback(spinner);
		assertTrue(checked.shown);
	}

	@Test
	void keyTypedInAnEditingTableReachesTheComboEditor() throws Exception {
		JTable table = new JTable(new Object[][] { { "a" } }, new Object[] { "c" });
		JComboBox<String> combo = new JComboBox<>(new String[] { "a", "b" });
		combo.setEditable(true);
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(combo));
		JPanel panel = new JPanel();
		panel.add(table);
		show(panel);
		// Focus requests complete asynchronously. This loop retries up to 50 times at 40 ms, about
		// two seconds, and carries on even if focus never arrives.
		for (int i = 0; i < 50 && !table.isFocusOwner(); i++) {
			SwingUtilities.invokeAndWait(table::requestFocusInWindow);
			Thread.sleep(40);
		}
		SwingUtilities.invokeAndWait(() -> {
			// On the event thread: start editing, clear the combo's text field, then pass a
			// KEY_TYPED 'x' whose source is the table straight to postProcessKeyEvent. The
			// character must end up in the combo's field.
			table.editCellAt(0, 0);
			JTextField editorField = (JTextField) combo.getEditor().getEditorComponent();
			editorField.setText("");
			laf.postProcessKeyEvent(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
			assertEquals("x", editorField.getText());
		});
	}

	@Test
	void focusPolicySkipsComponentsMarkedOut() throws Exception {
		// initialize installs the default focus traversal policy without going through
		// setLookAndFeel.
		laf.initialize();
		FocusTraversalPolicy policy = KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getDefaultFocusTraversalPolicy();
		JButton first = new JButton("1");
		JButton skipped = new JButton("2");
		JButton last = new JButton("3");
		// The policy's client-property key is a withheld string, blank here.
		skipped.putClientProperty("", Boolean.FALSE);
		JPanel panel = new JPanel();
		panel.add(first);
		panel.add(skipped);
		panel.add(last);
		show(panel);
		// With the middle button marked out, the component after first must be last.
		SwingUtilities.invokeAndWait(() -> assertSame(last, policy.getComponentAfter(frame, first)));
	}
}
