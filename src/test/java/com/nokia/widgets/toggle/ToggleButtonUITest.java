/*
 * Checks ToggleButtonUI's thumb animation and state on a real ToggleButton. A timer listener
 * samples the thumb position at each tick, waitForAnimation polls until the animation timer stops,
 * and assertSteps checks that the samples went from one rest position to the other in one
 * direction only. All work on the switch runs through onEdt on the event dispatch thread, while
 * the test thread only sleeps and polls. Other tests check that a disabled switch ignores clicks,
 * that setSelected changes the state without a click, and that a mnemonic and HTML text set later
 * take effect.
 */
package com.nokia.widgets.toggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class ToggleButtonUITest {

	/**
	 * Only the first test sets this; JUnit creates a fresh instance per test, so it stays null
	 * elsewhere and closeFrame skips it.
	 */
	private JFrame frame;

	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (frame != null) {
				frame.dispose();
			}
		});
	}

	@Test
	void clickAndSpaceSlideTheThumbBetweenOffAndOnInSteps() throws Exception {
		// Shows a 60 × 24 switch in a frame, so the timer can run and the thumb has room to move.
		ToggleButton toggle = onEdt(() -> {
			ToggleButton t = new ToggleButton();
			t.setPreferredSize(new Dimension(60, 24));
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			frame.add(t);
			frame.pack();
			frame.setVisible(true);
			return t;
		});
		ToggleButtonUI ui = (ToggleButtonUI) toggle.getUI();
		List<Integer> positions = new ArrayList<>();
		onEdt(() -> {
			// Each tick records the thumb's position, which lets the test see every step of the
			// slide.
			ui.getAnimationTimer().addActionListener(e -> positions.add(ui.getThumbPosition()));
			// An unselected switch reports STATE_TURNING_ON while at rest.
			assertEquals(ToggleButtonUI.STATE_TURNING_ON, ui.getState());
			Mouse.click(toggle, 10, 10);
			return null;
		});
		waitForAnimation(ui);

		onEdt(() -> {
			assertEquals(ToggleButtonUI.STATE_OFF, ui.getState());
			// 30 is half of the 60-pixel width.
			assertEquals(30, ui.getThumbPosition(), "the thumb rests in the middle");
			assertTrue(toggle.isSelected());
			assertSteps(positions, 2, 30);
			positions.clear();

			// Space pressed and then released toggles the switch like a click, sliding the thumb
			// back to 2.
			toggle.dispatchEvent(new KeyEvent(toggle, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
			toggle.dispatchEvent(new KeyEvent(toggle, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
			return null;
		});
		waitForAnimation(ui);

		onEdt(() -> {
			assertEquals(ToggleButtonUI.STATE_TURNING_ON, ui.getState());
			assertEquals(2, ui.getThumbPosition(), "the thumb rests at the start");
			assertFalse(toggle.isSelected());
			assertSteps(positions, 30, 2);
			return null;
		});
	}

	@Test
	void aDisabledSwitchDoesNotMove() throws Exception {
		onEdt(() -> {
			ToggleButton toggle = new ToggleButton();
			toggle.setSize(60, 24);
			toggle.setEnabled(false);
			ToggleButtonUI ui = (ToggleButtonUI) toggle.getUI();

			// A click on a disabled switch neither starts the timer nor changes the state.
			Mouse.click(toggle, 10, 10);

			assertFalse(ui.getAnimationTimer().isRunning());
			assertEquals(ToggleButtonUI.STATE_TURNING_ON, ui.getState());
			return null;
		});
	}

	@Test
	void selectingFromCodeKeepsTheSwitchInItsOnOrOffState() throws Exception {
		onEdt(() -> {
			ToggleButton toggle = new ToggleButton();
			ToggleButtonUI ui = (ToggleButtonUI) toggle.getUI();

			// Selecting from code changes the state at once, with no wait for the timer.
			toggle.setSelected(true);
			assertEquals(ToggleButtonUI.STATE_OFF, ui.getState(), "the thumb rests in the middle");
			toggle.setSelected(false);
			assertEquals(ToggleButtonUI.STATE_TURNING_ON, ui.getState(), "the thumb rests at the start");
			return null;
		});
	}

	@Test
	void aMnemonicOrHtmlTextSetLaterTakesEffect() throws Exception {
		onEdt(() -> {
			ToggleButton toggle = new ToggleButton();

			toggle.setMnemonic(KeyEvent.VK_W);
			toggle.setText("<html><b>Wi-Fi</b></html>");

			// The mnemonic's Alt binding lives in the WHEN_IN_FOCUSED_WINDOW UI input map, which
			// is null if no binding was installed.
			InputMap keys = SwingUtilities.getUIInputMap(toggle, JComponent.WHEN_IN_FOCUSED_WINDOW);
			assertNotNull(keys, "the mnemonic is bound");
			assertNotNull(keys.get(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_DOWN_MASK, false)));
			// Swing sets BasicHTML.propertyKey only for text it renders as HTML.
			assertNotNull(toggle.getClientProperty(BasicHTML.propertyKey), "the text is rendered as HTML");
			return null;
		});
	}

	/** Asserts that the thumb went from one end to the other in more than one even step. */
	private static void assertSteps(List<Integer> positions, int from, int to) {
		assertEquals(from, positions.get(0));
		assertEquals(to, positions.get(positions.size() - 1));
		// More than two samples means at least one position between the two ends; with fewer, the
		// move would be a jump.
		assertTrue(positions.size() > 2, "the thumb moves in steps: " + positions);
		for (int i = 1; i < positions.size(); i++) {
			// Comparing signums also fails on two equal positions in a row, because their
			// difference has signum 0; for example, 2, 10, 10, 30 fails.
			assertTrue(Integer.signum(positions.get(i) - positions.get(i - 1)) == Integer.signum(to - from),
					"the thumb moves one way: " + positions);
		}
	}

	private static void waitForAnimation(ToggleButtonUI ui) throws Exception {
		// Gives the animation 5 seconds, polling every 10 ms, and fails instead of hanging if the
		// timer keeps running.
		long end = System.currentTimeMillis() + 5000;
		BooleanSupplier running = () -> ui.getAnimationTimer().isRunning();
		while (onEdt(running::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the animation did not end");
			}
			Thread.sleep(10);
		}
	}

	/**
	 * A value-returning call without checked exceptions, so test lambdas return null when they
	 * have no result.
	 */
	private interface EdtCall<T> {
		T call();
	}

	private static <T> T onEdt(EdtCall<T> call) throws Exception {
		List<T> result = new ArrayList<>();
		// The list carries the result out of invokeAndWait, which blocks until the call has run.
		// An exception thrown by the call reaches the caller wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> result.add(call.call()));
		return result.get(0);
	}
}
