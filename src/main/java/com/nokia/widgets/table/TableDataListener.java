package com.nokia.widgets.table;

import java.util.EventListener;

/**
 * Listens to an {@link ObservableTableModel} as its data changes.
 */
public interface TableDataListener extends EventListener {

    /**
     * Called before the model's data changes.
     *
     * @param e the event
     */
    void onModelChanging(TableDataEvent e);

    /**
     * Called once the model's data has changed.
     *
     * @param e the event
     */
    void onModelChanged(TableDataEvent e);
}
