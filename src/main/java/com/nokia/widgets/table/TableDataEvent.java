package com.nokia.widgets.table;

import java.util.EventObject;

/**
 * Tells a {@link TableDataListener} that the data of an
 * {@link ObservableTableModel} changes.
 */
public class TableDataEvent extends EventObject {

    /**
     * Creates an event.
     *
     * @param source the model whose data changes
     */
    public TableDataEvent(final Object source) {
        super(source);
    }
}
