/*
 * Draws a tri-state check box in the header cell of a Boolean column and keeps it in step with the
 * column's values. Each render stores the column's model index in a field and recounts the rows to
 * set the box to selected, clear or pending. Painting then positions the box, and rollover
 * hit-testing and clicks rely on that position. A click writes the box's state into every editable
 * row of the source model. Listeners on the table, its model and its properties repaint the header
 * and move the model listener when the watched property changes.
 */
package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.tristatecheckbox.TriStateCheckBox;
import com.nokia.widgets.util.ComponentUtil;

/**
 * HeaderCheckBoxRenderer is component that is used for rendering check box
 * inside table header cell, if collumn is Boolean type.
 */
@SuppressWarnings("serial")
public class HeaderCheckBoxRenderer extends HeaderCellRenderer implements ActionListener, PropertyChangeListener {

    /**
     * Margins chosen on each render: the text pair when the header has text and the icon pair
     * otherwise, each with a right-to-left variant.
     */
    private static final Insets textMargin;
    private static final Insets textMarginRtl;
    private static final Insets iconMargin;
    private static final Insets iconMarginRtl;
    private TriStateCheckBox checkBox = new TriStateCheckBox();
    private JTable table;
    /**
     * Model index of the column rendered last. Painting, clicks and the model repainter all read
     * it, so they act on whichever column was rendered most recently.
     */
    private int column;
    private TableModelListener modelListener = new ModelChangeRepainter();
    private static final String[] strings;

    public HeaderCheckBoxRenderer(JTable table) {
        this.table = table;
        checkBox.setOpaque(false);
        checkBox.setSizeVariant(strings[1]);
        checkBox.setBorder(BorderFactory.createEmptyBorder());
        this.add(checkBox);
        checkBox.addActionListener(this);


        // Repaints the whole header whenever a component is added to or removed from the table.
        ContainerListener l = new ContainerListener() {


            @Override
            public void componentRemoved(ContainerEvent e) {
                HeaderCheckBoxRenderer.this.table.getTableHeader().repaint();
            }


            @Override
            public void componentAdded(ContainerEvent e) {
                HeaderCheckBoxRenderer.this.table.getTableHeader().repaint();
            }
        };

        this.table.addContainerListener(l);
        // Registers on the model present at construction; propertyChange moves this listener to
        // the new TableModel carried by the watched property event.
        this.table.getModel().addTableModelListener(modelListener);

        this.table.addPropertyChangeListener(this);
    }

    public TriStateCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected boolean isRolloverColumn(int column, JTableHeader header) {
        // Tests the mouse point stored under strings[3] against the check box bounds shifted by
        // the cell's x. Inside the box, it shows rollover unless read-only, and header property
        // strings[2] records true. The column itself then reports no rollover, so only the box
        // looks hovered. With no stored point, the superclass decides.
        Point mousePosition = (Point) header.getClientProperty(strings[3]);
        Rectangle headerCellRect = header.getHeaderRect(column);

        if (mousePosition != null) {

            Rectangle checboxBounds = checkBox.getBounds();
            checboxBounds.translate(headerCellRect.x, 0);
            boolean contains = checboxBounds.contains(mousePosition);
            checkBox.getModel().setRollover(contains && !checkBox.isReadOnly());
            header.putClientProperty(strings[2], contains);
            if (contains) {
                return false;
            }
        }

        return super.isRolloverColumn(column, header);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Both the field and updateCheckState receive the column passed in, converted to a model
        // index.
        this.column = table.convertColumnIndexToModel(column);
        updateCheckState(table, table.convertColumnIndexToModel(column));

        // With text and disabledFlag at zero, the text margins are applied and returned; otherwise
        // the icon margins are set last.
        if (getText() != null && getText().length() > 0) {
            setMargin(ComponentUtil.isRightToLeft((Component) table) ? textMarginRtl : textMargin);
            if (FilteringTable.disabledFlag == 0) {
                return this;
            }
        }
        setMargin(ComponentUtil.isRightToLeft((Component) table) ? iconMarginRtl : iconMargin);

        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        return LafSettings.computePreferredSize(this, getIconTextGap(), false);
    }

    /**
     * Non-Boolean columns leave the box untouched. Rows come from this.table's model, not from the
     * table argument. With disabledFlag at zero, null cells are skipped and non-editable cells go
     * to the two non-editable counters. Editable cells are split into checked and unchecked by
     * isCellChecked.
     */
    protected void updateCheckState(JTable table, int column) {
        int swapped = FilteringTable.disabledFlag;
        TableModel model = this.table.getModel();
        if (model.getColumnClass(column) != Boolean.class) {
            return;
        }
        int uncheckedRows = 0;
        int checkedRows = 0;
        int nonEditableUncheckedRows = 0;
        int nonEditableCheckedRows = 0;
        int rowCount = model.getRowCount();

        boolean skipCheck = swapped != 0;
        for (int i = 0; skipCheck || i < rowCount; i++) {
            skipCheck = false;
            Object value = model.getValueAt(i, column);
            if (value != null || swapped != 0) {
                if (!model.isCellEditable(i, column)) {
                    if (isCellChecked(i, column, value)) {
                        nonEditableCheckedRows++;
                        if (swapped == 0) {
                            continue;
                        }
                    }
                    nonEditableUncheckedRows++;
                    if (swapped == 0) {
                        continue;
                    }
                }
                if (isCellChecked(i, column, value)) {
                    checkedRows++;
                    if (swapped != 0) {
                        uncheckedRows++;
                    }
                } else {
                    uncheckedRows++;
                }
            }
        }

        // Counts editable rows whatever their value, so an editable null cell raises neither
        // counter. Example: three editable rows holding true, true and null give checked 2,
        // unchecked 0 and editable 3, which ends as pending.
        int editableRows = countEditableRows(column);


        // A disabled table disables the box, a read-only table makes it read-only, and otherwise
        // it is enabled and editable. The line after the block sets enabled from the table again.
        enabledState: {
            if (!this.table.isEnabled()) {
                checkBox.setEnabled(false);
                if (swapped == 0) {
                    break enabledState;
                }
            }
            if (ComponentUtil.isReadOnly(this.table)) {
                checkBox.setReadOnly(true);
                if (swapped != 0) {
                    checkBox.setEnabled(true);
                    checkBox.setReadOnly(false);
                }
            } else {
                checkBox.setEnabled(true);
                checkBox.setReadOnly(false);
            }
        }
        checkBox.setEnabled(this.table.isEnabled());
        // With no editable rows, the box is disabled and not pending. It is cleared when every
        // table row counted as non-editable unchecked, selected when every one counted as
        // non-editable checked, and otherwise keeps its previous selection. The comparison uses
        // the table's row count, while the counters come from the model.
        if (editableRows == 0) {
            checkBox.setPending(false);
            checkBox.setEnabled(false);
            if (this.table.getRowCount() == nonEditableUncheckedRows) {
                checkBox.setSelected(false);
                if (swapped == 0) {
                    return;
                }
            }
            if (this.table.getRowCount() != nonEditableCheckedRows) {
                return;
            }
            checkBox.setSelected(true);
            if (swapped == 0) {
                return;
            }
        }


        // If every editable row is checked, the box is selected; if every one is unchecked, it is
        // cleared. A mix, or nulls among editable rows, falls through to pending. Example: 4
        // editable rows with 1 checked and 3 unchecked give pending.
        if (checkedRows == editableRows) {
            checkBox.setPending(false);
            checkBox.setSelected(true);
            if (swapped == 0) {
                return;
            }
        }

        if (uncheckedRows == editableRows) {
            checkBox.setPending(false);
            checkBox.setSelected(false);
            if (swapped == 0) {
                return;
            }
        }

        checkBox.setPending(true);
    }

    private int countEditableRows(int column) {

        boolean swapped = FilteringTable.disabledFlag != 0;
        int count = 0;
        for (int i = 0; swapped || i < table.getModel().getRowCount(); i++) {
            swapped = false;
            if (table.getModel().isCellEditable(i, column)) {
                count++;
            }
        }

        return count;


    }

    /**
     * Only Boolean.TRUE counts as checked, so null and non-Boolean values count as unchecked.
     */
    protected boolean isCellChecked(int i, int column, Object value) {
        return Boolean.TRUE.equals(value);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);


        // Centres a rectangle of the two given sizes in the renderer's bounds. It is then shifted
        // into header coordinates by the cell origin minus the header's top inset. With text, x is
        // pinned to 4, and y then moves down 2. isRolloverColumn tests against the stored bounds.
        Rectangle checkRect = LafSettings.centerRectangle(getBounds(), 14, 17, null);
        Rectangle headerCell = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(column));
        Insets insets = table.getTableHeader().getInsets();
        checkRect.translate(headerCell.x, headerCell.y - insets.top);

        if (getText() != null && getText().length() > 0) {
            checkRect.x = 4;
        }
        checkRect.y += 2;
        checkBox.setBounds(checkRect);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Does nothing when the table is disabled or read-only.
        boolean swapped = FilteringTable.disabledFlag != 0;
        if (!table.isEnabled() || ComponentUtil.isReadOnly(table)) {
            return;
        }


        TableModel model = table.getModel();
        // Values are written to the source model beneath a HeaderTableModel, not to the wrapper.
        if (model instanceof HeaderTableModel) {
            model = ((HeaderTableModel) model).getSourceModel();
        }

        // Acts only when the header reports this view column as a check box column and the source
        // model's column class is Boolean.
        if (ComponentUtil.isCheckBoxColumn(table.getTableHeader(), table.convertColumnIndexToView(column))) {

            if (model.getColumnClass(column) != Boolean.class) {
                return;
            }

            // Stopping an active edit first commits its value, so the editor cannot later write an
            // old value over the bulk change.
            if (table.getCellEditor() != null) {
                table.getCellEditor().stopCellEditing();
            }

            boolean checked = checkBox.isSelected();

            // Every editable row gets the box's new state, and non-editable rows keep theirs. The
            // table is repainted afterwards.
            for (int i = 0; swapped || i < model.getRowCount(); i++) {
                swapped = false;
                if (model.isCellEditable(i, column)) {
                    model.setValueAt(checked, i, column);
                }
            }
        } else {
            return;
        }

        table.repaint();


    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {


        // For the watched property, the model listener is removed from the old TableModel value
        // and added to the new one; a null on either side is skipped.
        if (strings[0].equals(evt.getPropertyName())) {

            TableModel oldModel = (TableModel) evt.getOldValue();
            if (oldModel != null) {
                oldModel.removeTableModelListener(modelListener);

            }
            TableModel newModel = (TableModel) evt.getNewValue();
            if (newModel != null) {
                newModel.addTableModelListener(modelListener);
            }
        }

    }

    /*
     * ModelChangeRepainter will repaint header component, when model change
     * is captured.
     */
    private class ModelChangeRepainter implements TableModelListener {

        @Override
        public void tableChanged(TableModelEvent e) {

            // Repaints only the header cell of the stored column, converted to its current view
            // index, on any model change.
            JTableHeader header = table.getTableHeader();
            header.repaint(header.getHeaderRect(table.convertColumnIndexToView(column)));
        }
    }

    /** Decodes an XOR-encoded string constant. */
    private static String decode(String encoded) {
        // XORs each character with one of five keys picked by its index modulo 5 and interns the
        // result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Decodes the string table once at class load, then builds the margins. Insets are top,
        // left, bottom, right, so the text margins leave 24 pixels on the left and the icon
        // margins 38.
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }

        textMargin = new Insets(4, 24, 3, 3);
        textMarginRtl = new Insets(3, 19, 1, 4);
        iconMargin = new Insets(4, 38, 3, 8);
        iconMarginRtl = new Insets(2, 34, 3, 4);
    }
}
