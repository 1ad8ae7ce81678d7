/*
 * Checks that HighlightTreeCellRenderer marks the tree row under the mouse. The tree gets
 * HighlightingTreeUI and a fixed size, and mouse events are dispatched to it directly. The marks
 * helper then renders one row and reads the renderer's isHit flag.
 */
package com.nokia.widgets.tree;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;

import org.junit.jupiter.api.Test;

import com.nokia.laf.HighlightingTreeUI;

class HighlightTreeCellRendererTest {

	private static JTree tree() {
		JTree tree = new JTree();
		// The default JTree model has enough rows for row 2 to exist.
		tree.setUI((TreeUI) HighlightingTreeUI.createUI(tree));
		tree.setSize(300, 200);
		return tree;
	}

	private static void mouse(JTree tree, int id, int x, int y) {
		tree.dispatchEvent(new MouseEvent(tree, id, 0, 0, x, y, 0, false));
	}

	/**
	 * Renders the given row as unselected, collapsed, non-leaf and unfocused, then reads isHit.
	 */
	private static boolean marks(JTree tree, int row) {
		HighlightTreeCellRenderer renderer = (HighlightTreeCellRenderer) tree.getCellRenderer();
		renderer.getTreeCellRendererComponent(tree, tree.getPathForRow(row).getLastPathComponent(), false, false,
				false, row, false);
		return renderer.isHit;
	}

	@Test
	void rendererMarksTheRowUnderTheMouseUntilItLeaves() {
		JTree tree = tree();
		Rectangle row = tree.getRowBounds(2);

		// The whole width of the row counts, not only its label.
		mouse(tree, MouseEvent.MOUSE_MOVED, 290, row.y + 2);
		assertTrue(marks(tree, 2));
		assertFalse(marks(tree, 1));

		// Leaving the tree clears the mark, even though the position is still over the same row.
		mouse(tree, MouseEvent.MOUSE_EXITED, 290, row.y + 2);
		assertFalse(marks(tree, 2));
	}

	@Test
	void disabledTreeMarksNoRow() {
		JTree tree = tree();
		Rectangle row = tree.getRowBounds(2);
		mouse(tree, MouseEvent.MOUSE_MOVED, 10, row.y + 2);
		// Disabling the tree after the mouse has moved over row 2 still suppresses the mark.
		tree.setEnabled(false);
		assertFalse(marks(tree, 2));
	}
}
