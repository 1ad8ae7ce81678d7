/*
 * Shows the row counts of a JTable in a summary bar and keeps them current. The table constructor
 * adds five labels, fills them from the current model, then listens to the model for data changes
 * and to the table for a model swap, moving the one shared modelListener from the old model to the
 * new. The no-argument constructor only sets layout and border, so that panel stays empty.
 */
package com.nokia.widgets;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import com.nokia.laf.util.GradientPainting;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.SpacedGridLayout;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.table.TableFilter;
import com.nokia.widgets.util.MessageResources;

/**
 *
 * Panel displaying table's row summary data.
 * It displays the total number of rows and, when a filter is set, the number of visible rows.
 *
 *
 */
public class TableSummaryPanel extends ComponentBase implements PropertyChangeListener {
    /**
     * Visible whenever the model has a filter, but enabled only while that filter is active.
     */
    private JLabel iconLabel = new JLabel(IconFactory.getFilterIcon());
    private LabelFactory visibleCountLabel = LabelFactory.createCountLabel();
    private LabelFactory totalCountLabel = LabelFactory.createCountLabel();
    JLabel firstLabel = new JLabel(MessageResources.getString(STRINGS[2]));
    JLabel secondLabel = new JLabel(MessageResources.getString(STRINGS[3]));
    JTable table = null;
    private TableModelListener modelListener;
    /**
     * Static initialization finishes before any instance field initializer runs, so firstLabel and
     * secondLabel can read STRINGS although it is declared below them.
     */
    private static final String[] STRINGS;

    static {
        // strings are kept encoded and decoded once when the class loads
        String[] encoded = { "", "", "", "", "" };
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 74;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 7;
                    break;
                case 3:
                    mask = 106;
                    break;
                default:
                    mask = 122;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
        STRINGS = strings;
    }

    public TableSummaryPanel() {
        setLayout(new SpacedGridLayout(2, 2, 0, 0));
        setBorder(BorderFactory.createEmptyBorder(4, 8, 1, 4));
    }

    public TableSummaryPanel(JTable table) {
        this();
        this.table = table;

        iconLabel.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 2));
        visibleCountLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));

        // The order of arguments fixes the cell order: icon, first label, visible count, second
        // label, total count.
        addComponents(iconLabel, firstLabel, visibleCountLabel, secondLabel, totalCountLabel);
        updateCounts(table.getModel());

        modelListener = new TableModelListener() {
            public void tableChanged(TableModelEvent tableModelEvent) {
                // The model is taken from the event source, so one listener serves whichever model
                // it is attached to.
                updateCounts((TableModel)tableModelEvent.getSource());
            }
        };

        // follow replacements of the table's model
        this.table.addPropertyChangeListener(this);
        table.getModel().addTableModelListener(modelListener);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The gradient starts at y 1 and is one pixel shorter than the panel, leaving row 0 for
        // the line drawn next.
        GradientPainting.paintHorizontalBarByKey(this, g, STRINGS[1], 0, 1, getWidth(), getHeight()-1);

        g.setColor(UIManager.getColor(STRINGS[0]));
        g.drawLine(0, 0, getWidth(), 0);
    }

    /**
     * For a HeaderTableModel the total comes from its source model and the visible count from the
     * filtered model, e.g. 120 source rows with an active filter keeping 15 show 15 and 120. An
     * inactive filter keeps the icon visible but disabled and hides the visible count. Any other
     * model shows only its own row count.
     */
    private void updateCounts(TableModel model) {
        if (model instanceof HeaderTableModel) {
            HeaderTableModel hm = (HeaderTableModel)model;
            totalCountLabel.setText(String.valueOf(hm.getSourceModel().getRowCount()));

            TableFilter filter = hm.getFilter();
            if (filter != null) {
                // Without a filter the visible count keeps its old text, which is hidden anyway.
                visibleCountLabel.setText(String.valueOf(hm.getRowCount()));
            }

            iconLabel.setVisible(filter != null);
            boolean visible = (filter != null && filter.isActive());
            firstLabel.setVisible(visible);
            visibleCountLabel.setVisible(visible);

            iconLabel.setEnabled(visible);
        } else {
            totalCountLabel.setText(String.valueOf(model.getRowCount()));
            firstLabel.setVisible(false);
            visibleCountLabel.setVisible(false);
            iconLabel.setVisible(false);
        }
    }

    /**
     * Reacts only to the property named by STRINGS[4]; a null new model leaves the last counts on
     * screen.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (STRINGS[4].equals(e.getPropertyName())) {
            TableModel newModel = (TableModel)e.getNewValue();
            TableModel oldModel = (TableModel)e.getOldValue();

            if (oldModel != null) {
                // Detaching from the old model stops its later changes from overwriting the counts
                // of the new one.
                oldModel.removeTableModelListener(modelListener);
            }
            if (newModel != null) {
                newModel.addTableModelListener(modelListener);
                updateCounts(newModel);
            }
        }
    }
}
