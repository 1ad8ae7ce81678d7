package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that asks for sort icons in its cells. The table UI paints
 * them at the trailing edge of a cell; indices are the table model's own.
 */
public interface CellStyleModel extends TableModel {

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell shows the ascending icon
     */
    boolean showsAscendingIcon(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell shows the descending icon
     */
    boolean showsDescendingIcon(int row, int column);
}
