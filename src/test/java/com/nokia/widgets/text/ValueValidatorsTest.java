/*
 * Checks the value-list validators for int, long and double values. Text passes when it is blank
 * or when it parses to one of the listed values, and fails with ValidationException otherwise. The
 * list-based constructors and setValues refuse elements of the wrong boxed type with
 * IllegalArgumentException.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class ValueValidatorsTest {

	@Test
	void integerValidatorTakesBlankAndListedValuesOnly() {
		IntegerValueValidator validator = new IntegerValueValidator(new int[] { 1, 2, 3 });
		assertDoesNotThrow(() -> validator.validate(Fields.request("2")));
		// Whitespace-only text counts as blank and passes.
		assertDoesNotThrow(() -> validator.validate(Fields.request("  ")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("4")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("one")));
	}

	@Test
	void listOfTheWrongElementTypeIsRefused() {
		// 1L is a Long, 1 is an Integer and 1f is a Float, each the wrong boxed type for its
		// validator.
		assertThrows(IllegalArgumentException.class, () -> new IntegerValueValidator(List.of(1L)));
		assertThrows(IllegalArgumentException.class, () -> new LongValueValidator(List.of(1)));
		assertThrows(IllegalArgumentException.class, () -> new DoubleValueValidator(List.of(1f)));
		IntegerValueValidator validator = new IntegerValueValidator(List.of(1));
		assertThrows(IllegalArgumentException.class, () -> validator.setValues(List.of("1")));
	}

	@Test
	void longValidatorTakesValuesBeyondTheIntRange() throws Exception {
		// 5 000 000 000 exceeds the int maximum of 2 147 483 647, so only a long comparison can
		// hold it.
		LongValueValidator validator = new LongValueValidator(new long[] { 5_000_000_000L });
		assertDoesNotThrow(() -> validator.validate(Fields.request("5000000000")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("5000000001")));
	}

	@Test
	void doubleValidatorComparesValuesNotTexts() throws Exception {
		DoubleValueValidator validator = new DoubleValueValidator(new double[] { 2.5 });
		// "2.50" parses to 2.5 and matches, even though its text differs from the listed value.
		assertDoesNotThrow(() -> validator.validate(Fields.request("2.50")));
		assertThrows(ValidationException.class, () -> validator.validate(Fields.request("2.51")));
	}
}
