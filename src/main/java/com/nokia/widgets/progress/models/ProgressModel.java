package com.nokia.widgets.progress.models;

import java.util.Observable;

/**
 * The state of a piece of work that the library shows as progress. A controller changes it, and
 * the views and the presenter observe it.
 * <p>
 * The state numbers are those that the controller and the views read:
 * {@link #STATE_IDLE} (0), {@link #STATE_STOPPED} (1), {@link #STATE_DISABLED} (2) and
 * {@link #STATE_CANCELLED} (3).
 * <p>
 * The setters of this class record a value and tell no observer; {@link #fireChange()},
 * {@link #close()} and {@link #complete()} tell the observers.
 */
public class ProgressModel extends Observable
{
	/**
	 * The work has not ended: the state a new model starts in, and the one that the controller
	 * resets a model to when it closes it. The bar panel shows it as an indeterminate bar.
	 */
	public static final int STATE_IDLE = 0;

	/** The work was stopped by the controller's stop. The bar panel shows it as a full bar. */
	public static final int STATE_STOPPED = 1;

	/** The bar panel shows the work disabled. */
	public static final int STATE_DISABLED = 2;

	/** The work was cancelled by the controller's cancel. The bar panel shows it as an empty bar. */
	public static final int STATE_CANCELLED = 3;

	private int state = STATE_IDLE;
	private String onComplete;
	private boolean autoClose = true;
	private boolean pending;

	/**
	 * @return the state, one of the STATE_ constants
	 */
	public int getState()
	{
		return state;
	}

	/**
	 * Sets the state. Tells no observer: call {@link #fireChange()} for that.
	 * 
	 * @param state one of the STATE_ constants
	 * @throws IllegalArgumentException if the state is none of them
	 */
	public void setState(int state)
	{
		if (state < STATE_IDLE || state > STATE_CANCELLED)
			throw new IllegalArgumentException(String.valueOf(state));
		this.state = state;
	}

	/**
	 * Tells the observers that the model has changed.
	 */
	public void fireChange()
	{
		setChanged();
		notifyObservers();
	}

	/**
	 * Closes the current run: no completion is pending any more. Tells the observers.
	 */
	public void close()
	{
		pending = false;
		fireChange();
	}

	/**
	 * Marks the work as complete: its completion is pending until the run is closed. Tells the
	 * observers.
	 */
	public void complete()
	{
		pending = true;
		fireChange();
	}

	/**
	 * @return the step to take on completion, as the controller last set it, or null
	 */
	public String getOnComplete()
	{
		return onComplete;
	}

	/**
	 * @param onComplete the step to take on completion
	 */
	public void setOnComplete(String onComplete)
	{
		this.onComplete = onComplete;
	}

	/**
	 * @return whether the dialog of the work may close by itself; true at first
	 */
	public boolean isAutoClose()
	{
		return autoClose;
	}

	/**
	 * @param autoClose whether the dialog of the work may close by itself
	 */
	public void setAutoClose(boolean autoClose)
	{
		this.autoClose = autoClose;
	}

	/**
	 * @return whether a completion is pending
	 */
	public boolean isPending()
	{
		return pending;
	}

	/**
	 * @param pending whether a completion is pending
	 */
	public void setPending(boolean pending)
	{
		this.pending = pending;
	}
}
