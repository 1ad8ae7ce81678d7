package com.nokia.widgets.table;

/**
 * Marks a run of text in one cell of a table, which the table UI highlights
 * when it renders the cell. The row and column are model indices.
 */
public class ColumnLabelSpec {

    private final int row;
    private final int column;
    private final int offset;
    private final String text;

    /**
     * Creates a mark.
     *
     * @param row the model row of the cell
     * @param column the model column of the cell
     * @param offset the offset of the text in the cell's text
     * @param text the text
     */
    public ColumnLabelSpec(final int row, final int column, final int offset, final String text) {
        this.row = row;
        this.column = column;
        this.offset = offset;
        this.text = text;
    }

    /**
     * @return the model row of the cell
     */
    public int getRow() {
        return row;
    }

    /**
     * @return the model column of the cell
     */
    public int getColumn() {
        return column;
    }

    /**
     * @return the offset of the text in the cell's text
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }
}
