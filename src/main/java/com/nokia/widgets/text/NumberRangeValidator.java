package com.nokia.widgets.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;

import com.nokia.widgets.text.utils.DocumentUtilities;
import com.nokia.widgets.util.MessageResources;

/**
 * A {@link PropertyChangeListener} implementation that attempts to validate
 * {@link Number} entries so not to fall under the minimum and/or above the
 * maximum values given.
 *
 */

public class NumberRangeValidator implements ValidatedTextSource,
		PropertyChangeListener {

	private double minimum = Double.MIN_VALUE;
	
	private double maximum = Double.MAX_VALUE;

	private static final String[] strings;

	public NumberRangeValidator(double minimum, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Sets the minimum value, note no validation is done on the maximum value.
	 * 
	 * @param minimum
	 */
	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}

	/**
	 * Sets the maximum value, note no validation is done on the minimum value.
	 * 
	 * @param maximum
	 */
	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	/**
	 * Returns the minimum value.
	 * 
	 * @return minimum
	 */
	public double getMinimum() {
		return minimum;
	}

	/**
	 * Returns the maximum value.
	 * 
	 * @return maximum
	 */
	public double getMaximum() {
		return maximum;
	}

	/**
	 * Checks the incoming text against the range of numbers provided upon
	 * construction and throws a {@link ValidationException} if it is outside
	 * that range. Empty text is accepted.
	 * 
	 * @see com.nokia.widgets.text.ValidatedTextSource#validate
	 * (com.nokia.widgets.text.ValidationRequest)
	 */
	@Override
	public void validate(ValidationRequest request) throws ValidationException {

		String text;

		try {
			text = request.getDocument().getText(0, request.getDocument().getLength());
		} catch (BadLocationException ex) {
			throw new ValidationException();
		}

		if (text.trim().length() == 0) {
			// empty text is accepted
			return;
		}

		try {
			if (isNumberInRange(text)) {

				String message = MessageResources.getMessage(strings[2]);

				// Use the rounded min/max values for documents derived from
				// IntegerDocument or DecimalDocument.

				if (request.getDocument() != null
						&& (request.getDocument() instanceof IntegerDocument || request
								.getDocument() instanceof DecimalDocument)) {
					message = MessageFormat.format(message, text, String
							.valueOf(Math.round(minimum)), String
							.valueOf(Math.round(maximum)));
				} else {
					message = MessageFormat.format(message, text, String
							.valueOf(minimum), String.valueOf(maximum));
				}

				throw new ValidationException(message);
			}

		} catch (NumberFormatException ex) {
			throw new ValidationException();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange
	 * (java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		String property = evt.getPropertyName();
		Object obj = evt.getNewValue();

		if (obj instanceof Number) {
			Double value = ((Number) obj).doubleValue();

			if (strings[0].equals(property)) {
				minimum = value;
			} else if (strings[1].equals(property)) {
				maximum = value;
			}
		}
	}

	/**
	 * Compares the input with the current minimum and maximum values.
	 * 
	 * @param input
	 * @return {@code true} if the input fails the numeric check or lies
	 *         outside the current minimum and maximum
	 * @throws NumberFormatException
	 */
	protected boolean isNumberInRange(String input)
			throws NumberFormatException {

		boolean isInRange = true;

		if (DocumentUtilities.isNumeric(input.trim())) {

			double value = Double.parseDouble(input);

			if ((value < minimum) || (value > maximum)) {
				isInRange = true;
			} else {
				isInRange = false;
			}
		}

		return isInRange;
	}

	/**
	 * Decodes an entry of the string table by XOR with a rotating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ keyAt(index));
			index++;
		}
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 65;
		case 1:
			return 74;
		case 2:
			return 45;
		case 3:
			return 72;
		default:
			return 78;
		}
	}

	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}

}
