package com.nokia.widgets.folderbrowser;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The error messages of a folder browser tree whose new folder could not be
 * created or whose folder could not be renamed. Each shows a modal error
 * message over the tree, in the words of the look and feel's file chooser:
 * its text for a folder that could not be created, or for a file or folder
 * that could not be renamed.
 */
final class FolderEditErrors
{
	private static final String CREATE_ERROR_KEY = "FileChooser.newFolderErrorText";

	private static final String RENAME_ERROR_KEY = "FileChooser.renameErrorTitleText";

	private FolderEditErrors()
	{}

	static void showCreateInvalidStartError(Component parent)
	{
		show(parent, CREATE_ERROR_KEY);
	}

	static void showCreateEmptyNameError(Component parent)
	{
		show(parent, CREATE_ERROR_KEY);
	}

	static void showCreateInvalidNameError(Component parent)
	{
		show(parent, CREATE_ERROR_KEY);
	}

	static void showCreateExistsError(Component parent)
	{
		show(parent, CREATE_ERROR_KEY);
	}

	static void showCreateFailedError(Component parent)
	{
		show(parent, CREATE_ERROR_KEY);
	}

	static void showRenameInvalidStartError(Component parent)
	{
		show(parent, RENAME_ERROR_KEY);
	}

	static void showRenameEmptyNameError(Component parent)
	{
		show(parent, RENAME_ERROR_KEY);
	}

	static void showRenameInvalidNameError(Component parent)
	{
		show(parent, RENAME_ERROR_KEY);
	}

	static void showRenameExistsError(Component parent)
	{
		show(parent, RENAME_ERROR_KEY);
	}

	static void showRenameFailedError(Component parent)
	{
		show(parent, RENAME_ERROR_KEY);
	}

	private static void show(Component parent, String key)
	{
		String message = UIManager.getString(key, parent.getLocale());
		JOptionPane.showMessageDialog(parent, message, message, JOptionPane.ERROR_MESSAGE);
	}
}
