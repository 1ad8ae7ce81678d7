/*
 * Tests EmptyStateTracker, which keeps a state client property on a text field in step with its
 * document. A new tracker reports the field as unflagged, and it reports the field as flagged once
 * the flag property is set. Inserting text then writes false to the state property.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class EmptyStateTrackerTest {

	@Test
	void emptyStateFollowsTheDocument() throws BadLocationException {
		JTextField field = new JTextField();
		EmptyStateTracker tracker = new EmptyStateTracker(field);
		assertFalse(tracker.isFlagged());

		// The flag and the state keys are withheld strings, so both are "" here.
		field.putClientProperty("", Boolean.TRUE);
		assertTrue(tracker.isFlagged());
		assertEquals(Boolean.TRUE, field.getClientProperty(""));

		// The document now holds text, so the field is no longer empty and the state turns false.
		field.getDocument().insertString(0, "text", null);
		assertEquals(Boolean.FALSE, field.getClientProperty(""));
	}

	@Test
	void unflaggedFieldNeverReportsEmpty() throws BadLocationException {
		JTextField field = new JTextField("abc");
		new EmptyStateTracker(field);
		// Removing every character from a field that was never flagged still leaves the state
		// false.
		field.getDocument().remove(0, 3);
		assertEquals(Boolean.FALSE, field.getClientProperty(""));
	}
}
