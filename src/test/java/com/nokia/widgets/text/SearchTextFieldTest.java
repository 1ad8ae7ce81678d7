/*
 * Drives a SearchTextField subclass on the event dispatch thread to check when it searches. It
 * should search after a typing pause of the auto delay, on Enter, at once when the delay is 0, and
 * only when the text is emptied if the delay is negative. The subclass's search action counts its
 * calls and fires a reset for empty text or an update otherwise, so a Recorder listener can check
 * the sequence. Two onEdt helpers run work synchronously on the event thread, one of them
 * returning a value.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.search.SearchModel;

class SearchTextFieldTest {

	/** An application's search field: it counts its searches and tells its listeners. */
	private static final class CountingSearchField extends SearchTextField {
		private static final long serialVersionUID = 1L;

		/**
		 * Counts calls to the search action; it is read and written only on the event thread.
		 */
		int searches;

		CountingSearchField() {
			super(new JTextArea());
		}

		@Override
		protected ActionListener createSearchAction() {
			// Runs on every search trigger; empty text means the search was cleared, so listeners
			// get a reset instead of an update.
			return e -> {
				searches++;
				if (getText().isEmpty()) {
					fireSearchReset();
				} else {
					fireSearchUpdate();
				}
			};
		}
	}

	/** Records what the listener hears. */
	private static final class Recorder implements SearchListener {
		final List<String> heard = new ArrayList<String>();

		@Override
		public void searchUpdated(SearchModel search) {
			heard.add("updated");
		}

		@Override
		public void searchReset(SearchModel search) {
			heard.add("reset");
		}
	}

	private static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		// invokeAndWait blocks until the lambda has run, so the AtomicReference already holds the
		// result when it is read below. A checked exception is wrapped and reaches the caller as
		// an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get();
	}

	private static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	@Test
	void searchesAfterTheTypingPauseOnEnterAndWhenEmptied() throws Exception {
		CountingSearchField field = onEdt(CountingSearchField::new);
		Recorder recorder = new Recorder();
		JFrame frame = onEdt(() -> {
			JFrame window = new JFrame();
			window.add(field);
			window.pack();
			window.setVisible(true);
			field.requestFocusInWindow();
			return window;
		});
		try {
			// Polls up to 50 times at 100 ms intervals until the field owns the keyboard focus,
			// and carries on without failing if it never does.
			for (int wait = 0; wait < 50 && onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.getFocusOwner() != field); wait++) {
				Thread.sleep(100);
			}
			onEdt(() -> {
				field.setAutoDelay(100);
				field.addSearchListener(recorder);
				field.setText("pear");
				// setText starts the 100 ms delay instead of searching at once.
				assertEquals(0, field.searches);
			});

			// 400 ms is well past the 100 ms delay, so exactly one delayed search has run by now.
			Thread.sleep(400);
			onEdt(() -> {
				assertEquals(1, field.searches);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ENTER, '\n'));
				// Enter searches at once, without waiting for the delay.
				assertEquals(2, field.searches);
				field.setText("");
				// Emptying the text searches at once, and the action fires a reset.
				assertEquals(3, field.searches);
			});
		} finally {
			onEdt(frame::dispose);
		}

		// Checked after the frame is gone, in firing order: two updates for "pear" and then one
		// reset.
		assertEquals(List.of("updated", "updated", "reset"), recorder.heard);
	}

	@Test
	void withoutDelayEachChangeSearchesAtOnce() throws Exception {
		onEdt(() -> {
			CountingSearchField field = new CountingSearchField();
			field.setAutoDelay(0);

			// Each replaceSelection is a separate document change, so with delay 0 each one
			// triggers its own search.
			field.replaceSelection("p");
			field.replaceSelection("e");

			assertEquals(2, field.searches);
		});
	}

	@Test
	void aNegativeDelaySearchesOnlyWhenEmptied() throws Exception {
		CountingSearchField field = onEdt(() -> {
			CountingSearchField created = new CountingSearchField();
			created.setAutoDelay(-1);
			created.setText("pear");
			return created;
		});

		// 600 ms would cover any timer-driven search, so a count of 0 shows that none was
		// scheduled.
		Thread.sleep(600);
		onEdt(() -> {
			assertEquals(0, field.searches);
			field.setText("");
			assertEquals(1, field.searches);
		});
	}
}
