package com.nokia.widgets.table;

import java.util.EventObject;

/**
 * Tells a {@link ModelChangeListener} that a {@link ListenableTableModel}
 * changed.
 */
public class ModelChangeEvent extends EventObject {

    /**
     * Creates an event.
     *
     * @param source the model that changed
     */
    public ModelChangeEvent(final Object source) {
        super(source);
    }
}
