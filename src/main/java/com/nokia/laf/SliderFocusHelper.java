package com.nokia.laf;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Focus listener that repaints a component when it gains or loses the focus,
 * so that the look-and-feel's focus painting follows the focus. The slider
 * and password field delegates install one on their component.
 */
public class SliderFocusHelper implements FocusListener {

    /**
     * Creates a helper that is not installed on any component yet.
     */
    public SliderFocusHelper() {
    }

    /**
     * Installs this helper on a component. Installing it twice on the same
     * component adds it once.
     *
     * @param c the component
     */
    public void install(JComponent c) {
        c.removeFocusListener(this);
        c.addFocusListener(this);
    }

    /**
     * Removes this helper from a component.
     *
     * @param c the component
     */
    public void uninstall(JComponent c) {
        c.removeFocusListener(this);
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
}
