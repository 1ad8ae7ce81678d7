package com.nokia.widgets.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A document for whole numbers between a minimum and a maximum. It refuses
 * any character but digits (and a leading minus sign while the minimum is
 * below zero), and any value that more digits could only take further out of
 * the range: a value of zero or more above the maximum, or a value below zero
 * under the minimum. A value that may still grow into the range while it is
 * typed, such as 1 for a minimum of 8, is taken; a
 * {@link NumberRangeValidator} reports it if it stays out of the range.
 */
public class IntegerDocument extends BaseDocument {

	private static final long serialVersionUID = 1L;

	/** The most digits a value may hold, so that it fits in a long. */
	private static final int MAX_DIGITS = 18;

	/** The smallest value allowed. */
	private int minimum;

	/** The greatest value allowed. */
	private int maximum;

	/**
	 * Creates an empty document for values from minimum to maximum.
	 * 
	 * @param minimum
	 *            the smallest value allowed
	 * @param maximum
	 *            the greatest value allowed
	 */
	public IntegerDocument(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Sets the smallest value allowed and fires the change as
	 * {@link DecimalDocument#setMinValue(double)} does; the text already held
	 * is kept.
	 * 
	 * @param minimum
	 *            the smallest value allowed
	 */
	public void setMinimum(int minimum) {
		int oldMinimum = this.minimum;
		this.minimum = minimum;
		propertySupport.firePropertyChange(DecimalDocument.lookupStrings[4], oldMinimum, minimum);
	}

	/**
	 * Sets the greatest value allowed and fires the change as
	 * {@link DecimalDocument#setMaxValue(double)} does; the text already held
	 * is kept.
	 * 
	 * @param maximum
	 *            the greatest value allowed
	 */
	public void setMaximum(int maximum) {
		int oldMaximum = this.maximum;
		this.maximum = maximum;
		propertySupport.firePropertyChange(DecimalDocument.lookupStrings[3], oldMaximum, maximum);
	}

	/**
	 * Inserts the string if the text it gives is allowed; otherwise refuses
	 * it through {@link #rejectInput()}.
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		if (str == null || str.length() == 0) {
			return;
		}
		StringBuilder text = new StringBuilder(getText(0, getLength()));
		text.insert(offset, str);
		if (!isAllowed(text.toString())) {
			rejectInput();
			return;
		}
		super.insertString(offset, str, attributes);
	}

	/**
	 * Tells whether the document may hold the given text.
	 */
	private boolean isAllowed(String text) {
		boolean negative = text.charAt(0) == '-';
		if (negative && minimum >= 0) {
			return false;
		}
		int start = negative ? 1 : 0;
		int digits = text.length() - start;
		if (digits == 0) {
			// a lone minus sign, before the digits are typed
			return true;
		}
		if (digits > MAX_DIGITS) {
			return false;
		}
		for (int index = start; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		long value = Long.parseLong(text);
		if (value >= 0) {
			return value <= maximum;
		}
		return value >= minimum;
	}

}
