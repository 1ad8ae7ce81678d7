package com.nokia.widgets.progress.views;

/**
 * An event of the progress views, dialogs and presenters, known by its name.
 */
public class ProgressEvent {

	private final String name;

	/**
	 * @param name the name of the event
	 */
	public ProgressEvent(String name) {
		this.name = name;
	}

	/**
	 * @return the name of the event
	 */
	public String getName() {
		return name;
	}
}
