package com.nokia.widgets.progress.views;

/**
 * The application's hook on the closing of a progress dialog.
 */
public interface ProgressDialogListener {

	/**
	 * The dialog is closing.
	 */
	void onClose();
}
