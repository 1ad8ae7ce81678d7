package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TitledHeaderPanelTest {

	@Test
	void showsItsTitleAndRunsTheCloseButtonsListenersOnClick() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TitledHeaderPanel header = new TitledHeaderPanel("Settings");
			JFrame frame = new JFrame();
			try {
				frame.add(header);
				frame.pack();
				AtomicInteger closed = new AtomicInteger();
				JButton close = header.getCloseButton();
				close.addActionListener(e -> closed.incrementAndGet());

				click(close);

				assertEquals(1, closed.get());
				assertEquals("Settings", ((JLabel) header.getComponent(0)).getText());
			} finally {
				frame.dispose();
			}
		});
	}

	private static void click(JButton button) {
		int x = button.getWidth() / 2;
		int y = button.getHeight() / 2;
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y,
				1, false, MouseEvent.BUTTON1));
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1));
	}
}
