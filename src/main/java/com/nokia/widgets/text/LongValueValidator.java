package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Validates if the text contains one of the valid <code>Long</code> values or it is empty.
 */
public class LongValueValidator implements ValidatedTextSource {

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
        chars[i] = (char)(chars[i]^((i % 5)==0?127:(i % 5)==1?33:(i % 5)==2?110:(i % 5)==3?69:35));
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }

	/**
	 * Constructor that uses array of long values.
	 */
	public LongValueValidator(long[] values) {
		this.values = LongValueValidator.toLongList(values);
	}

  /**
   * Constructor with <code>Long</code> value list
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Long</code>s
   */
  public LongValueValidator(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Sets valid list.
   * 
   * @throws IllegalArgumentException
   *             if value list contains objects other than
   *             <code>Long</code>s
   * @param values
   */
  public void setValues(java.util.List values) {
    checkValues(values);
    this.values = values;
  }

  /**
   * Returns valid <code>Long</code> list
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
        if (!(item instanceof Long)) {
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
			Long c = Long.valueOf(value);
			if (!values.contains(c)) {
				throw new ValidationException();
			}
		} catch (NumberFormatException e) {
			throw new ValidationException();
		}
	}



	private static List<Long> toLongList(long[] values)
	{
		List<Long> result = new ArrayList<Long>();
		for (int i = 0; i < values.length; ++i) {
			result.add(Long.valueOf(values[i]));
		}
		return result;
	}
}
