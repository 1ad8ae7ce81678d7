package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that tells {@link TableDataListener}s before and after its
 * data changes.
 */
public interface ObservableTableModel extends TableModel {

    /**
     * @param l the listener to add
     */
    void addListener(TableDataListener l);

    /**
     * @param l the listener to remove
     */
    void removeListener(TableDataListener l);
}
