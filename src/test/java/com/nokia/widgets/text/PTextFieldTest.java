/*
 * Exercises PTextField's validation display, prompt text and clear icon. The validation tests set
 * a validator and simulate focus loss through Fields.loseFocus. The painting tests render the
 * field into an image with the paint helper and compare pixel arrays before and after a change,
 * since the prompt and the icon show nowhere else here.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.nokia.Mouse;

class PTextFieldTest {

	/**
	 * Paints the field at 200 × 26 into an off-screen RGB image and returns its pixels row by row,
	 * so two renderings can be compared with Arrays.equals.
	 */
	private static int[] paint(PTextField field) {
		field.setSize(200, 26);
		BufferedImage image = new BufferedImage(200, 26, BufferedImage.TYPE_INT_RGB);
		field.paint(image.getGraphics());
		return image.getRGB(0, 0, 200, 26, null, 0, 200);
	}

	@Test
	void validatorRunsOnFocusLossAndShowsTheError() {
		PTextField field = new PTextField(10);
		field.setValidator(request -> {
			if (request.getDocument().getLength() > 3) {
				throw new ValidationException("");
			}
		});
		field.setValidateOnFocusLost(true);

		field.setText("abcdef");
		Fields.loseFocus(field);
		assertTrue(field.isValidationVisible());

		// Three characters pass the validator, and the next focus loss hides the earlier error.
		field.setText("abc");
		Fields.loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void withoutFocusLossValidationNothingIsShown() {
		PTextField field = new PTextField("abcdef");
		field.setValidator(request -> {
			throw new ValidationException("");
		});
		// Focus-lost validation was never switched on here, so even a validator that always fails
		// shows nothing.
		Fields.loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void promptPaintsOnlyWhileEmpty() {
		PTextField field = new PTextField();
		field.setForeground(Color.BLACK);
		int[] plain = paint(field);
		field.setPrompt("search");
		assertFalse(Arrays.equals(plain, paint(field)));
		field.setText("x");
		int[] typed = paint(field);
		// Once text is typed, removing the prompt changes no pixel, which shows the prompt was not
		// painted.
		field.setPrompt(null);
		assertTrue(Arrays.equals(typed, paint(field)));
	}

	@Test
	void clickOnClearIconEmptiesTheField() {
		PTextField field = new PTextField("abc");
		int[] plain = paint(field);
		field.setClearable(true);
		assertFalse(Arrays.equals(plain, paint(field)));

		// A click at x 20 falls inside the text and leaves it unchanged.
		Mouse.click(field, 20, 13);
		assertEquals("abc", field.getText());
		// This point lies halfway into the right inset, which the clear icon occupies once the
		// field is clearable.
		Mouse.click(field, 200 - field.getInsets().right / 2 - 1, 13);
		assertEquals("", field.getText());
	}
}
