/*
 * Lays out JSplitPanes that use NokiaSplitPaneUI with one-touch expansion on. It clicks the
 * divider's two buttons through Mouse to check that they move the divider to an edge and back to
 * its previous place. It also checks the exact bounds of the divider and its buttons in both
 * orientations. splitPane lays out the pane first, which sizes the divider, and then the divider
 * itself, which places the buttons.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class NokiaSplitPaneUITest {

	private static JSplitPane splitPane(int orientation) {
		JSplitPane split = new JSplitPane(orientation, new JPanel(), new JPanel());
		split.setUI((SplitPaneUI) NokiaSplitPaneUI.createUI(split));
		split.setOneTouchExpandable(true);
		split.setSize(300, 200);
		// The divider starts at 100 in a 300x200 pane, and the click test expects it to come back
		// to 100.
		split.setDividerLocation(100);
		split.doLayout();
		divider(split).doLayout();
		return split;
	}

	private static BasicSplitPaneDivider divider(JSplitPane split) {
		return ((BasicSplitPaneUI) split.getUI()).getDivider();
	}

	/**
	 * The pane is laid out after each click, before the divider location is read or clicked again.
	 */
	private static void click(JSplitPane split, Component button) {
		Mouse.click(button);
		split.doLayout();
	}

	@Test
	void oneTouchButtonsMoveTheDividerToAnEdgeAndBack() {
		JSplitPane split = splitPane(JSplitPane.HORIZONTAL_SPLIT);
		BasicSplitPaneDivider divider = divider(split);
		assertTrue(divider instanceof NokiaSplitPaneDivider);
		Component left = divider.getComponent(0);
		Component right = divider.getComponent(1);
		// leftEdge is the left inset. rightEdge is the width minus the right inset and the divider
		// size: the last location at which the divider still fits.
		int leftEdge = split.getInsets().left;
		int rightEdge = split.getWidth() - split.getInsets().right - split.getDividerSize();

		// Left moves to the left edge, right restores 100, right again moves to the right edge,
		// and left restores 100.
		click(split, left);
		assertEquals(leftEdge, split.getDividerLocation());
		click(split, right);
		assertEquals(100, split.getDividerLocation());
		click(split, right);
		assertEquals(rightEdge, split.getDividerLocation());
		click(split, left);
		assertEquals(100, split.getDividerLocation());
	}

	@Test
	void oneTouchButtonsSitInsideTheDividerJustPastItsMiddle() {
		BasicSplitPaneDivider divider = divider(splitPane(JSplitPane.HORIZONTAL_SPLIT));
		// The divider is 10 wide and 198 high, 2 less than the pane's 200. The first button, 9
		// high at y=113, sits directly on top of the second at y=122, since 113+9=122.
		assertEquals(new Rectangle(0, 0, 10, 198), new Rectangle(divider.getSize()));
		assertEquals(new Rectangle(2, 113, 4, 9), divider.getComponent(0).getBounds());
		assertEquals(new Rectangle(2, 122, 4, 7), divider.getComponent(1).getBounds());

		divider = divider(splitPane(JSplitPane.VERTICAL_SPLIT));
		assertEquals(new Rectangle(0, 0, 298, 10), new Rectangle(divider.getSize()));
		// In the vertical split the order along x is reversed: component 1 comes first at x=163,
		// and component 0 follows at 163+9=172.
		assertEquals(new Rectangle(163, 2, 9, 4), divider.getComponent(1).getBounds());
		assertEquals(new Rectangle(172, 2, 7, 4), divider.getComponent(0).getBounds());
	}
}
