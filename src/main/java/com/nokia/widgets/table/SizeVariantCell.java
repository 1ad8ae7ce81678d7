package com.nokia.widgets.table;

/**
 * The column class of cells that the table UI renders with a
 * {@link SizedRenderer}: a table model returns it from
 * <code>getColumnClass</code> for such a column.
 */
public interface SizeVariantCell {
}
