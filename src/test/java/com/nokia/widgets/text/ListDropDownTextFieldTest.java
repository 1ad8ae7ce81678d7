/*
 * Tests ListDropDownTextField on a shown frame, with every test running on the event dispatch
 * thread. A mouse release near the left of the field opens the list in a popup just below it;
 * Down, Enter and Escape move through, take or dismiss the list. Calling setList again puts the
 * new list into the popup in place of the old one.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ListDropDownTextFieldTest {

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
	 * Packing and showing the frame gives the field real bounds and a screen location, which the
	 * popup placement check needs.
	 */
	private ListDropDownTextField showField(String... items) {
		DefaultListModel<String> model = new DefaultListModel<>();
		for (String item : items) {
			model.addElement(item);
		}
		ListDropDownTextField field = new ListDropDownTextField(20);
		field.setList(new JList<>(model));
		frame = new JFrame();
		frame.add(field);
		frame.pack();
		frame.setVisible(true);
		return field;
	}

	/**
	 * Calls each key listener's keyPressed directly, so the test does not depend on the field
	 * having keyboard focus.
	 */
	private static void press(ListDropDownTextField field, int keyCode) {
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyPressed(event);
		}
	}

	/**
	 * Finds the popup as the JPopupMenu that contains the list.
	 */
	private static JPopupMenu popupOf(ListDropDownTextField field) {
		return (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, field.getList());
	}

	@Test
	void clickOnTheArrowOpensTheListAndKeysTakeAnItem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListDropDownTextField field = showField("alpha", "beta");
			// A release at x 25, halfway down the field, counts as a click on the arrow; the test
			// beside it uses x 60 and expects no popup.
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, 25, field.getHeight() / 2, 1,
					false, MouseEvent.BUTTON1));
			JPopupMenu popup = popupOf(field);
			assertTrue(popup.isVisible());
			// The popup's top edge lines up with the field's bottom edge on screen.
			assertEquals(field.getLocationOnScreen().y + field.getHeight(), popup.getLocationOnScreen().y);

			press(field, KeyEvent.VK_DOWN);
			press(field, KeyEvent.VK_DOWN);
			// With the list open and nothing selected, two Down presses reach the second item, and
			// Enter takes it and closes the list.
			press(field, KeyEvent.VK_ENTER);
			assertFalse(popup.isVisible());
			assertEquals("beta", field.getText());
			assertEquals("beta", field.getSelectedItem());
		});
	}

	@Test
	void downKeyOpensTheListAndEscapeClosesIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListDropDownTextField field = showField("alpha");
			press(field, KeyEvent.VK_DOWN);
			JPopupMenu popup = popupOf(field);
			// Down alone opens the list even without a click.
			assertTrue(popup.isVisible());
			press(field, KeyEvent.VK_ESCAPE);
			assertFalse(popup.isVisible());
			// Escape closes the list without putting an item into the text.
			assertEquals("", field.getText());
		});
	}

	@Test
	void listBuiltFromAnArrayOpensOnTheArrow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListDropDownTextField field = showField();
			// A list built from an array rather than a DefaultListModel must still open on the
			// arrow.
			field.setList(new JList<>(new String[] { "alpha", "beta" }));
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, 25, field.getHeight() / 2, 1,
					false, MouseEvent.BUTTON1));
			assertTrue(popupOf(field).isVisible());
		});
	}

	@Test
	void clickBesideTheArrowLeavesTheListClosed() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListDropDownTextField field = showField("alpha");
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, 60, field.getHeight() / 2, 1,
					false, MouseEvent.BUTTON1));
			assertFalse(popupOf(field).isVisible());
		});
	}

	@Test
	void newListReplacesTheOldOneInThePopup() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListDropDownTextField field = showField("alpha");
			DefaultListModel<String> model = new DefaultListModel<>();
			model.addElement("gamma");
			JList<String> list = new JList<>(model);
			field.setList(list);
			press(field, KeyEvent.VK_DOWN);

			JPopupMenu popup = popupOf(field);
			Component[] parts = popup.getComponents();
			assertEquals(1, parts.length);
			// The popup holds exactly one child, a scroll pane viewing the new list, so the old
			// list was replaced and not kept beside it.
			assertSame(list, ((JScrollPane) parts[0]).getViewport().getView());
			assertTrue(popup.isVisible());
		});
	}
}
