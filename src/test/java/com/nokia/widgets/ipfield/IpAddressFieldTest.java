/*
 * Checks how the IP address field and its handler accept or refuse text, when the field shows its
 * validation mark, and how the shared strict level changes clearing.
 */
package com.nokia.widgets.ipfield;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.text.Fields;
import com.nokia.widgets.text.ValidationException;

class IpAddressFieldTest {

	@Test
	void ipv6FieldTakesAndGivesAnAddressAndShowsAWrongOne() {
		// The field built with VERSION_1 is the one that accepts IPv6 text in this test.
		IpAddressField field = new IpAddressField(IpAddressField.VERSION_1);

		field.setAddress("fe80::1");
		// Losing focus is what triggers validation of the entered text.
		Fields.loseFocus(field);
		assertEquals("fe80::1", field.getAddress());
		assertFalse(field.isValidationVisible());

		// A second "::" makes the address invalid, and the mark shows after focus is lost.
		field.setAddress("fe80::1::2");
		Fields.loseFocus(field);
		assertTrue(field.isValidationVisible());
	}

	@Test
	void ipv4FieldRefusesLetters() {
		IpAddressField field = new IpAddressField();
		// Letters are refused as they are set: the address stays empty and the mark shows without
		// any focus change.
		field.setAddress("1a");
		assertEquals("", field.getAddress());
		assertTrue(field.isValidationVisible());
	}

	@Test
	void ipv4PartOver255IsNoAddress() {
		IpAddressHandler handler = new IpAddressHandler(IpAddressField.VERSION_0);
		// 255 is the largest part accepted; 256, or only three parts, makes validate throw.
		assertDoesNotThrow(() -> handler.validate(Fields.request("10.0.0.255")));
		assertThrows(ValidationException.class, () -> handler.validate(Fields.request("10.0.0.256")));
		assertThrows(ValidationException.class, () -> handler.validate(Fields.request("10.0.0")));
	}

	@Test
	void strictFieldRefusesToBeClearedInsteadOfThrowing() {
		IpAddressField field = new IpAddressField();
		field.setAddress("12");
		// strictLevel is static and shared by every field, so it is reset in finally to keep other
		// tests on the default level.
		BaseIpFilter.strictLevel = 1;
		try {
			// At level 1, clearing does not throw; the field keeps "12" and shows its mark
			// instead.
			assertDoesNotThrow(() -> field.setAddress(""));
			assertEquals("12", field.getAddress());
			assertTrue(field.isValidationVisible());
		} finally {
			BaseIpFilter.strictLevel = 0;
		}
	}
}
