package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that tells the state of its cells: whether a cell holds a
 * value, is flagged in error, may be overridden and is, and shows an
 * adornment. The table UI and the header renderer ask a table model that
 * implements it; all indices are the table model's own.
 */
public interface CellStateModel extends TableModel {

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell holds a value
     */
    boolean hasValue(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell is flagged in error
     */
    boolean isCellFlagged(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell's flag may be overridden
     */
    boolean isCellOverridable(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell's flag is overridden
     */
    boolean isCellOverridden(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell can show an adornment
     */
    boolean isAdornable(int row, int column);

    /**
     * @param row the row
     * @param column the column
     * @return <code>true</code> if the cell's adornment is shown
     */
    boolean isAdornmentVisible(int row, int column);
}
