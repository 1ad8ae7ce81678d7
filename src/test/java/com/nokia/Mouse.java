package com.nokia;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/** What the tests do with the mouse. */
public final class Mouse {

	private Mouse() {
	}

	/** Presses and releases the first button at a point of the component. */
	public static void click(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Clicks the middle of the component. */
	public static void click(Component c) {
		click(c, c.getWidth() / 2, c.getHeight() / 2);
	}
}
