package com.nokia.widgets.text;

import com.nokia.widgets.util.MessageResources;

/**
 * Exception thrown during the validation process.
 * 
 * @see com.nokia.widgets.util.MessageResources
 */
public class ValidationException extends java.lang.Exception {

  /** Key of the default message */
  private final static String strings;

	static {
    char[] chars = "".toCharArray();
    for (int i = 0, l = chars.length; i < l; ++i)
      chars[i] = (char)(chars[i]^((i % 5)==0?88:(i % 5)==1?85:(i % 5)==2?56:(i % 5)==3?9:64));
    strings = new String(chars).intern();
	}
	
	/**
	 * Default constructor. 
	 */
	public ValidationException() {
		this(MessageResources.getString(strings));
	}

	/**
	 * Constructor with user defined message.
	 */
	public ValidationException(String message) {
		super(message);
	}

	/**
	 * Constructor with user defined message and cause
	 */
	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor with user defined cause
	 */
	public ValidationException(Throwable cause) {
		super(cause);
	}

}
