/*
 * Checks that a slider given the themed UI while it sits in a cell renderer pane drops its focused
 * key bindings, turns off focus traversal keys and ignores mouse presses, while a slider with no
 * such parent keeps its bindings and focus traversal.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.plaf.SliderUI;

import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class ThemedSliderUITest {

	private static final KeyStroke RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);

	/**
	 * Builds a 0 to 100 slider at value 50 and lays it out at 200 by 30 so that mouse coordinates
	 * land on the track.
	 */
	private static JSlider slider(boolean embedded) {
		JSlider slider = new JSlider(0, 100, 50);
		if (embedded) {
			// The renderer pane becomes the parent before setUI runs, and the embedded test
			// expects keys and presses to be off from that point.
			new CellRendererPane().add(slider);
		}
		slider.setUI((SliderUI) ThemedSliderUI.createUI(slider));
		slider.setSize(200, 30);
		slider.doLayout();
		return slider;
	}

	@Test
	void embeddedSliderTakesNoKeysFocusTraversalOrPresses() {
		JSlider slider = slider(true);

		assertNull(slider.getInputMap(JComponent.WHEN_FOCUSED).get(RIGHT));
		assertFalse(slider.getFocusTraversalKeysEnabled());

		// The press lands at x 190 of 200, near the maximum end, so any response to it would move
		// the value well away from 50.
		Mouse.click(slider, 190, 15);
		assertEquals(50, slider.getValue());
	}

	@Test
	void freeSliderKeepsItsKeysAndFocusTraversal() {
		JSlider slider = slider(false);

		assertNotNull(slider.getInputMap(JComponent.WHEN_FOCUSED).get(RIGHT));
		assertTrue(slider.getFocusTraversalKeysEnabled());
	}
}
