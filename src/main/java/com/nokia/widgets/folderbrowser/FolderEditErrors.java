package com.nokia.widgets.folderbrowser;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The error messages of a folder browser tree whose new folder could not be
 * created or whose folder could not be renamed. Each shows a modal error
 * message over the tree; the texts are not part of the library, so the
 * message carries none.
 */
final class FolderEditErrors
{
	private FolderEditErrors()
	{}

	static void showCreateInvalidStartError(Component parent)
	{
		show(parent);
	}

	static void showCreateEmptyNameError(Component parent)
	{
		show(parent);
	}

	static void showCreateInvalidNameError(Component parent)
	{
		show(parent);
	}

	static void showCreateExistsError(Component parent)
	{
		show(parent);
	}

	static void showCreateFailedError(Component parent)
	{
		show(parent);
	}

	static void showRenameInvalidStartError(Component parent)
	{
		show(parent);
	}

	static void showRenameEmptyNameError(Component parent)
	{
		show(parent);
	}

	static void showRenameInvalidNameError(Component parent)
	{
		show(parent);
	}

	static void showRenameExistsError(Component parent)
	{
		show(parent);
	}

	static void showRenameFailedError(Component parent)
	{
		show(parent);
	}

	private static void show(Component parent)
	{
		JOptionPane.showMessageDialog(parent, null, null, JOptionPane.ERROR_MESSAGE);
	}
}
