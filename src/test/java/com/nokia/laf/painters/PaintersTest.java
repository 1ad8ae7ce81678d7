/*
 * Checks the painters by drawing onto transparent images: the border painter's gradient inside its
 * frame, the tab painter's vertical shading over a green panel, and the wave filter's output size
 * and the columns it samples along the bottom row.
 */
package com.nokia.laf.painters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PaintersTest {

	/**
	 * The painters get this pair as their gradient colours, running from red at the start to blue
	 * at the end.
	 */
	private static final Color[] RED_BLUE = { Color.RED, Color.BLUE };

	/**
	 * Green marks pixels that come from the panel background rather than from the painter's
	 * colours.
	 */
	private static JPanel panel(int w, int h) {
		JPanel panel = new JPanel();
		panel.setBackground(Color.GREEN);
		panel.setSize(w, h);
		return panel;
	}

	@Test
	void borderPainterFillsInsideItsFrameFromTheFirstColourToTheLast() {
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
		new BorderPainter(RED_BLUE).paint(image.getGraphics(), panel(20, 10));

		// Columns 1 and 18 sit just inside the frame, near the red start and the blue end of a
		// left to right gradient.
		Color left = new Color(image.getRGB(1, 4));
		Color right = new Color(image.getRGB(18, 4));
		assertTrue(left.getRed() > 200 && left.getBlue() < 50, left.toString());
		assertTrue(right.getBlue() > 200 && right.getRed() < 50, right.toString());
		// Columns 0 and 19 and the bottom row 9 stay at 0, so the fill never reaches them.
		assertEquals(0, image.getRGB(0, 4));
		assertEquals(0, image.getRGB(19, 4));
		assertEquals(0, image.getRGB(10, 9));
	}

	@Test
	void gradientTabPainterShadesTopToBottomWithTheOpenSideAndShadowInTheBackground() {
		BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
		// The painter takes its options as an Object array that holds the colours followed by
		// three false flags.
		GradientTabPainter.INSTANCE.paint(panel(30, 20), image.getGraphics(), 0, 0, 30, 20,
				new Object[] { RED_BLUE, false, false, false });

		// Row 1 is pure red and row 19 pure blue, so the shading runs from top to bottom.
		assertEquals(Color.RED.getRGB(), image.getRGB(5, 1));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(5, 19));
		// At mid height both column 0 and column 15 keep the panel's green.
		assertEquals(Color.GREEN.getRGB(), image.getRGB(0, 10));
		assertEquals(Color.GREEN.getRGB(), image.getRGB(15, 10));
		// The last column shows a red-leaning mix with almost no green, unlike the plain green
		// columns to its left.
		Color faded = new Color(image.getRGB(29, 10));
		assertTrue(faded.getGreen() < 30 && faded.getRed() > 100, faded.toString());
	}

	@Test
	void waveFilterBendsTheEdgesOfAnImageAndRefusesOneTooNarrow() {
		BufferedImage source = columnNumbered(18);
		WaveImageFilter filter = new WaveImageFilter(4, 6);

		// Passing null as the destination makes the filter create the output image.
		BufferedImage waved = filter.filter(source, null);

		// Output width is the source width minus 4, so 18 gives 14, and the height stays 10.
		assertEquals(14, waved.getWidth());
		assertEquals(10, waved.getHeight());
		// In the bottom row the inner columns read source column x + 3 (1 reads 4, 12 reads 15),
		// while the first reads 2 and the last reads x + 4, which is 17.
		assertArrayEquals(new int[] { 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17 }, bottomRow(waved));
		// Running the same filter object on a 20 high image yields 20 rows, so sizes carry over
		// from one call to the next.
		assertEquals(20, filter.filter(new BufferedImage(18, 20, BufferedImage.TYPE_INT_ARGB), null).getHeight(),
				"a reused filter sizes its output to each image");
		// A 10 wide source is too narrow for these settings, and the filter throws instead of
		// producing an image.
		assertThrows(RasterFormatException.class,
				() -> new WaveImageFilter(4, 6).filter(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB), null));
	}

	@Test
	void waveFilterWithNoOffsetJoinsItsTwoBends() {
		BufferedImage source = columnNumbered(12);

		// With only one argument, a 12 wide source gives 8 columns; the first again reads 2, the
		// middle read x + 3, and the last reads 11.
		BufferedImage waved = new WaveImageFilter(4).filter(source, null);

		assertEquals(8, waved.getWidth());
		assertArrayEquals(new int[] { 2, 4, 5, 6, 7, 8, 9, 11 }, bottomRow(waved));
	}

	/** An image 10 high whose pixels hold their own column number in blue. */
	private static BufferedImage columnNumbered(int width) {
		BufferedImage image = new BufferedImage(width, 10, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < 10; y++) {
				image.setRGB(x, y, 0xff000000 | x);
			}
		}
		return image;
	}

	/** The blue values along the bottom row of an image. */
	private static int[] bottomRow(BufferedImage image) {
		int[] columns = new int[image.getWidth()];
		for (int x = 0; x < columns.length; x++) {
			columns[x] = image.getRGB(x, 9) & 0xff;
		}
		return columns;
	}
}
