package com.nokia.laf.table;

import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.HeaderCellEditor;

/**
 * The header cell editor of a {@link TableFilterComboBox}: hands the combo
 * box's column filter to the table's model.
 */
class CellEditor implements HeaderCellEditor {

    private final TableFilterComboBox comboBox;

    /**
     * Creates the editor of a filter combo box.
     *
     * @param comboBox the combo box
     */
    CellEditor(TableFilterComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColumnFilter getFilter() {
        return comboBox.filter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPopupVisible() {
        return comboBox.isPopupVisible();
    }
}
