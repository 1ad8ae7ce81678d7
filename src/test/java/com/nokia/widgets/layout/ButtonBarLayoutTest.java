/*
 * Checks that the button bar layout puts the Button instance at the left and flows the other
 * buttons after it at one common size, and that removing that Button frees its place.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.buttons.Button;

class ButtonBarLayoutTest {

	private static JButton sized(JButton button, int width, int height) {
		button.setPreferredSize(new Dimension(width, height));
		return button;
	}

	@Test
	void leadingButtonStandsLeftAndOthersFlowAfterIt() {
		JPanel panel = new JPanel(new ButtonBarLayout());
		JButton first = sized(new JButton(), 50, 24);
		// This button is the Button subclass, and the layout treats it as the leading one however
		// it is added.
		JButton leading = sized(new Button(), 60, 20);
		JButton second = sized(new JButton(), 40, 30);
		panel.add(first);
		panel.add(leading);
		panel.add(second);
		panel.setSize(500, 80);
		panel.doLayout();

		// The leading button keeps its own 60 by 20 size and is centred on the 80 pixel height:
		// (80 - 20) / 2 = 30.
		assertEquals(new Rectangle(ButtonBarLayout.GAP, 30, 60, 20), leading.getBounds());
		int flowStart = ButtonBarLayout.LEFT_OFFSET + ButtonBarLayout.GAP + 60;
		// The flow buttons take the widest width, 60, and the tallest height, 30, so first sits at
		// y (80 - 30) / 2 = 25.
		assertEquals(new Rectangle(flowStart, 25, 60, 30), first.getBounds());
		assertEquals(new Rectangle(flowStart + 60 + ButtonBarLayout.GAP, 25, 60, 30), second.getBounds());

		// The expected preferred width is BUTTON_WIDTH plus 3 × 60, plus a slot of 3 gaps and 60,
		// plus one more gap and 60; the height is the tallest button plus PADDING above and below.
		int slot = 3 * ButtonBarLayout.GAP + 60;
		assertEquals(new Dimension(ButtonBarLayout.BUTTON_WIDTH + 3 * 60 + slot + ButtonBarLayout.GAP + 60,
				30 + 2 * ButtonBarLayout.PADDING), panel.getPreferredSize());
	}

	@Test
	void removingTheLeadingComponentFreesItsPlace() {
		JPanel panel = new JPanel(new ButtonBarLayout());
		JButton leading = sized(new Button(), 60, 20);
		JButton other = sized(new JButton(), 40, 20);
		panel.add(leading);
		panel.add(other);
		panel.remove(leading);
		panel.setSize(300, 40);
		panel.doLayout();

		// With the Button removed, the remaining button starts at LEFT_OFFSET, where the flow
		// would start with no leading button.
		assertEquals(ButtonBarLayout.LEFT_OFFSET, other.getX());
	}
}
