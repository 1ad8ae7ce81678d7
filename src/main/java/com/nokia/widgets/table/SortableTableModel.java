package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that sorts and filters its rows and tells listeners before
 * and after it does.
 */
public interface SortableTableModel extends TableModel {

    /**
     * @param l the listener to add
     */
    void addSortFilterListener(SortFilterListener l);

    /**
     * @param l the listener to remove
     */
    void removeSortFilterListener(SortFilterListener l);
}
