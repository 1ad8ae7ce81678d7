package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that disables some of its cells. The table UI renders a
 * disabled cell with a disabled renderer.
 */
public interface DisabledCellModel extends TableModel {

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell is disabled
     */
    boolean isCellDisabled(int row, int column);
}
