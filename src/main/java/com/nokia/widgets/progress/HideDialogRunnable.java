package com.nokia.widgets.progress;

/**
 * Hides the dialog of a presenter, on the event dispatch thread.
 */
class HideDialogRunnable implements Runnable
{
	final ProgressPresenter presenter;

	HideDialogRunnable(ProgressPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void run()
	{
		presenter.getDialog().setVisible(false);
	}
}
