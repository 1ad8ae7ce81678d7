package com.nokia.widgets.progress;

/**
 * Told by a {@link ProgressController} of the cancel, stop and complete actions, and asked
 * whether a stop or a completion may go ahead.
 */
public interface ProgressListener
{
	/**
	 * The work was cancelled.
	 */
	void onCancel();

	/**
	 * The work was stopped.
	 */
	void onStop();

	/**
	 * @return whether the listener's part of the work has stopped
	 */
	boolean isStopped();

	/**
	 * @return whether the listener's part of the work may complete
	 */
	boolean canComplete();

	/**
	 * The work was completed.
	 */
	void onComplete();
}
