package com.nokia.widgets.table;

/**
 * The filter of a {@link HeaderTableModel}: decides which of the model's
 * rows are shown.
 */
public interface TableFilter {

    /**
     * @return <code>true</code> if the filter hides rows that do not pass it
     */
    boolean isActive();

    /**
     * Tells whether a row passes the filter.
     *
     * @param model the model that filters
     * @param modelRow the row in the model's source model
     * @return <code>true</code> if the row is shown
     */
    boolean accept(HeaderTableModel model, int modelRow);
}
