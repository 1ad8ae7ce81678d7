package com.nokia.widgets.progress.views;

import com.nokia.widgets.progress.ProgressPresenter;

import java.awt.Window;

/**
 * The dialog of a work made of steps: holds the {@link ProgressView} of its presenter's
 * controller.
 */
public class IndeterminateProgressDialogWindow extends ProgressDialog {

	/**
	 * @param owner the window that owns the dialog, or null
	 * @param presenter the presenter
	 */
	public IndeterminateProgressDialogWindow(Window owner, ProgressPresenter presenter) {
		super(owner, presenter);
	}
}
