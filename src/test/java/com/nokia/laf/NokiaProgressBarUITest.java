/*
 * Checks a JProgressBar that uses NokiaProgressBarUI. An indeterminate bar must ask for repaints
 * only while its frame is displayable, and a determinate bar must ask for none. A disabled bar
 * must paint a rounded outline in the palette's border colour. Repaints are counted by a
 * RepaintManager subclass that counts addDirtyRegion calls for the bar. restore passes null to
 * setCurrentManager to go back to the default manager, and disposes the frame.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ProgressBarUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NokiaProgressBarUITest {

	private JFrame frame;

	@AfterEach
	void restore() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			RepaintManager.setCurrentManager(null);
			if (frame != null) {
				frame.dispose();
			}
		});
	}

	/**
	 * The indeterminate mode is set before the UI is installed.
	 */
	private static JProgressBar bar(boolean indeterminate) {
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(indeterminate);
		bar.setUI((ProgressBarUI) NokiaProgressBarUI.createUI(bar));
		return bar;
	}

	/** Counts the repaints that the bar asks for during a stretch of time. */
	private static int repaintsDuring(AtomicInteger counter, long millis) throws Exception {
		// The first 200 ms lets earlier activity settle. The counter is reset and read through
		// invokeAndWait, so the count covers roughly the given millis between the two.
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> counter.set(0));
		Thread.sleep(millis);
		AtomicInteger result = new AtomicInteger();
		SwingUtilities.invokeAndWait(() -> result.set(counter.get()));
		return result.get();
	}

	private AtomicInteger countRepaints(JProgressBar bar) throws Exception {
		AtomicInteger counter = new AtomicInteger();
		SwingUtilities.invokeAndWait(() -> RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c == bar) {
					counter.incrementAndGet();
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		}));
		return counter;
	}

	@Test
	void indeterminateBarAnimatesOnlyWhileDisplayable() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		JProgressBar[] bar = new JProgressBar[1];
		SwingUtilities.invokeAndWait(() -> {
			bar[0] = bar(true);
			frame = new JFrame();
			frame.add(bar[0]);
		});
		AtomicInteger repaints = countRepaints(bar[0]);
		// In a frame that has not been packed, the bar is not displayable, so no repaints are
		// expected.
		assertEquals(0, repaintsDuring(repaints, 500));

		// pack makes the frame displayable without showing it. At least two repaints in 500 ms
		// show the animation running.
		SwingUtilities.invokeAndWait(() -> frame.pack());
		assertTrue(repaintsDuring(repaints, 500) >= 2);

		// After dispose the bar is no longer displayable, and the repaints must stop again.
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		assertEquals(0, repaintsDuring(repaints, 500));
	}

	@Test
	void determinateBarDoesNotAnimate() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		JProgressBar[] bar = new JProgressBar[1];
		SwingUtilities.invokeAndWait(() -> {
			bar[0] = bar(false);
			// A value of 40 in the default 0..100 range.
			bar[0].setValue(40);
			frame = new JFrame();
			frame.add(bar[0]);
			frame.pack();
		});
		assertEquals(0, repaintsDuring(countRepaints(bar[0]), 500));
	}

	@Test
	void disabledBarPaintsARoundedOutlineInTheBorderColour() {
		JPanel host = new JPanel(null);
		JProgressBar bar = bar(false);
		host.add(bar);
		bar.setValue(50);
		bar.setEnabled(false);
		bar.setSize(bar.getPreferredSize());
		int w = bar.getWidth();
		int h = bar.getHeight();
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		bar.paint(image.getGraphics());

		int border = ColorPalette.getBorderColor().getRGB();
		int background = bar.getBackground().getRGB();
		// The border colour must appear at the middle of each of the four edges.
		assertEquals(border, image.getRGB(w / 2, 0));
		assertEquals(border, image.getRGB(w / 2, h - 1));
		assertEquals(border, image.getRGB(0, h / 2));
		assertEquals(border, image.getRGB(w - 1, h / 2));
		// The centre reads as background even at value 50. The corner (0,0) does too, because the
		// outline is rounded and does not reach the outer corner.
		assertEquals(background, image.getRGB(w / 2, h / 2));
		assertEquals(background, image.getRGB(0, 0));
	}
}
