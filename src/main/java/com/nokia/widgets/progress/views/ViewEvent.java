package com.nokia.widgets.progress.views;

/**
 * An event that a progress view sends its handlers.
 */
public class ViewEvent extends ProgressEvent {

	/**
	 * @param name the name of the event
	 */
	public ViewEvent(String name) {
		super(name);
	}
}
