/*
 * Drives ThemedScrollBarUI with synthetic mouse events and reads its thumbHovered and thumbPressed
 * fields. This shows where the thumb lies and how presses behave, in both orientations and for
 * right-to-left horizontal bars. The thumb's position is found by hovering just before its start,
 * at its start, at its last pixel and at its end.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.ComponentOrientation;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.plaf.ScrollBarUI;

import org.junit.jupiter.api.Test;

class ThemedScrollBarUITest {

	private static final ComponentOrientation LTR = ComponentOrientation.LEFT_TO_RIGHT;

	private static final ComponentOrientation RTL = ComponentOrientation.RIGHT_TO_LEFT;

	/**
	 * A bar 200 pixels long showing a tenth of 0..100. Its track is 166
	 * pixels long between two 17-pixel arrow buttons, so its thumb is 16.
	 */
	private static JScrollBar bar(int orientation, ComponentOrientation direction, int value) {
		// The value is given, with an extent of 10 over the range 0..100.
		JScrollBar bar = new JScrollBar(orientation, value, 10, 0, 100);
		bar.setComponentOrientation(direction);
		bar.setUI((ScrollBarUI) ThemedScrollBarUI.createUI(bar));
		if (orientation == JScrollBar.HORIZONTAL) {
			bar.setSize(200, 17);
		} else {
			bar.setSize(17, 200);
		}
		bar.doLayout();
		return bar;
	}

	private static ThemedScrollBarUI ui(JScrollBar bar) {
		return (ThemedScrollBarUI) bar.getUI();
	}

	/**
	 * along is the coordinate along the bar. The cross coordinate of 8 is near the middle of the
	 * 17-pixel thickness.
	 */
	private static void send(JScrollBar bar, int id, int modifiers, int along) {
		boolean horizontal = bar.getOrientation() == JScrollBar.HORIZONTAL;
		bar.dispatchEvent(new MouseEvent(bar, id, 0, modifiers, horizontal ? along : 8, horizontal ? 8 : along, 1,
				false, MouseEvent.BUTTON1));
	}

	private static boolean hoveredAt(JScrollBar bar, int along) {
		send(bar, MouseEvent.MOUSE_MOVED, 0, along);
		return ui(bar).thumbHovered;
	}

	/** The hover that the delegate tracks shows where its thumb bounds lie. */
	private static void assertThumbSpans(JScrollBar bar, int from, int to) {
		assertFalse(hoveredAt(bar, from - 1));
		assertTrue(hoveredAt(bar, from));
		assertTrue(hoveredAt(bar, to - 1));
		assertFalse(hoveredAt(bar, to));
	}

	@Test
	void thumbIsLaidOutByValueLeftToRightAndRightToLeft() {
		// Value 20 of the 90 reachable values (100-10), over the 150 free pixels (166-16), gives
		// 33 after the 17-pixel button: span 50..66. Right to left mirrors this as 200-66=134 to
		// 150.
		assertThumbSpans(bar(JScrollBar.HORIZONTAL, LTR, 20), 50, 66);
		assertThumbSpans(bar(JScrollBar.HORIZONTAL, RTL, 20), 134, 150);
		assertThumbSpans(bar(JScrollBar.VERTICAL, LTR, 20), 50, 66);
	}

	@Test
	void thumbAtTheLastValueStaysAPixelClearOfTheIncreaseButton() {
		// At value 90 the thumb spans 166..182, ending before pixel 182, while the increase button
		// starts at 183, so pixel 182 stays clear. Right to left, the increase button covers 0..16
		// and the thumb starts at 18, leaving pixel 17 clear.
		assertThumbSpans(bar(JScrollBar.HORIZONTAL, LTR, 90), 166, 182);
		assertThumbSpans(bar(JScrollBar.HORIZONTAL, RTL, 90), 18, 34);
		assertThumbSpans(bar(JScrollBar.VERTICAL, LTR, 90), 166, 182);
	}

	@Test
	void leavingTheBarEndsTheHover() {
		JScrollBar bar = bar(JScrollBar.HORIZONTAL, LTR, 20);
		// 58 is inside the thumb's 50..66 span.
		assertTrue(hoveredAt(bar, 58));
		// x=250 is outside the 200-pixel bar.
		send(bar, MouseEvent.MOUSE_EXITED, 0, 250);
		assertFalse(ui(bar).thumbHovered);
	}

	@Test
	void pressOnTheThumbLastsUntilReleaseAndAPressOnTheTrackScrolls() {
		JScrollBar bar = bar(JScrollBar.HORIZONTAL, LTR, 20);
		send(bar, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 58);
		assertTrue(ui(bar).thumbPressed);
		send(bar, MouseEvent.MOUSE_RELEASED, 0, 58);
		assertFalse(ui(bar).thumbPressed);
		// A press and release on the thumb with no drag leaves the value at 20.
		assertEquals(20, bar.getValue());

		// 150 lies in the track past the thumb. A press there scrolls by one block, which
		// JScrollBar sets to the extent of 10 here, taking the value from 20 to 30.
		send(bar, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 150);
		send(bar, MouseEvent.MOUSE_RELEASED, 0, 150);
		assertFalse(ui(bar).thumbPressed);
		assertEquals(30, bar.getValue());
	}

	@Test
	void disabledBarTakesNoPress() {
		JScrollBar bar = bar(JScrollBar.HORIZONTAL, LTR, 20);
		send(bar, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 58);
		send(bar, MouseEvent.MOUSE_RELEASED, 0, 58);
		bar.setEnabled(false);
		send(bar, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 58);
		// Once the bar is disabled, a press on the thumb must not set thumbPressed.
		assertFalse(ui(bar).thumbPressed);
		send(bar, MouseEvent.MOUSE_RELEASED, 0, 58);
	}
}
