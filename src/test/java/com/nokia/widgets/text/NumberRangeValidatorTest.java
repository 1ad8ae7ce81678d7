package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

class NumberRangeValidatorTest {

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
	void numberFieldShowsAValueBelowTheRangeAsAnError() {
		PTextField field = NumberFieldFactory.createNumberField(0, 100);
		field.setValidator(new NumberRangeValidator(10, 100));
		field.setValidateOnFocusLost(true);

		field.setText("5");
		loseFocus(field);
		assertTrue(field.isValidationVisible());

		field.setText("50");
		loseFocus(field);
		assertFalse(field.isValidationVisible());
	}

	@Test
	void rangeIncludesItsLimits() {
		NumberRangeValidator validator = new NumberRangeValidator(-1.5, 2.5);
		assertDoesNotThrow(() -> validator.validate(request("-1.5")));
		assertDoesNotThrow(() -> validator.validate(request("2.5")));
		assertDoesNotThrow(() -> validator.validate(request("")));
		assertThrows(ValidationException.class, () -> validator.validate(request("-1.51")));
		assertThrows(ValidationException.class, () -> validator.validate(request("2.51")));
	}

	@Test
	void textThatIsNoNumberIsRefused() {
		NumberRangeValidator validator = new NumberRangeValidator(0, 10);
		assertThrows(ValidationException.class, () -> validator.validate(request("5x")));
	}

	@Test
	void stepIsCountedFromTheMinimum() {
		NumberStepValidator validator = new NumberStepValidator(1, 3, 0.25);
		assertDoesNotThrow(() -> validator.validate(request("1.75")));
		assertDoesNotThrow(() -> validator.validate(request("3")));
		assertThrows(ValidationException.class, () -> validator.validate(request("1.8")));
		assertThrows(ValidationException.class, () -> validator.validate(request("0.75")));
		assertThrows(ValidationException.class, () -> validator.validate(request("3.25")));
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
