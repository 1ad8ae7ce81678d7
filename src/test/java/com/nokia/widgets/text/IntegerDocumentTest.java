/*
 * Tests integer documents that refuse keystrokes which would take the text out of their
 * minimum-maximum range. type feeds characters one at a time at the end of the document, as typing
 * would, and returns the text that remains, so refused keys simply vanish. The last test ties a
 * NumberRangeValidator to a document's minimum through property change events.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class IntegerDocumentTest {

	private static String type(Document document, String keys) throws BadLocationException {
		for (char key : keys.toCharArray()) {
			document.insertString(document.getLength(), String.valueOf(key), null);
		}
		return document.getText(0, document.getLength());
	}

	@Test
	void numberFieldTakesDigitsWithinItsRange() throws Exception {
		PTextField field = NumberFieldFactory.createNumberField(-50, 100);
		// In -5x0 the x is refused, giving -50, which is still within the range of -50 to 100.
		assertEquals("-50", type(field.getDocument(), "-5x0"));
		field.setText("");
		// 101 exceeds 100, so the final 1 is dropped and 10 stays.
		assertEquals("10", type(field.getDocument(), "101"));
		field.setText("");
		// -51 is below -50, so the 1 is dropped and -5 stays.
		assertEquals("-5", type(field.getDocument(), "-51"));
	}

	@Test
	void minusSignIsRefusedWhileTheMinimumIsNotNegative() throws Exception {
		// A minimum of 0 makes the minus sign a refused key, leaving 7.
		assertEquals("7", type(new IntegerDocument(0, 10), "-7"));
	}

	@Test
	void newLimitsApplyToTheNextInput() throws Exception {
		IntegerDocument document = new IntegerDocument(0, 100);
		document.setMaximum(20);
		// After the maximum drops to 20, the 5 is refused because 25 would exceed it.
		assertEquals("2", type(document, "25"));
		document.setMinimum(-9);
		document.remove(0, document.getLength());
		// With the minimum lowered to -9, a minus sign is accepted on the next input.
		assertEquals("-9", type(document, "-9"));
	}

	@Test
	void rangeValidatorFollowsTheMinimumWhileItListens() throws Exception {
		IntegerDocument document = new IntegerDocument(0, 100);
		document.insertString(0, "5", null);
		ValidationRequest request = new ValidationRequest(this, document);
		NumberRangeValidator validator = new NumberRangeValidator(0, 100);
		// The validator's own range of 0 to 100 accepts the document's 5.
		assertDoesNotThrow(() -> validator.validate(request));
		document.addPropertyChangeListener(validator);
		document.setMinimum(10);
		// While listening, the validator takes the document's new minimum of 10, so 5 now fails.
		assertThrows(ValidationException.class, () -> validator.validate(request));
		document.removePropertyChangeListener(validator);
		document.setMinimum(0);
		// After removal, the change back to 0 is not heard, so the validator keeps 10 and 5 still
		// fails.
		assertThrows(ValidationException.class, () -> validator.validate(request));
	}
}
