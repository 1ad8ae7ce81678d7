/*
 * Checks that the scroll pane border sets its insets from the kind of view and the pane's parent,
 * and that it fills the top and bottom insets in the view's colour with rounded corners.
 */
package com.nokia.laf.scrollbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

class ScrollPaneBorderTest {

	/**
	 * Wraps the view in a scroll pane with this border, so getInsets reports only what the border
	 * decides.
	 */
	private static JScrollPane framed(Component view) {
		JScrollPane pane = new JScrollPane(view);
		pane.setBorder(new ScrollPaneBorder());
		return pane;
	}

	@Test
	void insetsFollowTheKindOfView() {
		// A list gets 5 at the top and bottom and 1 at the sides, while a table left with its own
		// border gets no insets at all.
		assertEquals(new Insets(5, 1, 5, 1), framed(new JList<String>()).getInsets());
		assertEquals(new Insets(0, 0, 0, 0), framed(new JTable(2, 2)).getInsets());

		JTable table = new JTable(2, 2);
		table.setBorder(BorderFactory.createEmptyBorder());
		JScrollPane tablePane = framed(table);
		// Once the table has an empty border set it gets 1 on top, 1 at the sides and 5 below;
		// when its header is hidden, the top grows to 5 as it does for a list.
		assertEquals(new Insets(1, 1, 5, 1), tablePane.getInsets());
		table.getTableHeader().setVisible(false);
		assertEquals(new Insets(5, 1, 5, 1), tablePane.getInsets());
	}

	@Test
	void titledPanelsAndSplitPaneSidesGetNoFrame() {
		JPanel titled = new JPanel();
		titled.setBorder(BorderFactory.createTitledBorder("Options"));
		// A view that has a titled border gets no frame from the scroll pane.
		assertEquals(new Insets(0, 0, 0, 0), framed(titled).getInsets());

		JScrollPane list = framed(new JList<String>());
		JScrollPane table = framed(new JTable(2, 2));
		// Building the split pane makes both scroll panes its children; afterwards the list side
		// has no insets and the table side keeps only 1 on the left and right.
		new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, list, table);
		assertEquals(new Insets(0, 0, 0, 0), list.getInsets());
		assertEquals(new Insets(0, 1, 0, 1), table.getInsets());
	}

	@Test
	void paintsRoundedEndsInTheViewsColour() {
		JList<String> list = new JList<String>(new String[] { "a", "b" });
		list.setBackground(Color.RED);
		// Both scroll bars are turned off so the list fills the viewport and the only extra space
		// is the border's insets.
		JScrollPane pane = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setBorder(new ScrollPaneBorder());
		pane.setSize(40, 30);
		pane.doLayout();
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
		pane.paint(image.getGraphics());

		int red = Color.RED.getRGB();
		// The top and bottom insets are filled with the view's colour...
		assertEquals(red, image.getRGB(20, 2));
		assertEquals(red, image.getRGB(20, 27));
		// ...with their corners rounded off.
		assertNotEquals(red, image.getRGB(1, 1));
		assertNotEquals(red, image.getRGB(38, 1));
		assertNotEquals(red, image.getRGB(1, 29));
		assertNotEquals(red, image.getRGB(38, 29));
	}
}
