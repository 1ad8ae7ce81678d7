/*
 * Checks that clicking a navigation button runs its action once and that its animation icon is
 * painted only while the animation is enabled.
 */
package com.nokia.widgets.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class NavigationButtonTest {

	@Test
	void clickRunsItsActionAndTheAnimationShowsWhileEnabled() throws Exception {
		// The whole test runs on the event dispatch thread, where the button is built, clicked and
		// painted.
		SwingUtilities.invokeAndWait(() -> {
			AtomicInteger runs = new AtomicInteger();
			// The action only counts how many times it runs, so a single click must leave the
			// count at 1.
			NavigationButton button = new NavigationButton(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					runs.incrementAndGet();
				}
			});
			button.setSize(80, 60);

			Mouse.click(button);
			assertEquals(1, runs.get());

			// The animation frame is solid red, so any exact red pixel in a paint of the button
			// shows that the icon was drawn.
			BufferedImage frame = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = frame.createGraphics();
			g.setColor(Color.RED);
			g.fillRect(0, 0, 10, 10);
			g.dispose();
			button.setAnimationIcon(new ImageIcon(frame));
			assertTrue(paintsRed(button), "the animation label shows");

			// Turning the animation off hides it, and turning it back on shows it again without
			// setting a new icon.
			button.setAnimationEnabled(false);
			assertFalse(paintsRed(button), "a disabled animation is not shown");

			button.setAnimationEnabled(true);
			assertTrue(paintsRed(button), "the animation shows again once enabled");
		});
	}

	/**
	 * Paints the button into an image of its own size and returns true as soon as it finds a fully
	 * opaque pure red pixel.
	 */
	private static boolean paintsRed(NavigationButton button) {
		BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		button.paint(g);
		g.dispose();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (image.getRGB(x, y) == Color.RED.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}
}
