package com.nokia.widgets.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer that the table UI installs for values of any class: a label
 * showing the value's text. The table UI paints its background and
 * foreground for the row and its state.
 */
public class DefaultObjectRenderer extends DefaultTableCellRenderer {

    /**
     * The base of the table UI's renderers for particular classes of values.
     */
    public static class BaseCellRenderer extends DefaultObjectRenderer {

        /**
         * Creates a renderer with leading text.
         */
        public BaseCellRenderer() {
        }

        /**
         * Creates a renderer.
         *
         * @param horizontalAlignment the alignment of the text, one of the
         *            horizontal {@link javax.swing.SwingConstants}
         */
        public BaseCellRenderer(final int horizontalAlignment) {
            setHorizontalAlignment(horizontalAlignment);
        }
    }
}
