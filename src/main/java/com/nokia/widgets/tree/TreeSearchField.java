package com.nokia.widgets.tree;

import com.nokia.widgets.text.SearchTextField;
import com.nokia.widgets.treetable.TreeTable;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A search field for the tree of a {@link TreeTable}. A subclass runs the
 * search between {@link #beginSearch()} and {@link #endSearch()}, which tell
 * the search listeners that the results are reset and then updated, and finds
 * the nodes' places with {@link #getParentNode(Object)} and
 * {@link #getPathForNode(Object)}.
 */
public abstract class TreeSearchField extends SearchTextField implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /** A search stops once it has found more matches than this; -1 for no limit. */
    protected int maxMatches = maxSearchCount;

    private final TreeTable treeTable;

    /** The parent of each node while a search runs. */
    private Map<Object, Object> parents;

    /**
     * Creates a search field for the tree of a tree table.
     *
     * @param treeTable the tree table whose tree is searched
     */
    public TreeSearchField(TreeTable treeTable) {
        super(treeTable);
        this.treeTable = treeTable;
    }

    /**
     * Creates the action that runs the search.
     *
     * @return the action
     */
    protected abstract ActionListener createActionListener();

    @Override
    protected ActionListener createSearchAction() {
        return createActionListener();
    }

    /**
     * Sets the most matches to find, for the field and its searches.
     */
    @Override
    public void setMaxSearchCount(int maxSearchCount) {
        super.setMaxSearchCount(maxSearchCount);
        maxMatches = maxSearchCount;
    }

    /**
     * Starts a search: the listeners hear that the results are reset.
     */
    protected void beginSearch() {
        parents = findParents();
        fireSearchReset();
    }

    /**
     * Ends a search: the listeners hear that the results are updated.
     */
    protected void endSearch() {
        parents = null;
        fireSearchUpdate();
    }

    /**
     * @param node a node of the tree
     * @return the node's parent, or null for the root
     */
    protected Object getParentNode(Object node) {
        return (parents != null ? parents : findParents()).get(node);
    }

    /**
     * @param node a node of the tree
     * @return the path from the root to the node
     */
    protected TreePath getPathForNode(Object node) {
        Map<Object, Object> parentMap = parents != null ? parents : findParents();
        LinkedList<Object> nodes = new LinkedList<Object>();
        for (Object n = node; n != null; n = parentMap.get(n)) {
            nodes.addFirst(n);
        }
        return new TreePath(nodes.toArray());
    }

    /**
     * The searched table has changed: the listeners hear that the results
     * are reset.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        fireSearchReset();
    }

    private Map<Object, Object> findParents() {
        TreeModel model = treeTable.getTree().getModel();
        Map<Object, Object> parentMap = new HashMap<Object, Object>();
        for (TreeModelIterator nodes = new TreeModelIterator(model); nodes.hasNext();) {
            Object node = nodes.next();
            for (int i = 0; i < model.getChildCount(node); i++) {
                parentMap.put(model.getChild(node, i), node);
            }
        }
        return parentMap;
    }
}
