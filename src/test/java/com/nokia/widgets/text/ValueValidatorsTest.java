package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

class ValueValidatorsTest {

	private static void loseFocus(PTextField field) {
		for (FocusListener listener : field.getFocusListeners()) {
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
	}

	private static ValidationRequest request(String text) throws BadLocationException {
		PlainDocument document = new PlainDocument();
		document.insertString(0, text, null);
		return new ValidationRequest(text, document);
	}

	@Test
	void fieldTakesBlankAndListedValuesOnly() {
		PTextField field = new PTextField(10);
		field.setValidator(new IntegerValueValidator(new int[] { 1, 2, 3 }));
		field.setValidateOnFocusLost(true);

		field.setText("4");
		loseFocus(field);
		assertTrue(field.isValidationVisible());

		field.setText("2");
		loseFocus(field);
		assertFalse(field.isValidationVisible());

		field.setText("  ");
		loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void textThatIsNoNumberIsRefused() {
		IntegerValueValidator validator = new IntegerValueValidator(new int[] { 1 });
		assertThrows(ValidationException.class, () -> validator.validate(request("one")));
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
		assertDoesNotThrow(() -> validator.validate(request("5000000000")));
		assertThrows(ValidationException.class, () -> validator.validate(request("5000000001")));
	}

	@Test
	void doubleValidatorComparesValuesNotTexts() throws Exception {
		DoubleValueValidator validator = new DoubleValueValidator(new double[] { 2.5 });
		assertDoesNotThrow(() -> validator.validate(request("2.50")));
		assertThrows(ValidationException.class, () -> validator.validate(request("2.51")));
	}
}
