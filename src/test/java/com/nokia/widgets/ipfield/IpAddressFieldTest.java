package com.nokia.widgets.ipfield;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.text.ValidationException;
import com.nokia.widgets.text.ValidationRequest;

class IpAddressFieldTest {

	private static void loseFocus(IpAddressField field) {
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
	void ipv6FieldTakesAndGivesAnAddressAndShowsAWrongOne() {
		IpAddressField field = new IpAddressField(IpAddressField.VERSION_1);

		field.setAddress("fe80::1");
		loseFocus(field);
		assertEquals("fe80::1", field.getAddress());
		assertFalse(field.isValidationVisible());

		field.setAddress("fe80::1::2");
		loseFocus(field);
		assertTrue(field.isValidationVisible());
	}

	@Test
	void ipv4FieldRefusesLetters() {
		IpAddressField field = new IpAddressField();
		field.setAddress("1a");
		assertEquals("", field.getAddress());
		assertTrue(field.isValidationVisible());
	}

	@Test
	void ipv4PartOver255IsNoAddress() {
		IpAddressHandler handler = new IpAddressHandler(IpAddressField.VERSION_0);
		assertDoesNotThrow(() -> handler.validate(request("10.0.0.255")));
		assertThrows(ValidationException.class, () -> handler.validate(request("10.0.0.256")));
		assertThrows(ValidationException.class, () -> handler.validate(request("10.0.0")));
	}

	@Test
	void strictFieldRefusesToBeClearedInsteadOfThrowing() {
		IpAddressField field = new IpAddressField();
		field.setAddress("12");
		BaseIpFilter.strictLevel = 1;
		try {
			assertDoesNotThrow(() -> field.setAddress(""));
			assertEquals("12", field.getAddress());
			assertTrue(field.isValidationVisible());
		} finally {
			BaseIpFilter.strictLevel = 0;
		}
	}
}
