package com.nokia.widgets.progress.views;

import com.nokia.widgets.progress.ProgressPresenter;

import java.awt.Window;

/**
 * The dialog of a progress bar: holds the {@link ProgressBarPanel} of its presenter's controller.
 */
public class ModelRegistry extends ProgressDialog {

	/**
	 * @param owner the window that owns the dialog, or null
	 * @param presenter the presenter
	 */
	public ModelRegistry(Window owner, ProgressPresenter presenter) {
		super(owner, presenter);
	}
}
