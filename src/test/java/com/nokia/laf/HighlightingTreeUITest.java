/*
 * Installs HighlightingTreeUI on a default JTree and clicks through Mouse. A press to the right of
 * a row's label, still within the row's height, must select that row, and a press below the last
 * row must select nothing. Both tests are skipped when there is no display.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;

import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class HighlightingTreeUITest {

	/**
	 * Builds a 300x200 tree with JTree's default sample model and the delegate under test.
	 */
	private static JTree tree() {
		// Swing's tree asks the toolkit for the menu shortcut key on each press.
		assumeFalse(GraphicsEnvironment.isHeadless());
		JTree tree = new JTree();
		tree.setUI((TreeUI) HighlightingTreeUI.createUI(tree));
		tree.setSize(300, 200);
		return tree;
	}

	@Test
	void pressRightOfARowsLabelSelectsTheRow() {
		JTree tree = tree();
		Rectangle row = tree.getRowBounds(1);
		// The click at x=290 must fall past the right end of row 1's bounds, so the test covers
		// more than a plain hit on the label.
		assertTrue(row.x + row.width < 290);

		Mouse.click(tree, 290, row.y + row.height / 2);
		assertArrayEquals(new int[] { 1 }, tree.getSelectionRows());
	}

	@Test
	void pressBelowTheLastRowSelectsNothing() {
		JTree tree = tree();
		Rectangle last = tree.getRowBounds(tree.getRowCount() - 1);

		Mouse.click(tree, 290, last.y + last.height + 20);
		assertEquals(0, tree.getSelectionCount());
	}
}
