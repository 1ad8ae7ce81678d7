package com.nokia.widgets.text;

import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;

import com.nokia.widgets.util.MessageResources;

/**
 * Provides step validation for incoming number sequences.
 * 
 * 
 */
public class NumberStepValidator extends NumberRangeValidator {

	/** The step by which numbers can be increased or decreased. */
	protected double step;

	/**
	 * The required scale for the step, this value is currently unused.
	 */
	protected int scale = -1;

	private static final String[] strings;

	/**
	 * Creates a new {@link NumberStepValidator}, built from a minimum and
	 * maximum range as well as a suggested step.
	 * 
	 * @param minimum
	 *            the minimum number
	 * @param maximum
	 *            the maximum number
	 * @param step
	 *            the step by which numbers can be increased or decreased
	 * @throws IllegalArgumentException
	 *             if the step is zero
	 */
	public NumberStepValidator(double minimum, double maximum, double step) {
		super(minimum, maximum);

		if (BigDecimal.valueOf(step).compareTo(BigDecimal.ZERO) == 0)
			throw new IllegalArgumentException(strings[1]);

		this.step = step;
	}

	/**
	 * Creates a new {@link NumberStepValidator}, built from a minimum and
	 * maximum range as well as a suggested step and scale.
	 * 
	 * @param minimum
	 *            the minimum number
	 * @param maximum
	 *            the maximum number
	 * @param step
	 *            the step by which numbers can be increased or decreased
	 * @param scale
	 *            the decimal scale in which decimal numbers should conform to
	 * @throws IllegalArgumentException
	 *             if the step is zero
	 */
	public NumberStepValidator(double minimum, double maximum, double step,
			int scale) {
		this(minimum, maximum, step);

		this.scale = scale;
	}

	/**
	 * Sets the step used to determine what is a valid number entry to the step
	 * provided.
	 * 
	 * @param size
	 *            the number of steps from each every valid entry
	 */
	public void setStep(double size) {
		this.step = size;
	}

	/**
	 * Sets the number decimal places that a number must conform to in order to
	 * be considered valid.
	 * 
	 * @param scale
	 *            the number of decimal places to conform to
	 */
	public void setScale2(int scale) {
		this.scale = scale;
	}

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
			/*
			 * The step is measured from the minimum value.
			 */
			BigDecimal value = BigDecimal.valueOf(Double.parseDouble(text))
					.subtract(BigDecimal.valueOf(getMinimum()));

			if (isNumberInRange(text)
					|| value.remainder(BigDecimal.valueOf(step)).compareTo(
							BigDecimal.ZERO) != 0) {

				String message = MessageResources.getMessage(strings[0]);

				// Use the rounded min/max values for documents derived from
				// IntegerDocument or DecimalDocument.
				if (request.getDocument() != null
						&& (request.getDocument() instanceof IntegerDocument || request
								.getDocument() instanceof DecimalDocument)) {
					message = MessageFormat.format(message, text, String
							.valueOf(Math.round(getMinimum())), String
							.valueOf(Math.round(getMinimum())
									+ Math.round(step)), String
							.valueOf(Math.round(getMaximum())));
				} else {
					String theStep = String.valueOf(step);
					int scale = theStep.substring(theStep.indexOf("")).length() - 1;

					String min = String.valueOf(getMinimum());
					int minScale = min.substring(min.indexOf("")).length() - 1;

					message = MessageFormat.format(message, text, min, String
							.valueOf(new BigDecimal(getMinimum() + step)
									.setScale(Math.max(scale, minScale),
											BigDecimal.ROUND_HALF_UP)), String
							.valueOf(getMaximum()));
				}

				throw new ValidationException(message);
			}

		} catch (NumberFormatException ex) {
			throw new ValidationException();
		}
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
			return 13;
		case 1:
			return 70;
		case 2:
			return 70;
		case 3:
			return 118;
		default:
			return 40;
		}
	}

	static {
		strings = new String[] { decode(""), decode("") };
	}

}
