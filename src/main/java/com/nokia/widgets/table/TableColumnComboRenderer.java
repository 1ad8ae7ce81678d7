/*
 * Renders the combo box entries for one table column. Index 0, and index -1, which Swing uses for
 * the combo's display area, show a fixed message with a separator under it when not selected.
 * Empty entries get a second fixed message. Other values appear as the table shows them: Boolean
 * columns through the table's cell renderer, and other columns through the HeaderTableModel's text
 * for the matching row. The table's model must be a HeaderTableModel, since it is cast to one.
 */
package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;

import com.nokia.laf.combobox.renderer.ComboCellRenderer;
import com.nokia.widgets.util.MessageResources;

public class TableColumnComboRenderer extends ComboCellRenderer {

    private JTable table;
    /**
     * Model index of the column; it is converted to a view index before the table is asked about
     * it.
     */
    private int column;

    private boolean drawSeparator = false;
    private static final String[] strings;

    public TableColumnComboRenderer(JComboBox comboBox, JTable table, int column) {
        super(comboBox);
        this.table = table;
        this.column = column;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Reset on every call because one renderer instance paints every entry.
        drawSeparator = false;
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (index <= 0) {
            setText(MessageResources.getString(strings[0]));
            drawSeparator = !isSelected;
        } else if ("".equals(getText())) {
            setText(MessageResources.getString(strings[1]));
        } else {
            int viewColumn = table.convertColumnIndexToView(column);


            Class<?> type = table.getColumnClass(viewColumn);
            HeaderTableModel model = (HeaderTableModel) table.getModel();
            // findRow locates a row holding this value in the column.
            int row = model.findRow(value, column);

            // For Boolean columns, that row's table renderer is returned in place of this
            // component, with this renderer's background.
            if (type == Boolean.class) {
                Component renderer = table.getCellRenderer(row, viewColumn)
                        .getTableCellRendererComponent(table, value, isSelected, cellHasFocus, row, viewColumn);
                renderer.setBackground(getBackground());

                return renderer;
            } else if (row >= 0) {

                // The found row goes through toModelRow; a negative result keeps the text set by
                // the superclass.
                int modelColumn = model.toModelRow(row);
                if (modelColumn >= 0) {
                    setText(model.getCellText(modelColumn, column));
                }
            }


        }

        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The separator runs along the bottom pixel row from x 3 to the width minus 4, in the
        // UIManager colour under key strings[2].
        if (drawSeparator) {
            g.setColor(UIManager.getColor(strings[2]));
            g.drawLine(3, getHeight() - 1, getWidth() - 4, getHeight() - 1);
        }
    }

    /** Decodes an XOR-encoded string constant. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        String[] encoded = { "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }
}
