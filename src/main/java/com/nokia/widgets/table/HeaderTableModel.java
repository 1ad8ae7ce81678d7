package com.nokia.widgets.table;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of a source model sorted by one to three
 * columns and filtered by a {@link TableFilter}. It has the columns of its
 * source model; its rows are the source rows that pass the filter, in sort
 * order. {@link #toModelRow(int)} and {@link #toViewRow(int)} map its rows to
 * the source rows and back.
 * <p>
 * A table header sorts and filters a table through this model: a click on a
 * column header sorts by the column, and the filter editors of the header
 * become the model's filter.
 */
public class HeaderTableModel extends AbstractTableModel implements SortableTableModel {

    private static final int ASCENDING = 1;
    private static final int MAX_SORT_COLUMNS = 3;

    private final TableModel sourceModel;
    /** The sort columns, most significant first, each as {column, direction}. */
    private final List<int[]> sortKeys = new ArrayList<int[]>();
    private int[] viewToModel = new int[0];
    private int[] modelToView = new int[0];
    private FilterEditorList filter;
    private final Map<Integer, Integer> mnemonics = new HashMap<Integer, Integer>();
    private final Set<Integer> disabledColumns = new HashSet<Integer>();
    private final Collator collator = Collator.getInstance();

    /**
     * Creates a model showing the rows of a source model, unsorted and
     * unfiltered.
     *
     * @param sourceModel the source model
     */
    public HeaderTableModel(final TableModel sourceModel) {
        this.sourceModel = sourceModel;
        sourceModel.addTableModelListener(new SourceListener());
        rebuild();
    }

    /**
     * @return the source model whose rows this model shows
     */
    public TableModel getSourceModel() {
        return sourceModel;
    }

    @Override
    public int getRowCount() {
        return viewToModel.length;
    }

    @Override
    public int getColumnCount() {
        return sourceModel.getColumnCount();
    }

    @Override
    public String getColumnName(final int column) {
        return sourceModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        return sourceModel.getColumnClass(column);
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        return sourceModel.getValueAt(toModelRow(row), column);
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        sourceModel.setValueAt(value, toModelRow(row), column);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return sourceModel.isCellEditable(toModelRow(row), column);
    }

    /**
     * Maps a row of this model to the source model.
     *
     * @param viewRow a row of this model
     * @return the source row, or -1 if there is no such row
     */
    public int toModelRow(final int viewRow) {
        return (viewRow >= 0) && (viewRow < viewToModel.length) ? viewToModel[viewRow] : -1;
    }

    /**
     * Maps a row of the source model to this model.
     *
     * @param modelRow a row of the source model
     * @return the row of this model, or -1 if the row is filtered out or
     *         there is no such row
     */
    public int toViewRow(final int modelRow) {
        return (modelRow >= 0) && (modelRow < modelToView.length) ? modelToView[modelRow] : -1;
    }

    /**
     * Sorts by one column.
     *
     * @param toggle if <code>true</code> and the column is already the first
     *            sort column, its direction reverses; otherwise the rows sort
     *            ascending
     * @param column the column
     */
    public void sortByColumn(final boolean toggle, final int column) {
        if (!isColumnSortable(column)) {
            return;
        }
        int direction = ASCENDING;
        if (toggle && (getPrimarySortColumn() == column)) {
            direction = -sortKeys.get(0)[1];
        }
        sortKeys.clear();
        sortKeys.add(new int[] {column, direction});
        update(SortFilterEvent.SORT);
    }

    /**
     * Adds a column to the sort columns, ascending, after those already
     * there; the third sort column makes way for it when there are three.
     *
     * @param toggle if <code>true</code> and the column already is a sort
     *            column, its direction reverses
     * @param column the column
     */
    public void addSortColumn(final boolean toggle, final int column) {
        if (!isColumnSortable(column)) {
            return;
        }
        for (final int[] key : sortKeys) {
            if (key[0] == column) {
                if (toggle) {
                    key[1] = -key[1];
                }
                update(SortFilterEvent.SORT);
                return;
            }
        }
        if (sortKeys.size() == MAX_SORT_COLUMNS) {
            sortKeys.remove(MAX_SORT_COLUMNS - 1);
        }
        sortKeys.add(new int[] {column, ASCENDING});
        update(SortFilterEvent.SORT);
    }

    /**
     * @return the first sort column, or -1
     */
    public int getPrimarySortColumn() {
        return getSortColumn(0);
    }

    /**
     * @return the second sort column, or -1
     */
    public int getSecondarySortColumn() {
        return getSortColumn(1);
    }

    /**
     * @return the third sort column, or -1
     */
    public int getTertiarySortColumn() {
        return getSortColumn(2);
    }

    private int getSortColumn(final int index) {
        return index < sortKeys.size() ? sortKeys.get(index)[0] : -1;
    }

    /**
     * @param column a column
     * @return 1 if the rows sort ascending by the column, -1 if descending,
     *         0 if the column is not a sort column
     */
    public int getSortDirection(final int column) {
        for (final int[] key : sortKeys) {
            if (key[0] == column) {
                return key[1];
            }
        }
        return 0;
    }

    /**
     * @param column a column
     * @return <code>true</code> if the model can sort by the column
     */
    public boolean isColumnSortable(final int column) {
        return (column >= 0) && (column < getColumnCount());
    }

    /**
     * @return the filter, or <code>null</code> if the model has none
     */
    public TableFilter getFilter() {
        return filter;
    }

    /**
     * Makes the filter editors of a table header the model's filter and
     * filters the rows again.
     *
     * @param editors the editors, or <code>null</code> for no filter
     */
    public void setFilterEditors(final FilterEditorList editors) {
        this.filter = editors;
        refresh();
    }

    /**
     * Filters and sorts the rows again, as after a change of the filter.
     */
    public void refresh() {
        update(SortFilterEvent.FILTER);
    }

    /**
     * Finds the first row of this model that holds a value in a column.
     *
     * @param value the value
     * @param column the column
     * @return the row, or -1 if no row holds the value
     */
    public int findRow(final Object value, final int column) {
        for (int row = 0; row < getRowCount(); row++) {
            if (Objects.equals(getValueAt(row, column), value)) {
                return row;
            }
        }
        return -1;
    }

    /**
     * @param modelRow a row of the source model
     * @param column a column
     * @return the value of the cell in the source model
     */
    public Object getCellValue(final int modelRow, final int column) {
        return sourceModel.getValueAt(modelRow, column);
    }

    /**
     * @param modelRow a row of the source model
     * @param column a column
     * @return the text of the cell's value in the source model, empty for
     *         <code>null</code>
     */
    public String getCellText(final int modelRow, final int column) {
        final Object value = getCellValue(modelRow, column);
        return value == null ? "" : value.toString();
    }

    /**
     * Returns the values that the rows of this model hold in a column, each
     * once and in sort order, without <code>null</code>.
     *
     * @param column the column
     * @return the values
     */
    public List<Object> getColumnValues(final int column) {
        final Set<Object> values = new LinkedHashSet<Object>();
        for (int row = 0; row < getRowCount(); row++) {
            final Object value = getValueAt(row, column);
            if (value != null) {
                values.add(value);
            }
        }
        final List<Object> list = new ArrayList<Object>(values);
        list.sort(this::compareValues);
        return list;
    }

    /**
     * Sets the mnemonic of a column: the key that, with Alt, sorts by it.
     *
     * @param column the column
     * @param mnemonic the key code, 0 for none
     */
    public void setColumnMnemonic(final int column, final int mnemonic) {
        mnemonics.put(column, mnemonic);
    }

    /**
     * @param column a column
     * @return the key code of the column's mnemonic, 0 if it has none
     */
    public int getColumnMnemonic(final int column) {
        final Integer mnemonic = mnemonics.get(column);
        return mnemonic == null ? 0 : mnemonic;
    }

    /**
     * @param column a column
     * @return the index in the column's name of the character of its
     *         mnemonic, or -1
     */
    public int getDisplayedMnemonicIndex(final int column) {
        final int mnemonic = getColumnMnemonic(column);
        final String name = getColumnName(column);
        if ((mnemonic == 0) || (name == null)) {
            return -1;
        }
        return name.toUpperCase().indexOf(Character.toUpperCase((char)mnemonic));
    }

    /**
     * Enables or disables the header of a column.
     *
     * @param column the column
     * @param enabled <code>false</code> to disable it
     */
    public void setColumnEnabled(final int column, final boolean enabled) {
        if (enabled) {
            disabledColumns.remove(column);
        } else {
            disabledColumns.add(column);
        }
    }

    /**
     * @param column a column
     * @return <code>true</code> unless the column's header was disabled
     */
    public boolean isColumnEnabled(final int column) {
        return !disabledColumns.contains(column);
    }

    @Override
    public void addSortFilterListener(final SortFilterListener l) {
        listenerList.add(SortFilterListener.class, l);
    }

    @Override
    public void removeSortFilterListener(final SortFilterListener l) {
        listenerList.remove(SortFilterListener.class, l);
    }

    /**
     * Filters and sorts the rows again, telling the sort and filter
     * listeners before and after.
     */
    private void update(final int type) {
        final SortFilterEvent event = new SortFilterEvent(this, type);
        final SortFilterListener[] listeners = listenerList.getListeners(SortFilterListener.class);
        for (final SortFilterListener l : listeners) {
            l.beforeSortFilter(event);
        }
        rebuild();
        fireTableDataChanged();
        for (final SortFilterListener l : listeners) {
            l.afterSortFilter(event);
        }
    }

    private void rebuild() {
        final int rowCount = sourceModel.getRowCount();
        final List<Integer> rows = new ArrayList<Integer>(rowCount);
        for (int row = 0; row < rowCount; row++) {
            if ((filter == null) || filter.accept(this, row)) {
                rows.add(row);
            }
        }
        if (!sortKeys.isEmpty()) {
            rows.sort(this::compareRows);
        }
        viewToModel = new int[rows.size()];
        modelToView = new int[rowCount];
        Arrays.fill(modelToView, -1);
        for (int viewRow = 0; viewRow < viewToModel.length; viewRow++) {
            viewToModel[viewRow] = rows.get(viewRow);
            modelToView[viewToModel[viewRow]] = viewRow;
        }
    }

    /** Compares two source rows by the sort columns, ties by their order. */
    protected int compareRows(final int row1, final int row2) {
        for (final int[] key : sortKeys) {
            final int result = compareValues(sourceModel.getValueAt(row1, key[0]), sourceModel.getValueAt(row2, key[0]));
            if (result != 0) {
                return result * key[1];
            }
        }
        return Integer.compare(row1, row2);
    }

    @SuppressWarnings("unchecked")
    private int compareValues(final Object value1, final Object value2) {
        if (value1 == value2) {
            return 0;
        }
        if (value1 == null) {
            return -1;
        }
        if (value2 == null) {
            return 1;
        }
        if ((value1 instanceof Comparable) && !(value1 instanceof String) && value1.getClass().isInstance(value2)) {
            return ((Comparable<Object>)value1).compareTo(value2);
        }
        return collator.compare(value1.toString(), value2.toString());
    }

    /**
     * Follows the source model: a change of its columns or rows filters and
     * sorts again; a change of values in some rows is passed on for the rows
     * shown, which keep their place.
     */
    private class SourceListener implements TableModelListener {
        @Override
        public void tableChanged(final TableModelEvent e) {
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                sortKeys.removeIf(key -> key[0] >= sourceModel.getColumnCount());
                rebuild();
                fireTableStructureChanged();
                return;
            }
            if ((e.getType() == TableModelEvent.UPDATE) && (e.getLastRow() != Integer.MAX_VALUE)
                && (modelToView.length == sourceModel.getRowCount())) {
                for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
                    final int viewRow = toViewRow(row);
                    if (viewRow >= 0) {
                        fireTableChanged(new TableModelEvent(HeaderTableModel.this, viewRow, viewRow, e.getColumn()));
                    }
                }
                return;
            }
            rebuild();
            fireTableDataChanged();
        }
    }
}
