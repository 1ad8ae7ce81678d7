/*
 * Tests a notification popup shown inside a JFrame. The popup must sit in the frame's layered pane
 * 16 pixels in from the bottom-right corner, and it must follow that corner when the frame is
 * resized. It must fade from fully transparent to fully opaque, then take itself off the screen
 * once its dismiss delay has run out. All Swing work runs on the event dispatch thread through
 * invokeAndWait, while the test thread polls with waitFor, so timers and layout can advance
 * between checks. The frame field is shared so the after-each hook can dispose of whatever window
 * a test opened.
 */
package com.nokia.widgets.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NotificationPopupTest {

	private JFrame frame;

	/**
	 * Runs even after a failed assertion, so no window outlives its test; a null frame means setup
	 * never got as far as creating it.
	 */
	@AfterEach
	void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (frame != null) {
				frame.dispose();
			}
		});
	}

	@Test
	void appearsBottomRightFollowsAResizeFadesInAndDismissesItselfAfterItsDelay() throws Exception {
		AtomicReference<NotificationPopup> popup = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setSize(400, 300);
			frame.setVisible(true);
			NotificationPopup p = new NotificationPopup(frame, "Saved", "The file was saved.");
			popup.set(p);
			p.setVisible(true);

			JLayeredPane layeredPane = frame.getLayeredPane();
			assertSame(layeredPane, p.getParent());
			// The popup is expected 16 pixels in from both the right and the bottom edge; for
			// example, a 400-wide pane and a 200-wide popup give x = 400 - 200 - 16 = 184.
			assertEquals(new Point(layeredPane.getWidth() - p.getWidth() - 16,
					layeredPane.getHeight() - p.getHeight() - 16), p.getLocation());
			// Painting before any timer tick must yield no pixel with an alpha above 0.
			assertEquals(0, maxAlpha(p), "a popup starts transparent");
		});

		SwingUtilities.invokeAndWait(() -> frame.setSize(500, 400));
		// The new position is polled instead of checked at once, because the popup only moves once
		// the resize has gone through layout events queued after setSize.
		waitFor(() -> onEdt(() -> {
			JLayeredPane layeredPane = frame.getLayeredPane();
			NotificationPopup p = popup.get();
			return p.getLocation().equals(new Point(layeredPane.getWidth() - p.getWidth() - 16,
					layeredPane.getHeight() - p.getHeight() - 16));
		}));

		// 255 is the top of the 8-bit alpha range, so this waits until the fade-in has finished.
		waitFor(() -> maxAlphaOnEdt(popup.get()) == 255);

		SwingUtilities.invokeAndWait(() -> {
			NotificationPopup p = popup.get();
			// The delay is shortened to 100 ms and a synthetic mouse-exit is dispatched; the test
			// then waits for removal, so this exit is the step it relies on to let the dismissal
			// run.
			p.setDismissDelay(100);
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
		});

		// Removal is the condition polled for; visibility is checked only afterwards, once the
		// parent is already gone.
		waitFor(() -> onEdt(() -> popup.get().getParent() == null));
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(popup.get().isVisible());
			assertNull(popup.get().getParent());
		});
	}

	@Test
	void aShortDelayStillDismissesThePopup() throws Exception {
		AtomicReference<NotificationPopup> popup = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setSize(400, 300);
			frame.setVisible(true);
			popup.set(new NotificationPopup(frame, "Saved", "The file was saved."));
			// The delay is set before the popup is shown, so this run covers dismissal without any
			// mouse event.
			popup.get().setDismissDelay(300);
			popup.get().setVisible(true);
		});

		waitFor(() -> onEdt(() -> popup.get().getParent() == null));
	}

	/**
	 * Paints the popup into a fresh ARGB image, which starts with alpha 0 everywhere, and returns
	 * the highest alpha found; the unsigned shift by 24 turns an opaque pixel such as 0xFF336699
	 * into 255 rather than a negative number.
	 */
	private static int maxAlpha(NotificationPopup popup) {
		BufferedImage image = new BufferedImage(popup.getWidth(), popup.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		popup.paint(g);
		g.dispose();
		int max = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				max = Math.max(max, image.getRGB(x, y) >>> 24);
			}
		}
		return max;
	}

	/**
	 * The one-element array carries the result out of the lambda; returning true only satisfies
	 * the BooleanSupplier shape onEdt expects.
	 */
	private static int maxAlphaOnEdt(NotificationPopup popup) {
		int[] alpha = new int[1];
		onEdt(() -> {
			alpha[0] = maxAlpha(popup);
			return true;
		});
		return alpha[0];
	}

	/**
	 * Evaluates the condition on the event dispatch thread and waits for the answer; the checked
	 * exceptions of invokeAndWait, including a wrapped assertion failure, come back as
	 * IllegalStateException so callers can use it inside a BooleanSupplier.
	 */
	private static boolean onEdt(BooleanSupplier condition) {
		boolean[] result = new boolean[1];
		try {
			SwingUtilities.invokeAndWait(() -> result[0] = condition.getAsBoolean());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return result[0];
	}

	/**
	 * Polls every 20 ms for up to 10 seconds, and checks the condition before the deadline, so a
	 * condition that already holds returns without sleeping.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
