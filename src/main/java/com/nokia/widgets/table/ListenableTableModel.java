package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that tells {@link ModelChangeListener}s of its changes.
 */
public interface ListenableTableModel extends TableModel {

    /**
     * @param l the listener to add
     */
    void addChangeListener(ModelChangeListener l);

    /**
     * @param l the listener to remove
     */
    void removeChangeListener(ModelChangeListener l);
}
