package com.nokia.widgets.treetable;

import com.nokia.widgets.tree.TreeMatch;

import java.util.Objects;

import javax.swing.tree.TreePath;

/**
 * A match of a search in a {@link TreeTable}: the path of the matching node,
 * the column whose text matches, and where in that text the match starts.
 * Two matches of the same text at the same place are equal.
 */
public class SearchMatch extends TreeMatch {

    private final int column;

    /**
     * Creates a match.
     *
     * @param path the path of the matching node
     * @param text the matched text
     * @param column the model column whose text matches
     * @param start the index in the column's text where the match starts
     */
    public SearchMatch(TreePath path, String text, int column, int start) {
        super(path, start, text);
        this.column = column;
    }

    /**
     * @return the model column whose text matches
     */
    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchMatch)) {
            return false;
        }
        SearchMatch other = (SearchMatch) obj;
        return column == other.column && getStart() == other.getStart()
                && Objects.equals(getPath(), other.getPath()) && Objects.equals(getText(), other.getText());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath(), getText(), column, getStart());
    }
}
