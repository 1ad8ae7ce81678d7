package com.nokia.widgets.progress.models;

import java.util.Observable;

/**
 * The settings of a progress dialog: whether it is active, whether the user may close it,
 * whether closing it disposes of it, its completion mode and the delay before it comes up. Each
 * setter tells the observers.
 */
public class SimpleProgressModel extends Observable
{
	private boolean active;
	private boolean closable = true;
	private boolean disposeOnClose;
	private String completionMode;
	private long delay;

	/**
	 * @return whether the dialog is active; false at first
	 */
	public boolean isActive()
	{
		return active;
	}

	/**
	 * @param active whether the dialog is active
	 */
	public void setActive(boolean active)
	{
		this.active = active;
		fireChange();
	}

	/**
	 * @return whether the user may close the dialog; true at first
	 */
	public boolean isClosable()
	{
		return closable;
	}

	/**
	 * @param closable whether the user may close the dialog
	 */
	public void setClosable(boolean closable)
	{
		this.closable = closable;
		fireChange();
	}

	/**
	 * @return whether closing the dialog disposes of it; false at first
	 */
	public boolean isDisposeOnClose()
	{
		return disposeOnClose;
	}

	/**
	 * @param disposeOnClose whether closing the dialog disposes of it
	 */
	public void setDisposeOnClose(boolean disposeOnClose)
	{
		this.disposeOnClose = disposeOnClose;
		fireChange();
	}

	/**
	 * @return the completion mode, as the application set it, or null
	 */
	public String getCompletionMode()
	{
		return completionMode;
	}

	/**
	 * @param completionMode the completion mode
	 */
	public void setCompletionMode(String completionMode)
	{
		this.completionMode = completionMode;
		fireChange();
	}

	/**
	 * @return the delay in milliseconds between the start of the work and the dialog's coming up;
	 *         0 at first
	 */
	public long getDelay()
	{
		return delay;
	}

	/**
	 * @param delay the delay in milliseconds between the start of the work and the dialog's
	 *            coming up
	 */
	public void setDelay(long delay)
	{
		this.delay = delay;
		fireChange();
	}

	private void fireChange()
	{
		setChanged();
		notifyObservers();
	}
}
