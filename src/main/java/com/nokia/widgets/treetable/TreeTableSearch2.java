package com.nokia.widgets.treetable;

import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.table.ListenableTableModel;
import com.nokia.widgets.table.ModelChangeEvent;
import com.nokia.widgets.table.ModelChangeListener;
import com.nokia.widgets.tree.TreeModelIterator;
import com.nokia.widgets.tree.TreeSearchField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeTableSearch2 extends TreeSearchField implements ModelChangeListener {

	protected TreeTable treeTable;
    private List<SearchMatch> matches = new LinkedList<SearchMatch>();
	
    public TreeTableSearch2(TreeTable treeTable) {
        super(treeTable);
        setName(strings[6]);
        this.treeTable = treeTable;
        treeTable.addPropertyChangeListener(strings[7], this);
        if (treeTable.getModel() instanceof ListenableTableModel) {
            ((ListenableTableModel) treeTable.getModel()).addChangeListener(this);
        }
    }
    
    /**
     * Returns the tree table we're searching
     */
    public TreeTable getTreeTable() {
        return treeTable;
    }

    /**
     * Returns the list of search matches
     */
    public List<SearchMatch> getMatches() {
        return matches;
    }
    
    @Override
    protected ActionListener createActionListener() {
    	return new SearchListener();
    }
    
	/**
	 * Finds the matches and reveals the first one.
	 */
    protected void findMatches(Iterator<?> iter, Pattern pattern) {
        findMatches(iter, pattern, null, true);
    }    

    /**
     * Finds the matches and sets the properties
     * @param treePath a path to reveal, or null to reveal the first match
     * @param forceExpand currently not used
     */
    protected void findMatches(Iterator<?> iter, Pattern pattern, TreePath treePath, boolean forceExpand) {

    	String searchPattern = pattern.pattern().replaceAll(strings[4], strings[5]);
        
        JTree tree = treeTable.getTree();
        TreePath selectionPath = tree.getSelectionPath();
        
        // go through the iterator of nodes, stopping once more than maxMatches have been found
        while (iter.hasNext() && (maxMatches == -1 || getMatches().size() <= maxMatches)) {
        	
        	Object node = iter.next();
        	
        	// if the node is a root node and the tree's root is not visible
        	// skip this node
            if (!tree.isRootVisible() && getParentNode(node) == null) {
            	continue;
            }
            
                	TreePath currPath = getPathForNode(node);
                	int currRow = tree.getRowForPath(currPath);
                	// check the first column
                	String text = treeTable.convertValueToText(node, tree.isRowSelected(currRow), tree.isExpanded(currRow), true, currRow, 0, false);
					boolean needsExpanding = true;
					
                	Matcher matcher = pattern.matcher(text.toUpperCase());
                	while (matcher.find()) {
                		if (needsExpanding) {
                			tree.expandPath(currPath.getParentPath());
                			needsExpanding = false;
                			currRow = tree.getRowForPath(currPath);
                		}
                		getMatches().add(new SearchMatch(currPath, searchPattern, 0, matcher.start()));
                	}
                	
                	// now check successive columns
                	for (int col = 1; col < treeTable.getColumnCount(); col++) {
                		text = treeTable.convertValueToText(node, tree.isRowSelected(currRow), tree.isExpanded(currRow), true, currRow, col, false);
                		matcher = pattern.matcher(text.toUpperCase());
                		while (matcher.find()) {
                        	if (needsExpanding) {
                    			tree.expandPath(currPath.getParentPath());
                    			needsExpanding = false;
                    			currRow = tree.getRowForPath(currPath);
                    		}
                    		getMatches().add(new SearchMatch(currPath, searchPattern, col, matcher.start()));
                		}
                	}
        } // while
        
        sortMatches();
        
        TreePath pathToReveal = null;
        if (treePath != null) {
        	pathToReveal = treePath;
        } else if (getMatches().size() > 0) {
        	pathToReveal = getMatches().get(0).getPath();
        }
		treeTable.scrollToPath(pathToReveal);
		if (selectionPath != null) {
			int row = treeTable.toViewRow(tree.getRowForPath(selectionPath));
			treeTable.getSelectionModel().addSelectionInterval(row,row);
		}

    }

    
    public void applyFilter(boolean walkWholeTree) {
        applyFilter(null, walkWholeTree);
    }
    
    /**
     * Re-runs the search with the current text.
     */
    public void refresh() {
        applyFilter(null, true);
    }

    /**
     * Searches the tree for the current text and reveals the given path or the first match.
     * @param inputTreePath the path to reveal, or null
     * @param applyToVisibleOnly passed on to findMatches
     */
    public void applyFilter(TreePath inputTreePath, boolean applyToVisibleOnly) {
        beginSearch();
        matches.clear();

        treeTable.getTree().stopEditing(); // stop any editing

        String filter = getText();
        treeTable.putClientProperty(strings[3], filter);
        treeTable.getTree().putClientProperty(strings[0], filter);
        if (filter == null || filter.length() == 0) {
            treeTable.repaint();
        } else {
            filter = filter.replaceAll(strings[1], strings[2]);
        	Pattern pattern = Pattern.compile(filter.toUpperCase());
            try {
                findMatches(getNodeIterator(), pattern, inputTreePath, applyToVisibleOnly);
            } catch (NullPointerException e) {
                // the search stops, keeping the matches found so far
            }
        }
        
        endSearch();
    }
    
    /**
     * Watch for the model getting set
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if (strings[8].equals(evt.getPropertyName())) {
            Object oldModel = evt.getOldValue();
            Object newModel = evt.getNewValue();
            if (oldModel instanceof ListenableTableModel) {
                ((ListenableTableModel) oldModel).removeChangeListener(this);
            }
            if (newModel instanceof ListenableTableModel) {
                ((ListenableTableModel) newModel).addChangeListener(this);
            }
            sortMatches();
        }
    }

    
    /**
     * Sorts the array of filter matches based on the tree
     * so that we can easily step through them with the down
     * arrow key in the "next match" text field
     */
    private void sortMatches() {
        HeaderTableModel sorter = treeTable.getModel() instanceof HeaderTableModel ? (HeaderTableModel) treeTable.getModel() : null;
        Collections.sort(getMatches(), new RowComparator(sorter));
    }
    
    /**
     * Implements sorting of SearchMatches based on tree row and column
     */
    private class RowComparator implements Comparator<SearchMatch> {
        private final HeaderTableModel sorter;
        public RowComparator(HeaderTableModel sorter) {
            this.sorter = sorter;
        }
        @Override
        public int compare(SearchMatch o1, SearchMatch o2) {
            JTree tree = treeTable.getTree();
            // row
            int r1 = tree.getRowForPath(o1.getPath());
            int r2 = tree.getRowForPath(o2.getPath());
            r1 = sorter == null ? r1 : sorter.toViewRow(r1);
            r2 = sorter == null ? r2 : sorter.toViewRow(r2);
            if (r1 != r2) {
                return r1 - r2;
            }
            // column
            int c1 = treeTable.convertColumnIndexToView(o1.getColumn());
            int c2 = treeTable.convertColumnIndexToView(o2.getColumn());
            if (c1 != c2) {
                return c1 - c2;
            }
            // final, position in the text
            return o1.getStart() - o2.getStart();
        }
    }

    
    /**
     * Returns an iterator on the nodes of the tree's model.
     */
    protected Iterator<?> getNodeIterator() {
        return new TreeModelIterator(treeTable.getTree().getModel());
    }

    
    public final class SearchListener implements ActionListener {
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		refresh();
    	}
    }

    @Override
    public void modelChanged(ModelChangeEvent event) {
    	// nothing to do
    }
    
    @Override
    public void dataChanged(ModelChangeEvent event) {
    	sortMatches();
    }

	private static final String[] strings;

	/**
	 * Decodes the string table
	 */
	static {
		String[] encoded = {"", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			while (i < chars.length) {
				int key;
				switch (i % 5) {
					case 0:
						key = 29;
						break;
					case 1:
						key = 97;
						break;
					case 2:
						key = 106;
						break;
					case 3:
						key = 113;
						break;
					default:
						key = 89;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

}
