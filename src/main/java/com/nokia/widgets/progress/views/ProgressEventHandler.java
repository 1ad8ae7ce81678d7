package com.nokia.widgets.progress.views;

/**
 * Handles the events of a progress view.
 */
public interface ProgressEventHandler {

	/**
	 * @param evt the event
	 */
	void handleEvent(ProgressEvent evt);
}
