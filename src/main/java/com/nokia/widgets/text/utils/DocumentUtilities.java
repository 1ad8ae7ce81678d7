package com.nokia.widgets.text.utils;

import java.math.BigDecimal;

/**
 * Helpers for the text of documents.
 */
public final class DocumentUtilities {

	private DocumentUtilities() {
	}

	/**
	 * Tells whether the text is a decimal number: an optional sign, digits
	 * with at most one decimal point, and an optional exponent.
	 * 
	 * @param text
	 *            the text to check, or null
	 * @return true if the text is a number
	 */
	public static boolean isNumeric(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		try {
			new BigDecimal(text);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

}
