package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.plaf.nimbus.NimbusStyle;

/**
 * A renderer that shows a value's text in a size variant of the table's
 * font.
 */
public class SizedRenderer extends DefaultObjectRenderer {

    private double scale = 1;

    /**
     * Sets the size variant: one of the size keys of {@link NimbusStyle};
     * any other name keeps the table's font size.
     *
     * @param variant the name of the size variant
     */
    public void setSizeVariant(final String variant) {
        scale = 1;
        if (NimbusStyle.LARGE_KEY.equals(variant)) {
            scale = NimbusStyle.LARGE_SCALE;
        } else if (NimbusStyle.SMALL_KEY.equals(variant)) {
            scale = NimbusStyle.SMALL_SCALE;
        } else if (NimbusStyle.MINI_KEY.equals(variant)) {
            scale = NimbusStyle.MINI_SCALE;
        }
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
        final boolean hasFocus, final int row, final int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final Font font = table.getFont();
        if ((font != null) && (scale != 1)) {
            setFont(font.deriveFont((float)(font.getSize2D() * scale)));
        }
        return this;
    }
}
