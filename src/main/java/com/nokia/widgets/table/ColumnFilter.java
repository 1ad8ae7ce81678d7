package com.nokia.widgets.table;

import java.util.Locale;

/**
 * Filters the rows of a {@link HeaderTableModel} by the text of one column:
 * while it holds a value, a row passes where the text of its cell in the
 * column contains the value's text, whatever the case.
 */
public class ColumnFilter {

    private Object value;
    private final int column;

    /**
     * Creates a filter.
     *
     * @param value the value to filter by, <code>null</code> for none
     * @param column the model column it filters
     */
    public ColumnFilter(final Object value, final int column) {
        this.value = value;
        this.column = column;
    }

    /**
     * Sets the value to filter by. A <code>null</code> value or one with an
     * empty text lets every row pass.
     *
     * @param value the value
     */
    public void setValue(final Object value) {
        this.value = value;
    }

    /**
     * @return the model column the filter filters
     */
    public int getColumn() {
        return column;
    }

    /**
     * @return <code>true</code> if the filter holds a value with a text
     */
    public boolean isActive() {
        return (value != null) && (value.toString().length() > 0);
    }

    /**
     * Tells whether a cell's text passes the filter.
     *
     * @param cellText the text of the cell
     * @return <code>true</code> if the filter is not active or the text
     *         contains the value's text
     */
    public boolean accept(final String cellText) {
        if (!isActive()) {
            return true;
        }
        return (cellText != null)
            && cellText.toLowerCase(Locale.ROOT).contains(value.toString().toLowerCase(Locale.ROOT));
    }
}
