/*
 * Checks that the grouped row layout gives each button the largest size in uniform mode, and
 * otherwise keeps each button's own size while applying the gap and the alignment.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class GroupedRowLayoutTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own layout and buttons.
	 */
	private final GroupedRowLayout layout = new GroupedRowLayout();

	private final JButton small = new JButton();

	private final JButton big = new JButton();

	private void layOut() {
		JPanel panel = new JPanel(layout);
		small.setPreferredSize(new Dimension(40, 20));
		big.setPreferredSize(new Dimension(90, 26));
		panel.add(small);
		panel.add(big);
		panel.setSize(600, 60);
		panel.doLayout();
	}

	@Test
	void uniformRowGivesEveryButtonTheLargestSize() {
		layOut();
		// In uniform mode both buttons take the larger 90 by 26 size, so the second starts 90 plus
		// the gap after the first.
		assertEquals(new Dimension(90, 26), small.getSize());
		assertEquals(new Dimension(90, 26), big.getSize());
		assertEquals(90 + layout.getGap(), big.getX() - small.getX());
	}

	@Test
	void gapAndAlignmentPlaceButtonsOfTheirOwnSize() {
		layout.setUniformSize(false);
		layout.setGap(12);
		layout.setAlignment(SwingConstants.CENTER);
		layOut();
		assertEquals(new Dimension(40, 20), small.getSize());
		// The small button keeps its 40 by 20 size, and the 12 pixel gap puts big 52 pixels
		// further on.
		assertEquals(40 + 12, big.getX() - small.getX());
		// Centred alignment puts small 3 pixels lower than big: (26 - 20) / 2 = 3.
		assertEquals(3, small.getY() - big.getY());
	}
}
