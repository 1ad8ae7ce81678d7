package com.nokia.laf.combobox;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener of a {@link SearchComboPopup} with a search field. It filters the
 * popup's list as the search text changes, keeps the popup open while the
 * focus passes between the combo box and the search field, moves and commits
 * the selection of the filtered list by mouse and keys, and sends characters
 * typed into the combo box to the search field.
 */
public class ComboPopupListener implements MouseListener, FocusListener,
        KeyListener, DocumentListener {

    private final SearchComboPopup popup;

    /**
     * Creates the listener of a popup.
     *
     * @param popup the popup whose list and search field it drives
     */
    public ComboPopupListener(SearchComboPopup popup) {
        this.popup = popup;
    }

    // ---- search field document -------------------------------------------

    /**
     * Filters the popup's items by the search text.
     *
     * @param e the document event
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        popup.filterItems(e);
    }

    /**
     * Filters the popup's items by the search text.
     *
     * @param e the document event
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        popup.filterItems(e);
    }

    /**
     * Filters the popup's items by the search text.
     *
     * @param e the document event
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        popup.filterItems(e);
    }

    // ---- mouse -----------------------------------------------------------

    /**
     * Keeps the popup open when a press on the search field takes the focus
     * from the combo box: the combo box hides its popup when it loses the
     * focus, and that one hide is suppressed.
     *
     * @param e the mouse event
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getSource() == popup.searchField
                && popup.getComboBox().isFocusOwner()) {
            popup.suppressHide = true;
        }
    }

    /**
     * Commits the list item released on to the combo box and closes the
     * popup.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == popup.getList() && SwingUtilities.isLeftMouseButton(e)) {
            commitSelection();
        }
    }

    /**
     * Does nothing.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Does nothing.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Does nothing.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    // ---- focus -----------------------------------------------------------

    /**
     * Ends a pending suppression once the search field has the focus.
     *
     * @param e the focus event
     */
    @Override
    public void focusGained(FocusEvent e) {
        if (e.getSource() == popup.searchField) {
            popup.suppressHide = false;
        }
    }

    /**
     * Closes the popup when the search field loses the focus to a component
     * other than the combo box or the popup's own parts.
     *
     * @param e the focus event
     */
    @Override
    public void focusLost(FocusEvent e) {
        if (e.getSource() != popup.searchField || e.isTemporary()) {
            return;
        }
        Component opposite = e.getOppositeComponent();
        JComboBox comboBox = popup.getComboBox();
        if (opposite == comboBox
                || (opposite != null && SwingUtilities.isDescendingFrom(opposite, popup))) {
            return;
        }
        comboBox.setPopupVisible(false);
    }

    // ---- keys ------------------------------------------------------------

    /**
     * Moves the selection of the shown list with the up and down keys,
     * commits it with enter and closes the popup with escape, while the popup
     * shows its search field.
     *
     * @param e the key event
     */
    @Override
    public void keyPressed(KeyEvent e) {
        if (!popup.isVisible() || !popup.isSearchMode()) {
            return;
        }
        JList list = popup.getList();
        int size = list.getModel().getSize();
        switch (e.getKeyCode()) {
            case KeyEvent.VK_DOWN:
                if (size > 0) {
                    int next = Math.min(list.getSelectedIndex() + 1, size - 1);
                    list.setSelectedIndex(next);
                    list.ensureIndexIsVisible(next);
                }
                e.consume();
                break;
            case KeyEvent.VK_UP:
                if (size > 0) {
                    int previous = Math.max(list.getSelectedIndex() - 1, 0);
                    list.setSelectedIndex(previous);
                    list.ensureIndexIsVisible(previous);
                }
                e.consume();
                break;
            case KeyEvent.VK_ENTER:
                commitSelection();
                e.consume();
                break;
            case KeyEvent.VK_ESCAPE:
                closeToComboBox();
                e.consume();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a character typed into the combo box to the search field while
     * the popup shows it.
     *
     * @param e the key event
     */
    @Override
    public void keyTyped(KeyEvent e) {
        JComboBox comboBox = popup.getComboBox();
        char c = e.getKeyChar();
        if (e.getSource() != comboBox || e.isConsumed() || !popup.isVisible()
                || !popup.isSearchMode() || popup.searchField == null
                || c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) {
            return;
        }
        if (comboBox.isFocusOwner()) {
            popup.suppressHide = true;
        }
        popup.searchField.requestFocusInWindow();
        popup.searchField.replaceSelection(String.valueOf(c));
        e.consume();
    }

    /**
     * Does nothing.
     *
     * @param e the key event
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    // ---- helpers ---------------------------------------------------------

    /**
     * Selects the list's selected value in the combo box, where it is one of
     * the combo box's items (not the entry shown when nothing matches), and
     * closes the popup.
     */
    private void commitSelection() {
        JComboBox comboBox = popup.getComboBox();
        Object value = popup.getList().getSelectedValue();
        if (value != null && contains(comboBox.getModel(), value)) {
            comboBox.setSelectedItem(value);
        }
        closeToComboBox();
    }

    /**
     * Closes the popup and gives the focus back to the combo box when the
     * search field holds it.
     */
    private void closeToComboBox() {
        JComboBox comboBox = popup.getComboBox();
        comboBox.setPopupVisible(false);
        if (popup.searchField != null && popup.searchField.isFocusOwner()) {
            comboBox.requestFocusInWindow();
        }
    }

    private static boolean contains(ComboBoxModel model, Object value) {
        for (int i = 0; i < model.getSize(); i++) {
            if (value.equals(model.getElementAt(i))) {
                return true;
            }
        }
        return false;
    }
}
