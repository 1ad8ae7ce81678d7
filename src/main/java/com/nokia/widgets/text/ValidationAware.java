package com.nokia.widgets.text;

/**
 * A component that validates its input and can show the user that the input
 * is not valid.
 */
public interface ValidationAware {

	/**
	 * Shows the user that the current input is not valid.
	 */
	void showError();

	/**
	 * Called when an edit of the input has been rejected as not valid.
	 */
	void onInvalidInput();

	/**
	 * Tells whether the component validates its input.
	 * 
	 * @return true if the input is validated
	 */
	boolean isValidationEnabled();

	/**
	 * Tells whether the component currently shows that its input is not
	 * valid.
	 * 
	 * @return true while an error is shown
	 */
	boolean isValidationVisible();

}
