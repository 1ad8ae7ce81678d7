/*
 * Reapplies a component's look and feel when a particular property changes. A single shared
 * listener is registered on components for one named property. On a matching event it reinstalls
 * the UI delegate, then lays out and repaints the component.
 */
package com.nokia.laf.util;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class UiRefreshListener implements PropertyChangeListener
{
    private static final String[] strings;
    /**
     * The listener holds no per-component state, so one instance is shared.
     */
    private static final UiRefreshListener instance;
    
    static {
        final String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        strings = decoded;
        instance = new UiRefreshListener();
    }
    
    // XORs every character with a repeating five-value key
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public static UiRefreshListener getInstance() {
        return instance;
    }
    
    public void install(final Component component) {
        // Registers only for the property named by this key, so changes to other properties do not
        // reach propertyChange.
        component.addPropertyChangeListener(strings[2], this);
    }
    
    public void uninstall(final Component component) {
        component.removePropertyChangeListener(strings[1], this);
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getSource() instanceof JComponent) {
            final JComponent component = (JComponent)propertyChangeEvent.getSource();
            final String propertyName = propertyChangeEvent.getPropertyName();
            // Calling equals on the constant means a null property name simply fails the test
            // instead of throwing.
            if (strings[0].equals(propertyName)) {
                // updateUI reinstalls the delegate first because the new delegate may change
                // sizes. revalidate then lays the component out again, and repaint redraws it with
                // the new delegate.
                component.updateUI();
                component.revalidate();
                component.repaint();
            }
        }
    }
}
