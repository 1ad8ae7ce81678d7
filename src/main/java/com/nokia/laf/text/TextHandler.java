package com.nokia.laf.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Focus and property listener that the text delegates install on their text
 * component. It repaints the component when the focus comes or goes, so that
 * focus decorations follow the focus, and it shows or hides the caret of a
 * focused component when the component turns editable or enabled, or stops
 * being so.
 */
public class TextHandler implements FocusListener, PropertyChangeListener {

    /** The UI defaults prefix of the component's delegate. */
    private final String prefix;

    /**
     * Creates the handler and installs it on a text component.
     *
     * @param prefix the UI defaults prefix of the component's delegate, the
     *        value of its {@code getPropertyPrefix()}
     * @param c the text component
     */
    public TextHandler(String prefix, JTextComponent c) {
        this.prefix = prefix;
        if (c != null) {
            c.addFocusListener(this);
            c.addPropertyChangeListener(this);
        }
    }

    /**
     * Removes this handler from a text component.
     *
     * @param c the text component
     */
    public void uninstall(JTextComponent c) {
        if (c != null) {
            c.removeFocusListener(this);
            c.removePropertyChangeListener(this);
        }
    }

    /**
     * Repaints the component that gained the focus.
     *
     * @param e the focus event
     */
    @Override
    public void focusGained(FocusEvent e) {
        e.getComponent().repaint();
    }

    /**
     * Repaints the component that lost the focus.
     *
     * @param e the focus event
     */
    @Override
    public void focusLost(FocusEvent e) {
        e.getComponent().repaint();
    }

    /**
     * Shows the caret of a focused component only while it is enabled and
     * editable.
     *
     * @param e the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        if (!"editable".equals(name) && !"enabled".equals(name)) {
            return;
        }
        if (!(e.getSource() instanceof JTextComponent)) {
            return;
        }
        JTextComponent c = (JTextComponent) e.getSource();
        Caret caret = c.getCaret();
        if (caret != null && c.isFocusOwner()) {
            caret.setVisible(c.isEnabled() && c.isEditable());
        }
        c.repaint();
    }
}
