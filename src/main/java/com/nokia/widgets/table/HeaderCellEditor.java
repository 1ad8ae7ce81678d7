package com.nokia.widgets.table;

/**
 * An editor of a column filter in a table header.
 */
public interface HeaderCellEditor {

    /**
     * @return the filter the editor sets
     */
    ColumnFilter getFilter();

    /**
     * @return <code>true</code> if the editor's popup is showing
     */
    boolean isPopupVisible();
}
