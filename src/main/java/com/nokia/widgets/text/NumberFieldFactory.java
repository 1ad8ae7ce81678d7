package com.nokia.widgets.text;

import javax.swing.SwingConstants;

/**
 * Creates text fields for numbers.
 */
public final class NumberFieldFactory {

	private NumberFieldFactory() {
	}

	/**
	 * Creates a field for whole numbers from minimum to maximum: it holds an
	 * {@link IntegerDocument} with these limits, aligns its text to the
	 * trailing edge and is as wide as the longest value allowed.
	 * 
	 * @param minimum
	 *            the smallest value allowed
	 * @param maximum
	 *            the greatest value allowed
	 * @return the new field
	 */
	public static PTextField createNumberField(int minimum, int maximum) {
		int columns = Math.max(String.valueOf(minimum).length(), String.valueOf(maximum).length());
		PTextField field = new PTextField(new IntegerDocument(minimum, maximum), null, columns);
		field.setHorizontalAlignment(SwingConstants.TRAILING);
		return field;
	}

}
