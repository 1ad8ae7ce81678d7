package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Validates if the text contains one of the valid <code>Double</code> values or it is empty.
 */
public class DoubleValueValidator implements ValidatedTextSource {

  /** List of valid values */
  private java.util.List values;

  /** Parts of the message for invalid list items */
  private static final String[] strings;

  static {
    String[] encoded = { "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; ++n) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0, l = chars.length; i < l; ++i)
        chars[i] = (char)(chars[i]^((i % 5)==0?69:(i % 5)==1?116:(i % 5)==2?122:(i % 5)==3?30:72));
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
 
	/**
	 * Constructor that uses array of double values.
	 */
	public DoubleValueValidator(double[] values) {
		this.values = DoubleValueValidator.toDoubleList(values);
	}

  /**
   * Constructor with <code>Double</code> value list
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Double</code>s
   */
  public DoubleValueValidator(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Sets valid list.
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Double</code>s
   * @param values
   */
  public void setValues(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Returns valid <code>Double</code> list
   * 
   * @return values
   */
  public java.util.List getValues() {
    return this.values;
  }

  protected void checkValues(java.util.List values) {
    if (values != null) {
      for (java.util.Iterator i = values.iterator(); i.hasNext(); ) {
        Object item = i.next();
        if (!(item instanceof Double)) {
          throw new IllegalArgumentException(new StringBuilder(strings[1]).append(item).append(strings[0]).toString());
        }
      }

    }
  }

  /**
   * Checks if <code>ValidatedText</code> is valid.
   */
	@Override
	public void validate(ValidationRequest request)
		throws ValidationException 
  {
    String value = "";
		try {
			value = request.getDocument().getText(0, request.getDocument().getLength());
		} catch (BadLocationException e) {
			throw new ValidationException();
		}
		if (value.trim().length() == 0) {
			return;
		}
		try {
			Double c = Double.valueOf(value);
			if (!values.contains(c)) {
				throw new ValidationException();
			}
		} catch (NumberFormatException e) {
			throw new ValidationException();
		}
	}



	private static List toDoubleList(double[] values) {
		List result = new ArrayList();
		for (int i = 0; i < values.length; ++i) {
			result.add(new Double(values[i]));
		}
		return result;
	}
}
