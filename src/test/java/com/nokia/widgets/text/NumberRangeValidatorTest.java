/*
 * Checks the numeric validators against field texts built by Fields.request. NumberRangeValidator
 * is tested for inclusive limits, empty text and non-numeric input. NumberStepValidator is tested
 * for a grid counted from its minimum, including over an IntegerDocument. Each case either passes
 * silently or throws ValidationException, and a zero step fails already in the constructor.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NumberRangeValidatorTest {

	@Test
	void rangeIncludesItsLimits() {
		NumberRangeValidator validator = new NumberRangeValidator(-1.5, 2.5);
		assertDoesNotThrow(() -> validator.validate(Fields.request("-1.5")));
		assertDoesNotThrow(() -> validator.validate(Fields.request("2.5")));
		// Empty text passes, so an unfilled field is not a range error.
		assertDoesNotThrow(() -> validator.validate(Fields.request("")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("-1.51")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("2.51")));
	}

	@Test
	void textThatIsNoNumberIsRefused() {
		NumberRangeValidator validator = new NumberRangeValidator(0, 10);
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("5x")));
	}

	@Test
	void stepIsCountedFromTheMinimum() {
		NumberStepValidator validator = new NumberStepValidator(1, 3, 0.25);
		// With minimum 1 and step 0.25, 1.75 is 1 + 3 × 0.25 and 3 is 1 + 8 × 0.25, so both lie on
		// the grid.
		assertDoesNotThrow(() -> validator.validate(Fields.request("1.75")));
		assertDoesNotThrow(() -> validator.validate(Fields.request("3")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("1.8")));
		// 0.75 lies on the grid (1 − 0.25) but below the minimum, and 3.25 lies above the maximum,
		// so the step validator also enforces the range.
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("0.75")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("3.25")));
	}

	@Test
	void stepOffTheGridOfAnIntegerDocumentIsRefused() throws Exception {
		IntegerDocument document = new IntegerDocument(0, 100);
		// "15" is inside 0..100, so only the step of 10 counted from 0 can refuse it.
		document.insertString(0, "15", null);
		NumberStepValidator validator = new NumberStepValidator(0, 100, 10);
		assertThrows(ValidationException.class, () -> validator.validate(new ValidationRequest(this, document)));
	}

	@Test
	void zeroStepIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new NumberStepValidator(0, 10, 0.0));
	}
}
