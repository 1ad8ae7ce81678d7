/*
 * Tests that ComponentValidator gives a text field a TipHoverListener when its text fails
 * validation, and gives none when it passes. The validator built from {1, 2} rejects "7" and
 * accepts "2". Validating twice must not stack a second listener.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.EventListener;

import org.junit.jupiter.api.Test;

class ComponentValidatorTest {

	/**
	 * Counts only the tip listeners, so listeners the field already had do not affect the result.
	 */
	private static long tips(EventListener[] listeners) {
		return Arrays.stream(listeners).filter(TipHoverListener.class::isInstance).count();
	}

	@Test
	void failedValidationGivesTheFieldOneTipListener() {
		PTextField field = new PTextField("7");
		field.setValidator(new IntegerValueValidator(new int[] { 1, 2 }));
		ComponentValidator validator = new ComponentValidator(field);

		validator.validateComponent();
		validator.validateComponent();

		assertEquals(1, tips(field.getMouseListeners()));
		// After two failed validations, each listener list holds exactly one tip listener.
		assertEquals(1, tips(field.getMouseMotionListeners()));
	}

	@Test
	void passedValidationGivesNoTip() {
		PTextField field = new PTextField("2");
		field.setValidator(new IntegerValueValidator(new int[] { 1, 2 }));

		new ComponentValidator(field).validateComponent();

		assertEquals(0, tips(field.getMouseListeners()));
	}
}
