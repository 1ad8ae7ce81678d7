package com.nokia.widgets.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.nokia.widgets.icons.IconFactory;

/**
 * Renders the value of a column filter in a table header: the value's text,
 * with the filter icon while the value is not empty.
 */
public class FilterCellRenderer extends DefaultTableCellRenderer {

    private final boolean showIcon;

    /**
     * Creates a renderer.
     *
     * @param showIcon <code>true</code> to show the filter icon beside a value
     */
    public FilterCellRenderer(final boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
        final boolean hasFocus, final int row, final int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(showIcon && (value != null) && (value.toString().length() > 0) ? IconFactory.getFilterIcon() : null);
        return this;
    }
}
