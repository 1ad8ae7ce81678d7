package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Validates if the text contains one of the valid <code>Integer</code> values or it is empty.
 */
public class IntegerValueValidator implements ValidatedTextSource {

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
        chars[i] = (char)(chars[i]^((i % 5)==0?41:(i % 5)==1?119:(i % 5)==2?49:(i % 5)==3?118:8));
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }

	/**
	 * Constructor that uses array of integer values.
	 */
	public IntegerValueValidator(int[] values) {
		this.values = IntegerValueValidator.toIntegerList(values);
	}

  /**
   * Constructor with <code>Integer</code> value list
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Integer</code>s
   */
  public IntegerValueValidator(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Sets valid list.
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Integer</code>s
   * @param values
   */
  public void setValues(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Returns valid <code>Integer</code> list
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
        if (!(item instanceof Integer)) {
          throw new IllegalArgumentException(new StringBuilder(strings[0]).append(item).append(strings[1]).toString());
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
			Integer c = Integer.valueOf(value);
			if (!values.contains(c)) {
				throw new ValidationException();
			}
		} catch (NumberFormatException e) {
			throw new ValidationException();
		}
	}



	private static List<Integer> toIntegerList(int[] values)
	{
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < values.length; ++i) {
			result.add(Integer.valueOf(values[i]));
		}
		return result;
	}
}
