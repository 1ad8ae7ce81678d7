package com.nokia.laf.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;

import com.nokia.laf.TableHeaderUI;
import com.nokia.widgets.icons.IconFactory;

/**
 * The popup menu of a filtering table header. Its item, shown with the
 * filter icon, clears the filters of all columns.
 */
public class HeaderPopupMenu extends JPopupMenu implements UIResource {

    private JTableHeader header;

    /**
     * Creates the popup menu of a header.
     *
     * @param header the header
     */
    public HeaderPopupMenu(JTableHeader header) {
        this.header = header;
        add(new JMenuItem(new AbstractAction(null, IconFactory.getFilterIcon()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearFilters();
            }
        }));
    }

    private void clearFilters() {
        if (header != null && header.getUI() instanceof TableHeaderUI) {
            ((TableHeaderUI) header.getUI()).releaseColumnFilters();
        }
    }

    /**
     * Lets go of the header and the menu's item.
     */
    public void uninstall() {
        removeAll();
        header = null;
    }
}
