/*
 * Checks SearchNavigationBar's next and previous controls through a subclass that records each
 * requested step instead of moving through matches. The buttons start disabled, and reporting
 * matches enables them. After that, Enter in the search field and each of the two buttons asks for
 * one step.
 */
package com.nokia.widgets.text.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SearchNavigationBarTest {

	/** An application's search bar: it records the steps it is asked for. */
	private static final class RecordingBar extends SearchNavigationBar {
		private static final long serialVersionUID = 1L;

		final List<String> steps = new ArrayList<String>();

		RecordingBar() {
			// Builds the buttons and the search field that the test reaches directly.
			initComponents();
		}

		@Override
		protected void onNext(ActionEvent e) {
			steps.add("next");
		}

		@Override
		protected void onPrevious(ActionEvent e) {
			steps.add("previous");
		}

		void found(int count) {
			// Sets the inherited match count and enables the buttons only when at least one match
			// exists.
			matchCount = count;
			setButtonsEnabled(count > 0);
		}
	}

	@Test
	void buttonsStartDisabledAndWithMatchesEnterAndTheButtonsStepThroughThem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			RecordingBar bar = new RecordingBar();
			assertFalse(bar.nextButton.isEnabled() || bar.previousButton.isEnabled());
			bar.found(3);

			// Sends Enter through the key bindings of the search field, which asks for the next
			// match.
			SwingUtilities.processKeyBindings(new KeyEvent(bar.getSearchField(), KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			bar.nextButton.doClick();
			bar.previousButton.doClick();

			// Enter and the next button both record "next", while the previous button records
			// "previous".
			assertEquals(List.of("next", "next", "previous"), bar.steps);
		});
	}
}
