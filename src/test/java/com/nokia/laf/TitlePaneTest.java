/*
 * Finds the close button of an internal frame's title pane and checks that it stands at the
 * trailing edge in both component orientations.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.jupiter.api.Test;

class TitlePaneTest {

	/**
	 * Installs the internal frame UI and applies the orientation, then lays out the north pane at
	 * 300 wide before scanning its buttons for the one closest to the trailing edge.
	 */
	private static JButton closeButton(ComponentOrientation orientation) {
		JInternalFrame frame = new JInternalFrame("title", true, true, true, true);
		frame.setUI(new LafInternalFrameUI(frame));
		frame.applyComponentOrientation(orientation);
		JComponent north = ((BasicInternalFrameUI) frame.getUI()).getNorthPane();
		assertTrue(north instanceof NokiaTitlePane);
		north.setSize(300, 24);
		north.doLayout();
		JButton close = null;
		for (Component c : north.getComponents()) {
			// Keeps the button with the largest x when left to right and the smallest x when right
			// to left, so close ends up as the outermost trailing button.
			if (c instanceof JButton && (close == null
					|| (orientation.isLeftToRight() ? c.getX() > close.getX() : c.getX() < close.getX()))) {
				close = (JButton) c;
			}
		}
		return close;
	}

	@Test
	void internalFrameButtonsStandAtTheTrailingEdge() {
		// On the 300 pixel pane, x above 200 means the last third for left to right, and x below
		// 100 means the first third for right to left.
		assertTrue(closeButton(ComponentOrientation.LEFT_TO_RIGHT).getX() > 200);
		assertTrue(closeButton(ComponentOrientation.RIGHT_TO_LEFT).getX() < 100);
	}
}
