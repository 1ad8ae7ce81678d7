package com.nokia.widgets.folderbrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Watches a folder browser tree while it loads the folders of a node it is
 * about to expand: once the loading is done, it stops the tree's expand
 * timer and gives the tree back the selection model it saved.
 */
class ExpandTimerListener
	implements ActionListener
{
	private final FolderBrowserTree tree;

	ExpandTimerListener(FolderBrowserTree tree)
	{
		this.tree = tree;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (tree.expandPending)
			return;
		tree.stopExpandTimer();
		if (tree.savedSelectionModel != null)
		{
			tree.setSelectionModel(tree.savedSelectionModel);
			tree.savedSelectionModel = null;
		}
	}
}
