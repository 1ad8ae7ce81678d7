package com.nokia.widgets.table;

import java.util.EventListener;

/**
 * Listens to a {@link SortableTableModel} as it sorts or filters its rows.
 */
public interface SortFilterListener extends EventListener {

    /**
     * Called before the model's rows change their order or visibility, while
     * the row indices still hold.
     *
     * @param e the event
     */
    void beforeSortFilter(SortFilterEvent e);

    /**
     * Called once the model's rows have changed their order or visibility.
     *
     * @param e the event
     */
    void afterSortFilter(SortFilterEvent e);
}
