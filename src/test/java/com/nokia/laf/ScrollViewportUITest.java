/*
 * Checks ScrollViewportUI painting behind a JTable. The table's vertical grid lines must continue
 * in the grid colour through the empty area below the rows. They must be left out when the table
 * hides its vertical lines, or when the viewport's background is set to ORANGE. A viewport showing
 * a table header must become non-opaque and paint nothing, then turn opaque again when its view is
 * a table. viewport builds a 200x150 scroll pane, so two rows leave empty space below them.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.ViewportUI;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class ScrollViewportUITest {

	private static JViewport viewport(JTable table) {
		JScrollPane scroll = new JScrollPane(table);
		JViewport viewport = scroll.getViewport();
		viewport.setUI((ViewportUI) ScrollViewportUI.createUI(viewport));
		scroll.setSize(200, 150);
		scroll.doLayout();
		viewport.doLayout();
		return viewport;
	}

	private static BufferedImage paint(JViewport viewport) {
		BufferedImage image = new BufferedImage(viewport.getWidth(), viewport.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		viewport.paint(image.getGraphics());
		return image;
	}

	@Test
	void tableGridRunsOnThroughTheEmptyAreaBelowTheRows() {
		JTable table = new JTable(2, 3);
		JViewport viewport = viewport(table);
		BufferedImage image = paint(viewport);

		// The first vertical grid line is the last pixel column of column 0, at that column's
		// width minus one.
		int firstLine = table.getColumnModel().getColumn(0).getWidth() - 1;
		// The point lies 40 pixels below the bottom of the rows, and the next assertion confirms
		// it is still inside the viewport.
		int y = table.getHeight() + 40;
		assertTrue(y < viewport.getHeight());
		assertEquals(table.getGridColor().getRGB(), image.getRGB(firstLine, y));
		assertEquals(table.getGridColor().getRGB(), image.getRGB(firstLine, viewport.getHeight() - 1));
		// Ten pixels either side of the line must show plain viewport background, so the line is
		// thin rather than a filled area.
		assertEquals(viewport.getBackground().getRGB(), image.getRGB(firstLine - 10, y));
		assertEquals(viewport.getBackground().getRGB(), image.getRGB(firstLine + 10, y));
	}

	@Test
	void tableWithoutVerticalLinesOrAViewportWithItsOwnBackgroundGetsNoGrid() {
		JTable table = new JTable(2, 3);
		table.setShowVerticalLines(false);
		JViewport viewport = viewport(table);
		int firstLine = table.getColumnModel().getColumn(0).getWidth() - 1;
		int y = table.getHeight() + 40;
		assertEquals(viewport.getBackground().getRGB(), paint(viewport).getRGB(firstLine, y));

		table = new JTable(2, 3);
		viewport = viewport(table);
		// A fresh default table with lines shown, reusing firstLine and y from the earlier
		// identical table. The ORANGE viewport background must show at that spot instead of the
		// grid.
		viewport.setBackground(Color.ORANGE);
		assertEquals(Color.ORANGE.getRGB(), paint(viewport).getRGB(firstLine, y));
	}

	@Test
	void viewportOfATableHeaderPaintsNoBackground() {
		JViewport viewport = new JViewport();
		viewport.setUI((ViewportUI) ScrollViewportUI.createUI(viewport));
		viewport.setView(new JTableHeader());
		viewport.setSize(100, 40);
		assertFalse(viewport.isOpaque());
		// Alpha of the bottom-middle pixel, where 0 means nothing was painted.
		assertEquals(0, paint(viewport).getRGB(50, 39) >>> 24);

		// Putting a table back as the view must make the viewport opaque again.
		viewport.setView(new JTable(1, 1));
		assertTrue(viewport.isOpaque());
	}
}
