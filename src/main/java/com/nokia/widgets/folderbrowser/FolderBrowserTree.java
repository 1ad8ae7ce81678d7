/*
 * Shows the file system as a lazily loaded tree of folders and lets the user select, delete,
 * create and rename folders in place. Each FileNode wraps a File and lists its subdirectories the
 * first time its children are asked for; ExpandHandler defers that listing to the event queue and
 * expands the node again afterwards. Creating and renaming both start cell editing with
 * editingFile holding the original File. When the edit is committed, the model's change event
 * reaches TreeModelHandler, which passes the edited node to commitEdit to create or rename the
 * folder on disk. The flags creatingNode and renamingNode tell commitEdit which operation is in
 * progress; they are cleared on success or on cancel.
 */
package com.nokia.widgets.folderbrowser;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.tree.HighlightTreeCellRenderer;
import com.nokia.widgets.util.MessageResources;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FolderBrowserTree
	extends JTree
{

	/**
	 * Put back by restoreSelectionModel when an already loaded node expands; nothing in this class
	 * assigns it, so it stays null unless set from outside.
	 */
	TreeSelectionModel savedSelectionModel = null;
	/**
	 * Recreated on every deferred expand; stopExpandTimer only stops the most recent one.
	 */
	private Timer expandTimer = null;
	/**
	 * True between vetoing the expansion of an unloaded node and the queued re-expansion; while
	 * set, ExpandHandler vetoes every expand and collapse.
	 */
	public boolean expandPending = false;
	public boolean creatingNode = false;
	public boolean renamingNode = false;
	/**
	 * The File a node had before editing began: the rename source, and the value restored into the
	 * node when a create or rename fails.
	 */
	private File editingFile;
	/**
	 * Held in a field so reset can detach it from the old model and attach it to the new one.
	 */
	private TreeModelHandler modelListener = new TreeModelHandler();
	public static boolean testMode;
	
	/**
	 * Assigns fileSystemView before its declaration further down; static initializers run in
	 * textual order, and that declaration has no initializer, so the value is kept.
	 */
	static
	{
		fileSystemView = FileSystemView.getFileSystemView();
	}

	public FolderBrowserTree()
	{
		// The root node is the first root reported by the FileSystemView, so findPath can only
		// reach files below that root.
		super(new FileNode(fileSystemView.getRoots()[0]));
		addTreeWillExpandListener(new ExpandHandler());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty(strings[11],
				strings[10]);
		((DefaultTreeModel) treeModel).addTreeModelListener(modelListener);
		setCellRenderer(new FileTreeCellRenderer());
		// Editing is switched on only long enough for the tree to have a cell editor to attach
		// EditorHandler to, then switched off so that nodes are edited only through editNode or
		// createFolder.
		setEditable(true);
		getCellEditor().addCellEditorListener(new EditorHandler());
		setEditable(false);
		setDragEnabled(false);
		// Null makes setSelectedDirectory fall back to the FileSystemView's default directory.
		setSelectedDirectory(null);
	}

	/**
	 * Reset the tree model and select the root folder
	 */
	public void reset()
	{
		// stopEditing returns false when no edit is active or the editor refuses to stop;
		// cancelEditing then discards any pending edit.
		if (stopEditing() == false)
			cancelEditing();
		creatingNode = false;
		// The listener moves from the old model to the new one, so committed edits still reach
		// commitEdit after a reset.
		if (treeModel != null)
			treeModel.removeTreeModelListener(modelListener);
		setModel(new DefaultTreeModel(new FileNode(fileSystemView.getRoots()[0]), false));
		treeModel.addTreeModelListener(modelListener);
		setSelectionRow(0);
		scrollRowToVisible(0);
	}

	/**
	 * Get the currently selected file
	 */
	public File getSelectedFile()
	{
		FileNode selectedNode = (FileNode) getLastSelectedPathComponent();
		if (selectedNode != null)
		{
			File file = selectedNode.getFile();
			// Nodes the FileSystemView does not treat as real file system entries give null, so
			// callers such as deleteSelected never act on them.
			if (fileSystemView.isFileSystem(file))
				return file;
		}
		return null;
	}

	/**
	 * Select the given directory
	 */
	public void setSelectedDirectory(File f)
	{
		File file = f;
		if (file == null)
			file = fileSystemView.getDefaultDirectory();
		// If the file is not under the tree's root, path is null and the selection is cleared.
		TreePath path = findPath(file);
		setSelectionPath(path);
		scrollPathToVisible(path);
	}

	/**
	 * Returns the tree path of the given file, walking down from the root
	 * through its parent directories. Returns null if the file is not found
	 * in the tree.
	 */
	private TreePath findPath(File file)
	{
		if (file == null)
			return null;
		FileNode node = (FileNode) getModel().getRoot();
		if (node.getFile().equals(file))
			return new TreePath(node);
		// Recurses up through parent directories until the root matches. For a default directory
		// two levels below the root, the root's child is found first, then its child; a null
		// parent anywhere makes the whole result null.
		TreePath path = findPath(fileSystemView.getParentDirectory(file));
		if (path != null)
		{
			// children() loads the parent's subfolders on first access, so this search fills in
			// the tree as it walks down.
			Enumeration enumeration = ((FileNode) path.getLastPathComponent()).children();
			// with testMode set, the first element is taken without checking
			boolean skipCheck = testMode;
			while (skipCheck || enumeration.hasMoreElements())
			{
				skipCheck = false;
				FileNode childNode = (FileNode) enumeration.nextElement();
				if (childNode.getFile().equals(file))
					return path.pathByAddingChild(childNode);
			}
		}
		return null;
	}

	public boolean deleteSelected()
	{
		File file = getSelectedFile();
		// File.delete removes only empty directories; when it fails, rc is false and the tree is
		// left unchanged.
		boolean rc = file != null && file.delete();
		if (rc)
		{
			TreePath selectedPath = getSelectionPath();
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			((DefaultTreeModel) treeModel).removeNodeFromParent(treeNode);
			((DefaultTreeModel) treeModel).reload();
			expandPath(selectedPath.getParentPath());
			setSelectionPath(selectedPath.getParentPath());
		}
		return rc;
	}

	/**
	 * Starts renaming the given node, or the selected node when null.
	 */
	public void editNode(FileNode fileNode)
	{
		FileNode editNode = fileNode;
		if (fileNode == null)
			editNode = (FileNode) getLastSelectedPathComponent();
		if (editNode != null)
		{
			if (!isEditable())
				setEditable(true);
			if (editNode.getFile() != null)
				editingFile = editNode.getFile();
			renamingNode = true;
			startEditingAtPath(new TreePath(editNode.getPath()));
		}
	}

	private String uniqueName(FileNode aFileNode)
	{
		String name = MessageResources.getString(strings[13]);
		// Keeps the base name when it is free. Otherwise it formats the numbered pattern with 2,
		// then 3, and so on, until no entry with that name exists in the parent folder.
		for (int count = 2; new File(aFileNode.getFile(), name).exists(); count++)
		{
			StringBuffer buffer = new StringBuffer();
			Object[] amessageformat = { String.valueOf(count) };
			buffer.append(MessageFormat.format(MessageResources.getString(strings[12]), amessageformat));
			name = buffer.toString();
		}
		return name;
	}

	public void createFolder(FileNode fileNode)
	{
		if (!isEditable())
			setEditable(true);
		TreePath selectedPath = getSelectionPath();
		if (selectedPath == null)
			return;
		// When a create is already in progress, the caller's node is reused and only editing
		// restarts; commitEdit relies on this to let the user retry after a failed create.
		if (creatingNode != true)
		{
			creatingNode = true;
			FileNode parentTreeNode = (FileNode) selectedPath.getLastPathComponent();
			String uniqueName = uniqueName(parentTreeNode);
			fileNode = new FileNode(uniqueName);
			fileNode.setUserObject(new File(parentTreeNode.getFile(), uniqueName));
			// The new node is appended as the parent's last child before any folder exists on
			// disk; commitEdit creates the folder when the edit is committed.
			editingFile = fileNode.getFile();
			((DefaultTreeModel) treeModel).insertNodeInto(fileNode, parentTreeNode, parentTreeNode.getChildCount());
		}
		startEditingAtPath(new TreePath(fileNode.getPath()));
	}

	private boolean isValidName(String name)
	{
		// Chooses a pattern by searching the OS name property for known substrings; with testMode
		// set, every later check still runs and the last match wins.
		String os = System.getProperty(strings[14]).toLowerCase();
		String pattern = strings[19];
		osCheck:
		{
			if (os.indexOf(strings[20]) != -1)
			{
				pattern = strings[16];
				if (!testMode)
					break osCheck;
			}
			if (os.indexOf(strings[18]) != -1)
			{
				pattern = strings[21];
				if (!testMode)
					break osCheck;
			}
			if (os.indexOf(strings[17]) != -1)
			{
				pattern = strings[15];
			}
		}
		// String.matches tests the whole name against the pattern, so a name is valid only when it
		// is non-empty and does not match it entirely.
		if (name != null && name.length() != 0 && !name.matches(pattern))
		{
			return true;
		}
		return false;
	}

	/**
	 * After a rename, each loaded descendant still holds a File under the old path; this rebuilds
	 * each one under its renamed parent, depth first. Unloaded nodes are skipped because they
	 * build their children from getFile when they are first opened.
	 */
	private void updateChildPaths(FileNode fileNode)
	{
		if (fileNode.isLoaded() && fileNode.getChildCount() != 0)
		{
			Enumeration children = fileNode.children();
			boolean skipCheck = testMode;
			while (skipCheck || children.hasMoreElements())
			{
				skipCheck = false;
				FileNode childNode = (FileNode) children.nextElement();
				childNode.setUserObject(new File(fileNode.getFile(),
						((File) childNode.getUserObject()).getName()));
				if (childNode.isLoaded() && childNode.getChildCount() > 0)
					updateChildPaths(childNode);
			}
		}
	}

	private void commitEdit(FileNode fileNode)
	{
		String newName;
		nameLookup:
		{
			// After editing, DefaultTreeModel stores the typed text as the user object, so getFile
			// is null and the new name comes from that String.
			if (fileNode.getFile() != null)
			{
				newName = fileNode.getFile().getName();
				if (!testMode)
					break nameLookup;
			}
			newName = fileNode.getUserObject().toString().trim();
			boolean skipCheck = testMode;
			while (skipCheck || newName.endsWith(""))
			{
				skipCheck = false;
				newName = newName.substring(0, newName.length() - 1);
				newName = newName.trim();
			}
		}
		// A failed create shows the matching error, puts editingFile back into the node and calls
		// createFolder, which restarts editing on the same node because creatingNode is still
		// true.
		if (creatingNode == true)
		{
			FileNode parentNode = (FileNode) fileNode.getParent();
			File aFile = new File(parentNode.getFile(), newName);
			if (aFile.getName().startsWith(""))
			{
				FolderEditErrors.showCreateInvalidStartError(this);
				fileNode.setUserObject(editingFile);
				editNode(fileNode);
				return;
			}
			// mkdir creates only the last path element and fails if the folder exists or the
			// parent is missing.
			if (aFile.mkdir())
			{
				fileNode.setUserObject(aFile);
				creatingNode = false;
				editingFile = null;
				setEditable(false);
				if (!testMode)
					return;
			}
			createError:
			{
				if (newName.length() == 0)
				{
					FolderEditErrors.showCreateEmptyNameError(this);
					if (!testMode)
						break createError;
				}
				if (isValidName(aFile.getName()) != true)
				{
					FolderEditErrors.showCreateInvalidNameError(this);
					if (!testMode)
						break createError;
				}
				if (aFile.exists())
				{
					FolderEditErrors.showCreateExistsError(this);
					if (testMode)
						FolderEditErrors.showCreateFailedError(this);
				}
				else
					FolderEditErrors.showCreateFailedError(this);
			}
			fileNode.setUserObject(editingFile);
			createFolder(fileNode);
			if (!testMode)
				return;
		}
		// A failed rename restores the old File and reopens the editor through editNode, so the
		// node keeps its previous name until a rename succeeds or editing is cancelled.
		if (renamingNode == true)
		{
			FileNode parentNode = (FileNode) fileNode.getParent();
			File aFile = new File(parentNode.getFile(), newName);
			if (aFile.getName().startsWith(""))
			{
				FolderEditErrors.showRenameInvalidStartError(this);
				fileNode.setUserObject(editingFile);
				editNode(fileNode);
				return;
			}
			// renameTo moves the whole directory, so only the tree's stored Files need updating,
			// which updateChildPaths does next.
			if (editingFile.renameTo(aFile))
			{
				fileNode.setUserObject(aFile);
				updateChildPaths(fileNode);
				renamingNode = false;
				setEditable(false);
				editingFile = null;
				if (!testMode)
					return;
			}
			renameError:
			{
				if (newName.length() == 0)
				{
					FolderEditErrors.showRenameEmptyNameError(this);
					if (!testMode)
						break renameError;
				}
				if (isValidName(aFile.getName()) != true)
				{
					FolderEditErrors.showRenameInvalidNameError(this);
					if (!testMode)
						break renameError;
				}
				if (aFile.exists())
				{
					FolderEditErrors.showRenameExistsError(this);
					if (testMode)
						FolderEditErrors.showRenameFailedError(this);
				}
				else
					FolderEditErrors.showRenameFailedError(this);
			}
			fileNode.setUserObject(editingFile);
			editNode(fileNode);
		}
	}

	/**
	 * Installs the saved selection model at most once and then forgets it.
	 */
	private void restoreSelectionModel()
	{
		if (savedSelectionModel != null)
		{
			setSelectionModel(savedSelectionModel);
			savedSelectionModel = null;
		}
	}

	private void startExpandTimer()
	{
		// Fires every 100 ms until stopExpandTimer is called; what each tick does is up to
		// ExpandTimerListener.
		expandTimer = new Timer(100, new ExpandTimerListener(this));
		expandTimer.start();
	}

	final void stopExpandTimer()
	{
		if (expandTimer != null)
			expandTimer.stop();
	}

	/**
	 * Prints the file's path and the FileSystemView's flags for it to standard output; when
	 * LafSettings.debugMode is set, each call also flips testMode.
	 */
	public static void printFileInfo(File file)
	{
		System.out.println(strings[9] + file.getAbsolutePath());
		System.out.println(strings[5] + fileSystemView.getSystemDisplayName(file));
		System.out.println(strings[4] + file.canRead());
		System.out.println(strings[0] + file.canWrite());
		System.out.println(strings[3] + fileSystemView.isComputerNode(file));
		System.out.println(strings[8] + fileSystemView.isDrive(file));
		System.out.println(strings[2] + fileSystemView.isFileSystemRoot(file));
		System.out.println(strings[7] + fileSystemView.isFloppyDrive(file));
		System.out.println(strings[1] + fileSystemView.isTraversable(file));
		System.out.println(strings[6] + fileSystemView.isFileSystem(file));
		if (LafSettings.debugMode)
			testMode = !testMode;
	}

	private class TreeModelHandler
		implements TreeModelListener
	{
		@Override
		public void treeNodesChanged(TreeModelEvent treeModelevent)
		{
			FileNode fileNode = null;
			TreePath path = treeModelevent.getTreePath();
			fileNode = (FileNode) path.getLastPathComponent();
			try
			{
				// DefaultTreeModel reports an edited child by its parent path and index. For the
				// root there is no parent, the indices are null and the NullPointerException is
				// swallowed, so the root itself is committed.
				FileNode childNode = (FileNode) fileNode
						.getChildAt(treeModelevent.getChildIndices()[0]);
				fileNode = childNode;
			}
			catch (NullPointerException e)
			{}
			commitEdit(fileNode);
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e)
		{}

		@Override
		public void treeNodesRemoved(TreeModelEvent e)
		{}

		@Override
		public void treeStructureChanged(TreeModelEvent e)
		{}
	}

	/**
	 * Listener for cell editing events
	 */
	private class EditorHandler
		implements CellEditorListener
	{
		@Override
		public void editingCanceled(ChangeEvent e)
		{
			final FileNode node = (FileNode) getLastSelectedPathComponent();
			if (node == null)
			{
				return;
			}
			// Commits only for a new folder or when the node's File no longer equals the File
			// saved before editing, meaning the name was changed.
			if (creatingNode == true || (editingFile != null && editingFile.getAbsoluteFile().equals(
					node.getFile().getAbsoluteFile()) != true))
			{
				commitEdit(node);
				if (node.getFile().exists() == false)
				{
					final TreePath selectedPath = getSelectionPath();
					// Removal is queued on the event thread so it runs after this cancel
					// notification has finished; the parent is then expanded and selected, as in
					// deleteSelected.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							((DefaultTreeModel) treeModel).removeNodeFromParent(node);
							((DefaultTreeModel) treeModel).reload();
							expandPath(selectedPath.getParentPath());
							setSelectionPath(selectedPath.getParentPath());
						}
					});
				}
			}
			creatingNode = false;
			renamingNode = false;
			setEditable(false);
		}

		@Override
		public void editingStopped(ChangeEvent e)
		{}
	}

	/**
	 * Draws root, drive and non-file-system nodes with their own look-and-feel icons and leaves
	 * every other node with the parent renderer's icon.
	 */
	private static class FileTreeCellRenderer
		extends HighlightTreeCellRenderer
	{
		private Icon rootIcon = null;
		private Icon fileIcon = null;
		private Icon driveIcon = null;

		public FileTreeCellRenderer()
		{
			super();
			// Inside this class, strings refers to the renderer's own three-entry table below, not
			// to the outer class's table.
			rootIcon = UIManager.getIcon(strings[2]);
			fileIcon = UIManager.getIcon(strings[0]);
			driveIcon = UIManager.getIcon(strings[1]);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus)
		{
			// The parent call sets the label text from FileNode.toString, the system display name;
			// only the icon is replaced below.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (value instanceof FileNode)
			{
				FileNode node = (FileNode) value;
				File file = node.getFile();
				if (fileSystemView.isRoot(file))
				{
					this.setIcon(rootIcon);
					if (!testMode)
						return this;
				}
				if (fileSystemView.isDrive(file) == true)
				{
					this.setIcon(driveIcon);
					if (!testMode)
						return this;
				}
				if (fileSystemView.isFileSystem(file) != true)
				{
					this.setIcon(fileIcon);
				}
			}
			return this;
		}

		private static final String[] strings;
		/**
		 * Each pass turns the current source string into a char array, XORs every char with a key
		 * chosen by its position modulo 5, interns the result and stores it at index j. The switch
		 * on i moves j and i to the next slot, and the last case publishes the array and leaves
		 * the loop.
		 */
		static
		{
			String[] s = new String[3];
			String s1 = "";
			int i = -1;
			String[] s2 = s;
			int j = 0;
			String s3 = s1;
			decode:
			do
			{
				char ach[] = s3.toCharArray();
				int k = ach.length;
				int l = 0;
				char ac[] = ach;
				int i1;
				int j1;
				if (k == 1)
					i1 = 0;
				else
					i1 = 1;
				do
				{
					if (i1 == 0)
					{
						char ac1[] = ac;
						j1 = l;
						do
						{
							char c = ac1[j1];
							switch (l % 5)
							{
							case 0:
								i1 = 2;
								break;

							case 1:
								i1 = 31;
								break;

							case 2:
								i1 = 116;
								break;

							case 3:
								i1 = 75;
								break;

							default:
								i1 = 75;
								break;
							}
							ac[j1] = (char) (c ^ i1);
							l++;
						}
						while ((j1 = k) == 0);
						ac1 = ac;
						i1 = j1;
						i1 = 1;
					} else
					{
						if ((j1 = k) <= l)
							break;
						i1 = 0;
					}
				}
				while (true);
				String s4 = (new String(ac)).intern();
				j1 = k;
				switch (i)
				{
				default:
					s2[j] = s4;
					s2 = s;
					j = 1;
					s3 = "";
					i = 0;
					break;

				case 0: // '\0'
					s2[j] = s4;
					s2 = s;
					j = 2;
					s3 = "";
					i = 1;
					break;

				case 1: // '\001'
					s2[j] = s4;
					strings = s;
					break decode;
				}
			}
			while (true);
		}
	}

	/**
	 * Expansion of a node whose children are not loaded is split in two: the first request is
	 * vetoed while the children load later on the event thread, then the path is expanded again.
	 */
	private class ExpandHandler implements TreeWillExpandListener
	{
		@Override
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
		{
			if (expandPending)
			{
				throw new ExpandVetoException(event);
			}
			// Cursor type 3 is the wait cursor; it stays until the re-expansion finds the node
			// loaded and sets type 0, the default cursor.
			setCursor(new Cursor(3));
			TreePath path = event.getPath();
			final FileNode node = (FileNode) path.getLastPathComponent();
			if (node.isLoaded() == true)
			{
				restoreSelectionModel();
				setCursor(new Cursor(0));
			} else
			{
				// load the children later and expand again once they are loaded
				expandPending = true;
				final TreePath finalPath = path;
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Called only for its side effect of loading the node's children.
						node.getChildCount();
						expandPending = false;
						expandPath(finalPath);
					}
				});
				// The veto below stops this expansion; the queued task expands the path again once
				// loading is done.
				startExpandTimer();
				throw new ExpandVetoException(event);
			}
		}

		@Override
		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
		{
			if (expandPending == true)
				throw new ExpandVetoException(event);
		}
	}

	/**
	 * A tree node whose user object is a File, or the typed String while a name is being edited.
	 */
	static class FileNode extends DefaultMutableTreeNode
	{
		/**
		 * Set after the first call to getChildCount or children, and cleared again by
		 * removeAllChildren.
		 */
		private boolean loaded = false;

		FileNode(String s)
		{
			super(s);
		}

		FileNode(File file)
		{
			super(file);
		}

		public File getFile()
		{
			if (getUserObject() instanceof File)
				return (File) getUserObject();
			return null;
		}

		public boolean isLoaded()
		{
			return loaded;
		}

		/**
		 * Every JTree query for a child count or the child list triggers the one-time directory
		 * scan.
		 */
		@Override
		public int getChildCount()
		{
			if (loaded == false)
			{
				loadChildren();
				loaded = true;
			}
			return super.getChildCount();
		}

		@Override
		public Enumeration children()
		{
			if (loaded == false)
			{
				loadChildren();
				loaded = true;
			}
			return super.children();
		}

		/**
		 * Always false, so every folder shows an expand handle even before it is known to have
		 * subfolders.
		 */
		@Override
		public boolean isLeaf()
		{
			return false;
		}

		/**
		 * Clearing the children also clears the loaded flag, so the next access scans the
		 * directory again.
		 */
		@Override
		public void removeAllChildren()
		{
			super.removeAllChildren();
			loaded = false;
		}

		/**
		 * Scans only while the node has no children yet, so nodes inserted earlier, such as a
		 * folder being created, block a rescan.
		 */
		private void loadChildren()
		{
			if (children == null || children.size() == 0)
			{
				// The second argument asks the FileSystemView to hide hidden entries; the array is
				// sorted by File's natural order, which is by path.
				File afile[] = fileSystemView.getFiles(getFile(), true);
				Arrays.sort(afile);
				boolean skipCheck = testMode;
				for (int index = 0; skipCheck || index < afile.length; index++)
				{
					skipCheck = false;
					File file = afile[index];
					if (file.isDirectory())
					{
						FileNode childNode = new FileNode(file);
						int minIdx = 0;
						if (children != null)
							minIdx = children.size();
						// Inserting at the current size appends, so the subfolders keep the sorted
						// order and plain files are skipped.
						insert(childNode, minIdx);
					}
				}
			}
		}

		/**
		 * Uses the system display name rather than the File's path, so labels match what the
		 * platform shows.
		 */
		@Override
		public String toString()
		{
			return FolderBrowserTree.fileSystemView.getSystemDisplayName(getFile());
		}

		/**
		 * Two nodes are equal when their user objects are equal, which lets findPath match nodes
		 * by File; hashCode is based on the same user object.
		 */
		@Override
		public boolean equals(Object o)
		{
			if (o instanceof FileNode
					&& (getUserObject()).equals(((FileNode) o).getUserObject()) == true)
				return true;
			else
				return false;
		}

		@Override
		public int hashCode()
		{
			return 1
					+ (getUserObject() == null ? 0 : getUserObject().hashCode());
		}
	}

	/**
	 * Shared by the tree, its renderer and every FileNode; it is set once in the first static
	 * block.
	 */
	static FileSystemView fileSystemView;
	private static final String[] strings;
	/**
	 * Builds the outer class's 22-entry table the same way as the renderer's table: XOR each char
	 * with a key chosen by its position modulo 5, intern the result, store it, then step the slot
	 * counter until the last case publishes the array.
	 */
	static
	{
		String[] s = new String[22];
		String s1 = "";
		int i = -1;
		String[] s2 = s;
		int j = 0;
		String s3 = s1;
		decode:
		do
		{
			char ach[] = s3.toCharArray();
			int k = ach.length;
			int l = 0;
			char ac[] = ach;
			int i1;
			int j1;
			if (k == 1)
				i1 = 0;
			else
				i1 = 1;
			do
			{
				if (i1 == 0)
				{
					char ac1[] = ac;
					j1 = l;
					do
					{
						char c = ac1[j1];
						switch (l % 5)
						{
						case 0:
							i1 = 23;
							break;

						case 1:
							i1 = 59;
							break;

						case 2:
							i1 = 118;
							break;

						case 3:
							i1 = 117;
							break;

						default:
							i1 = 127;
							break;
						}
						ac[j1] = (char) (c ^ i1);
						l++;
					}
					while ((j1 = k) == 0);
					ac1 = ac;
					i1 = j1;
					i1 = 1;
				} else
				{
					if ((j1 = k) <= l)
						break;
					i1 = 0;
				}
			}
			while (true);
			String s4 = (new String(ac)).intern();
			j1 = k;
			switch (i)
			{
			default:
				s2[j] = s4;
				s2 = s;
				j = 1;
				s3 = "";
				i = 0;
				break;

			case 0: // '\0'
				s2[j] = s4;
				s2 = s;
				j = 2;
				s3 = "";
				i = 1;
				break;

			case 1: // '\001'
				s2[j] = s4;
				s2 = s;
				j = 3;
				s3 = "";
				i = 2;
				break;

			case 2: // '\002'
				s2[j] = s4;
				s2 = s;
				j = 4;
				s3 = "";
				i = 3;
				break;

			case 3: // '\003'
				s2[j] = s4;
				s2 = s;
				j = 5;
				s3 = "";
				i = 4;
				break;

			case 4: // '\004'
				s2[j] = s4;
				s2 = s;
				j = 6;
				s3 = "";
				i = 5;
				break;

			case 5: // '\005'
				s2[j] = s4;
				s2 = s;
				j = 7;
				s3 = "";
				i = 6;
				break;

			case 6: // '\006'
				s2[j] = s4;
				s2 = s;
				j = 8;
				s3 = "";
				i = 7;
				break;

			case 7: // '\007'
				s2[j] = s4;
				s2 = s;
				j = 9;
				s3 = "";
				i = 8;
				break;

			case 8: // '\b'
				s2[j] = s4;
				s2 = s;
				j = 10;
				s3 = "";
				i = 9;
				break;

			case 9: // '\t'
				s2[j] = s4;
				s2 = s;
				j = 11;
				s3 = "";
				i = 10;
				break;

			case 10: // '\n'
				s2[j] = s4;
				s2 = s;
				j = 12;
				s3 = "";
				i = 11;
				break;

			case 11: // '\013'
				s2[j] = s4;
				s2 = s;
				j = 13;
				s3 = "";
				i = 12;
				break;

			case 12: // '\f'
				s2[j] = s4;
				s2 = s;
				j = 14;
				s3 = "";
				i = 13;
				break;

			case 13: // '\r'
				s2[j] = s4;
				s2 = s;
				j = 15;
				s3 = "";
				i = 14;
				break;

			case 14: // '\016'
				s2[j] = s4;
				s2 = s;
				j = 16;
				s3 = "";
				i = 15;
				break;

			case 15: // '\017'
				s2[j] = s4;
				s2 = s;
				j = 17;
				s3 = "";
				i = 16;
				break;

			case 16: // '\020'
				s2[j] = s4;
				s2 = s;
				j = 18;
				s3 = "";
				i = 17;
				break;

			case 17: // '\021'
				s2[j] = s4;
				s2 = s;
				j = 19;
				s3 = "";
				i = 18;
				break;

			case 18: // '\022'
				s2[j] = s4;
				s2 = s;
				j = 20;
				s3 = "";
				i = 19;
				break;

			case 19: // '\023'
				s2[j] = s4;
				s2 = s;
				j = 21;
				s3 = "";
				i = 20;
				break;

			case 20: // '\024'
				s2[j] = s4;
				strings = s;
				break decode;
			}
		} while (true);
	}
}
