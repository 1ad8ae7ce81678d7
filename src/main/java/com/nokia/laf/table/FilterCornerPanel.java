package com.nokia.laf.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.nokia.laf.TableHeaderUI;
import com.nokia.widgets.icons.IconFactory;

/**
 * The corner of a filtering table's scroll pane beside the header: a button,
 * shown with the filter icon, that clears the filters of all columns. The
 * button is shown while the header shows filters and enabled while a filter
 * is active.
 */
public class FilterCornerPanel extends JPanel {

    private final JTable table;
    private final JButton clearButton = new JButton(IconFactory.getFilterIcon());

    /**
     * Creates the corner of a table.
     *
     * @param table the table
     */
    public FilterCornerPanel(JTable table) {
        super(new BorderLayout());
        this.table = table;
        clearButton.setVisible(false);
        clearButton.setEnabled(false);
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FilterCornerPanel.this.table.getTableHeader() != null
                    && FilterCornerPanel.this.table.getTableHeader().getUI() instanceof TableHeaderUI) {
                    ((TableHeaderUI) FilterCornerPanel.this.table.getTableHeader().getUI()).releaseColumnFilters();
                }
            }
        });
        add(clearButton, BorderLayout.CENTER);
    }

    /**
     * Shows or hides the button.
     *
     * @param shown <code>true</code> to show it
     */
    public void setClearFilterButtonShown(boolean shown) {
        clearButton.setVisible(shown);
    }

    /**
     * Enables or disables the button.
     *
     * @param active <code>true</code> while a filter is active
     */
    public void setClearAllButtonActive(boolean active) {
        clearButton.setEnabled(active);
    }
}
