package com.nokia.laf.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPopupMenu;

import com.nokia.widgets.text.PTextField;

/**
 * Drives a popup menu that shows a list under a text field. The field keeps
 * the focus while the popup is shown: its key listener (see
 * {@link #createPopupListener()}) opens the popup with the down arrow key,
 * moves the list's selection with the arrow keys, takes the selected item with
 * Enter and closes the popup with Escape. A click on an item of the list takes
 * that item. Taking an item puts its text into the field and closes the popup.
 */
public class PopupController {

    /** The field the popup belongs to. */
    protected final PTextField textField;

    /** The list shown in the popup. */
    protected final JList list;

    /** The popup that shows the list. */
    protected final JPopupMenu popupMenu;

    /** The key listener made by {@link #createPopupListener()}. */
    protected PopupKeyListener popupListener;

    /** The key listener added to the field by {@link #install()}. */
    private KeyAdapter installedListener;

    /** Takes the item that is clicked in the list. */
    private final MouseAdapter listMouseListener = new MouseAdapter() {
        @Override
        public void mouseReleased(final MouseEvent e) {
            int index = list.locationToIndex(e.getPoint());
            if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
                list.setSelectedIndex(index);
                takeSelectedItem();
            }
        }
    };

    /**
     * Creates a controller for the given field, list and popup; it does
     * nothing until {@link #install()}.
     *
     * @param textField the field the popup belongs to
     * @param list the list shown in the popup
     * @param popupMenu the popup that shows the list
     */
    public PopupController(final PTextField textField, final JList list, final JPopupMenu popupMenu) {
        this.textField = textField;
        this.list = list;
        this.popupMenu = popupMenu;
    }

    /**
     * Adds the key listener to the field and the mouse listener to the list.
     */
    public void install() {
        installedListener = createPopupListener();
        textField.addKeyListener(installedListener);
        list.addMouseListener(listMouseListener);
    }

    /**
     * Closes the popup and removes the listeners added by {@link #install()}.
     */
    public void uninstall() {
        popupMenu.setVisible(false);
        if (installedListener != null) {
            textField.removeKeyListener(installedListener);
            installedListener = null;
        }
        list.removeMouseListener(listMouseListener);
    }

    /**
     * Creates the key listener that {@link #install()} adds to the field and
     * keeps it in {@link #popupListener}.
     *
     * @return the key listener
     */
    protected KeyAdapter createPopupListener() {
        popupListener = new PopupKeyListener();
        return popupListener;
    }

    /**
     * Puts the text of the list's selected item into the field and closes the
     * popup; with no item selected, only closes the popup.
     */
    private void takeSelectedItem() {
        Object value = list.getSelectedValue();
        popupMenu.setVisible(false);
        if (value != null) {
            textField.setText(value.toString());
        }
    }

    /**
     * The key listener of the field: the down arrow key opens the popup; while
     * it is shown, the up and down arrow keys move the selection, Enter takes
     * the selected item and Escape closes the popup.
     */
    protected class PopupKeyListener extends KeyAdapter {

        /**
         * Creates the listener.
         */
        protected PopupKeyListener() {
        }

        @Override
        public void keyPressed(final KeyEvent e) {
            if (textField.isLocked() || list.getModel().getSize() == 0) {
                return;
            }
            if (!popupMenu.isVisible()) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    showPopup();
                    e.consume();
                }
                return;
            }
            switch (e.getKeyCode()) {
                case KeyEvent.VK_DOWN:
                    moveSelection(1);
                    e.consume();
                    break;
                case KeyEvent.VK_UP:
                    moveSelection(-1);
                    e.consume();
                    break;
                case KeyEvent.VK_ENTER:
                    takeSelectedItem();
                    e.consume();
                    break;
                case KeyEvent.VK_ESCAPE:
                    popupMenu.setVisible(false);
                    e.consume();
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows the popup under the field.
         */
        protected void showPopup() {
            popupMenu.show(textField, 0, textField.getHeight());
        }

        private void moveSelection(final int step) {
            int last = list.getModel().getSize() - 1;
            int index = list.getSelectedIndex() + step;
            if (list.getSelectedIndex() < 0 && step < 0) {
                index = last;
            }
            index = Math.max(0, Math.min(last, index));
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
}
