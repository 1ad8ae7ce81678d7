package com.nokia.widgets.progress;

/**
 * Shows the dialog of a presenter, on the event dispatch thread.
 */
class ShowDialogRunnable implements Runnable
{
	final ProgressPresenter presenter;

	ShowDialogRunnable(ProgressPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void run()
	{
		presenter.getDialog().setVisible(true);
	}
}
