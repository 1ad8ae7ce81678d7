package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;



import org.junit.jupiter.api.Test;

class NumberRangeValidatorTest {

	@Test
	void numberFieldShowsAValueBelowTheRangeAsAnError() {
		PTextField field = NumberFieldFactory.createNumberField(0, 100);
		field.setValidator(new NumberRangeValidator(10, 100));
		field.setValidateOnFocusLost(true);

		field.setText("5");
		Fields.loseFocus(field);
		assertTrue(field.isValidationVisible());

		field.setText("50");
		Fields.loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void rangeIncludesItsLimits() {
		NumberRangeValidator validator = new NumberRangeValidator(-1.5, 2.5);
		assertDoesNotThrow(() -> validator.validate(Fields.request("-1.5")));
		assertDoesNotThrow(() -> validator.validate(Fields.request("2.5")));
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
		assertDoesNotThrow(() -> validator.validate(Fields.request("1.75")));
		assertDoesNotThrow(() -> validator.validate(Fields.request("3")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("1.8")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("0.75")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("3.25")));
	}

	@Test
	void stepOffTheGridOfAnIntegerDocumentIsRefused() throws Exception {
		IntegerDocument document = new IntegerDocument(0, 100);
		document.insertString(0, "15", null);
		NumberStepValidator validator = new NumberStepValidator(0, 100, 10);
		assertThrows(ValidationException.class, () -> validator.validate(new ValidationRequest(this, document)));
	}

	@Test
	void zeroStepIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new NumberStepValidator(0, 10, 0.0));
	}
}
