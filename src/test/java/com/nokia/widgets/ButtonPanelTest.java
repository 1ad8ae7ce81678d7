/*
 * Checks that a button panel numbers its buttons in one run across all the groups passed to it.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class ButtonPanelTest {

	@Test
	void findsButtonsByPositionAcrossItsGroups() {
		JButton ok = new JButton();
		JToggleButton filter = new JToggleButton();
		JButton cancel = new JButton();
		ButtonPanel panel = new ButtonPanel(new AbstractButton[] { ok }, new AbstractButton[] { filter },
				new AbstractButton[] { cancel });

		// Indexes run through the groups in the order they were passed: 0 is the first group's
		// button, 1 the second's and 2 the third's.
		assertSame(ok, panel.getButton(0));
		assertSame(filter, panel.getButton(1));
		assertSame(cancel, panel.getButton(2));
		// An index past the last button gives null rather than an exception.
		assertNull(panel.getButton(3));
	}
}
