package com.nokia.widgets.tabbutton;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TabButtonPanelTest {

	@Test
	void groupedTabsSitInARowAndOnlyOneIsSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JToggleButton first = new JToggleButton("First");
			JToggleButton second = new JToggleButton("Second");
			JToggleButton third = new JToggleButton("Third");
			TabButtonPanel panel = new TabButtonPanel(List.of(first, second));
			panel.addButton(third);
			panel.setSize(panel.getPreferredSize());
			panel.doLayout();

			assertArrayEquals(new Component[] { first, second, third }, panel.getComponents());
			assertEquals(first.getY(), third.getY());
			assertTrue(first.getX() < second.getX() && second.getX() < third.getX());

			click(first);
			click(third);
			assertFalse(first.isSelected());
			assertTrue(third.isSelected());

			panel.removeButton(third);
			assertArrayEquals(new Component[] { first, second }, panel.getComponents());
			click(first);
			assertTrue(first.isSelected());
			assertTrue(third.isSelected(), "a removed tab leaves the group");
		});
	}

	@Test
	void ungroupedTabsAreSelectedEachOnItsOwn() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JToggleButton first = new JToggleButton("First");
			JToggleButton second = new JToggleButton("Second");
			TabButtonPanel panel = new TabButtonPanel(List.of(first, second), false);
			panel.setSize(panel.getPreferredSize());
			panel.doLayout();

			click(first);
			click(second);
			assertTrue(first.isSelected());
			assertTrue(second.isSelected());
		});
	}

	private static void click(JToggleButton button) {
		int x = button.getWidth() / 2;
		int y = button.getHeight() / 2;
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y,
				1, false, MouseEvent.BUTTON1));
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1));
	}
}
