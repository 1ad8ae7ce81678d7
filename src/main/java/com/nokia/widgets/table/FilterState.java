package com.nokia.widgets.table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ListCellRenderer;

/**
 * The simple filtering settings of a table's columns: whether a column shows
 * its filter, whether the filter shows its popup button, and the renderer of
 * the filter's values. Columns are model columns.
 */
public class FilterState {

    private final Set<Integer> hiddenFilters = new HashSet<Integer>();
    private final Set<Integer> hiddenPopups = new HashSet<Integer>();
    private final Map<Integer, ListCellRenderer> renderers = new HashMap<Integer, ListCellRenderer>();

    /**
     * Enables or disables filtering in a column.
     *
     * @param column the column
     * @param active <code>true</code> to show the column's filter
     * @return <code>true</code> if the setting changed
     */
    public boolean setFilteringEnabled(final int column, final boolean active) {
        return active ? hiddenFilters.remove(column) : hiddenFilters.add(column);
    }

    /**
     * Shows or hides the popup button of a column's filter.
     *
     * @param column the column
     * @param active <code>true</code> to show the button
     * @return <code>true</code> if the setting changed
     */
    public boolean setFilterComboBoxVisible(final int column, final boolean active) {
        return active ? hiddenPopups.remove(column) : hiddenPopups.add(column);
    }

    /**
     * Sets the renderer of a column's filter values.
     *
     * @param column the column
     * @param renderer the renderer, <code>null</code> for the default
     * @return <code>true</code> if the setting changed
     */
    public boolean setSimpleFilterRenderer(final int column, final ListCellRenderer renderer) {
        return renderers.put(column, renderer) != renderer;
    }

    /**
     * @param column the column
     * @return <code>true</code> if the column shows its filter
     */
    public boolean isFilterVisible(final int column) {
        return !hiddenFilters.contains(column);
    }

    /**
     * @param column the column
     * @return <code>true</code> if the column's filter shows its popup button
     */
    public boolean isPopupVisible(final int column) {
        return !hiddenPopups.contains(column);
    }

    /**
     * @param column the column
     * @return the renderer of the column's filter values, or <code>null</code>
     */
    public ListCellRenderer getListRenderer(final int column) {
        return renderers.get(column);
    }
}
