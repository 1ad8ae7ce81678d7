/*
 * Opens a combo box in a shown frame and checks that its popup matches the combo's width by
 * default and grows past the list's preferred width once popup packing is on.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.Test;

class PComboBoxTest {

    @Test
    void packedPopupIsAsWideAsItsWidestItem() throws Exception {
        JFrame frame = new JFrame();
        try {
            // Everything runs on the event dispatch thread, because it builds, shows and queries
            // live Swing components.
            SwingUtilities.invokeAndWait(() -> {
                PComboBox combo = new PComboBox();
                combo.addItem("a");
                combo.addItem("an item far wider than the combo box itself");
                combo.setPreferredSize(new Dimension(80, 24));
                frame.add(combo);
                frame.pack();
                frame.setVisible(true);
                // Accessible child 0 of the combo's UI is cast to ComboPopup, which gives access
                // to both the popup menu and the list inside it.
                ComboPopup popup = (ComboPopup) combo.getUI().getAccessibleChild(combo, 0);

                combo.showPopup();
                // The preferred width of 80 fixes the combo's width, and by default the popup
                // takes that same width even though one item is much wider.
                assertEquals(80, ((JPopupMenu) popup).getWidth());
                combo.hidePopup();
                // The popup is hidden first so that the next showPopup sizes it again with packing
                // turned on.
                combo.setPackPopupWidth(true);
                combo.showPopup();
                assertTrue(((JPopupMenu) popup).getWidth() > popup.getList().getPreferredSize().width);
            });
        } finally {
            // Disposing in the finally block on the event thread removes the frame even when an
            // assertion fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
