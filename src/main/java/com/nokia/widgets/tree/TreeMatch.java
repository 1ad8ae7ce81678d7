package com.nokia.widgets.tree;

import javax.swing.tree.TreePath;

/**
 * A match of a search in a tree: the path of the matching node, and where in
 * the node's text the matched text starts. The tree's highlighting delegate
 * marks the current match in the node's label.
 */
public class TreeMatch {

    private final TreePath path;

    private final int start;

    private final String text;

    /**
     * Creates a match.
     *
     * @param path the path of the matching node
     * @param start the index in the node's text where the match starts
     * @param text the matched text
     */
    public TreeMatch(TreePath path, int start, String text) {
        this.path = path;
        this.start = start;
        this.text = text;
    }

    /**
     * Returns the path of the matching node.
     *
     * @return the path
     */
    public TreePath getPath() {
        return path;
    }

    /**
     * Returns the index in the node's text where the match starts.
     *
     * @return the start index
     */
    public int getStart() {
        return start;
    }

    /**
     * Returns the matched text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }
}
