package com.nokia.widgets.table;

import java.util.EventListener;

/**
 * Listens to the changes of a {@link ListenableTableModel}.
 */
public interface ModelChangeListener extends EventListener {

    /**
     * Called when the model's structure changed.
     *
     * @param event the event
     */
    void modelChanged(ModelChangeEvent event);

    /**
     * Called when the model's data changed.
     *
     * @param event the event
     */
    void dataChanged(ModelChangeEvent event);
}
