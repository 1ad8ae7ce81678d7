package com.nokia.widgets.progress.views;

/**
 * Builds the item rows of a {@link ProgressView} again, from the first page.
 */
class RelayoutTask implements Runnable {

	final ProgressView view;

	RelayoutTask(ProgressView view) {
		this.view = view;
	}

	public void run() {
		view.buildItems(-1);
	}
}
