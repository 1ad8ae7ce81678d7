package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;


import org.junit.jupiter.api.Test;

class ValueValidatorsTest {

	@Test
	void fieldTakesBlankAndListedValuesOnly() {
		PTextField field = new PTextField(10);
		field.setValidator(new IntegerValueValidator(new int[] { 1, 2, 3 }));
		field.setValidateOnFocusLost(true);

		field.setText("4");
		Fields.loseFocus(field);
		assertTrue(field.isValidationVisible());

		field.setText("2");
		Fields.loseFocus(field);
		assertFalse(field.isValidationVisible());

		field.setText("  ");
		Fields.loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void textThatIsNoNumberIsRefused() {
		IntegerValueValidator validator = new IntegerValueValidator(new int[] { 1 });
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("one")));
	}

	@Test
	void listOfTheWrongElementTypeIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new IntegerValueValidator(List.of(1L)));
		assertThrows(IllegalArgumentException.class, () -> new LongValueValidator(List.of(1)));
		assertThrows(IllegalArgumentException.class, () -> new DoubleValueValidator(List.of(1f)));
		IntegerValueValidator validator = new IntegerValueValidator(List.of(1));
		assertThrows(IllegalArgumentException.class, () -> validator.setValues(List.of("1")));
	}

	@Test
	void longValidatorTakesValuesBeyondTheIntRange() throws Exception {
		LongValueValidator validator = new LongValueValidator(new long[] { 5_000_000_000L });
		assertDoesNotThrow(() -> validator.validate(Fields.request("5000000000")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("5000000001")));
	}

	@Test
	void doubleValidatorComparesValuesNotTexts() throws Exception {
		DoubleValueValidator validator = new DoubleValueValidator(new double[] { 2.5 });
		assertDoesNotThrow(() -> validator.validate(Fields.request("2.50")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("2.51")));
	}
}
