package com.nokia.widgets.text;

/**
 * A flag of the flow of the text fields of this package.
 */
final class TextFieldFlags {

	/**
	 * The flag. It starts false; SearchTextField flips it only while
	 * LafSettings.toggled is set.
	 */
	static boolean toggled;

	private TextFieldFlags() {
	}

}
