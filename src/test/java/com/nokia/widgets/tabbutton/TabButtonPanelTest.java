/*
 * Tests TabButtonPanel layout, selection and enabling. A panel built with only a list of buttons
 * groups them, so one selection clears the others until a button is removed; passing false leaves
 * each button selectable on its own. Tabs sit edge to edge in one row, the panel's enabled state
 * reaches every tab, and a tab can tell whether the tab after it is hovered.
 */
package com.nokia.widgets.tabbutton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class TabButtonPanelTest {

	@Test
	void groupedTabsTouchInARowAndKeepOneSelectedUntilRemoved() {
		JToggleButton first = new JToggleButton("First");
		JToggleButton second = new JToggleButton("Second");
		TabButtonPanel panel = new TabButtonPanel(List.of(first));
		panel.addButton(second);
		// Sizing the panel to its preferred size before doLayout gives the buttons real bounds to
		// compare.
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		// The second tab starts at the exact pixel where the first ends and on the same row, with
		// no gap between them.
		assertEquals(first.getX() + first.getWidth(), second.getX());
		assertEquals(first.getY(), second.getY());

		first.setSelected(true);
		second.setSelected(true);
		// In the group, selecting the second tab cleared the first.
		assertFalse(first.isSelected());

		panel.removeButton(second);
		first.setSelected(true);
		// Once removed, the second tab is no longer cleared when the first is selected.
		assertTrue(second.isSelected(), "a removed tab leaves the group");
	}

	@Test
	void ungroupedTabsAreSelectedEachOnItsOwn() {
		JToggleButton first = new JToggleButton("First");
		JToggleButton second = new JToggleButton("Second");
		// The panel is not kept; building it is enough to set up the buttons.
		new TabButtonPanel(List.of(first, second), false);

		first.setSelected(true);
		second.setSelected(true);
		assertTrue(first.isSelected());
	}

	@Test
	void disablingThePanelDisablesItsTabsAndATabKnowsWhenTheNextIsHovered() {
		JToggleButton first = new JToggleButton("First");
		JToggleButton second = new JToggleButton("Second");
		TabButtonPanel panel = new TabButtonPanel(List.of(first, second));

		second.getModel().setRollover(true);
		// Rollover on the second tab makes the first report its next tab as hovered; the last tab
		// has no next tab and reports false.
		assertTrue(panel.isNextHovered(first));
		assertFalse(panel.isNextHovered(second));

		panel.setEnabled(false);
		assertFalse(first.isEnabled() || second.isEnabled());
	}
}
