/*
 * Keeps a component's computed insets cached as a client property and refreshes them when a
 * listened property changes. One shared listener serves every component. install stores the insets
 * once and then registers the listener, and each later event recomputes the insets for the source
 * component.
 */
package com.nokia.laf.util;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class InsetsTracker implements PropertyChangeListener
{
    private static final String[] strings;
    /**
     * The listener holds no per-component state, so a single instance is shared by all components.
     */
    private static final InsetsTracker instance;
    
    static {
        final String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        strings = decoded;
        instance = new InsetsTracker();
    }
    
    // XORs every character with a repeating five-value key
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public static InsetsTracker getInstance() {
        return instance;
    }
    
    public void install(final Component component) {
        // The insets are stored before listening starts, so the property is present even if no
        // event ever fires. The cast means the component must be a JComponent.
        storeInsets((JComponent)component);
        component.addPropertyChangeListener(strings[1], this);
    }
    
    public void uninstall(final Component component) {
        // Detaching leaves the last stored insets in place as a client property.
        component.removePropertyChangeListener(strings[0], this);
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        // Events whose source is not a JComponent are ignored.
        if (propertyChangeEvent.getSource() instanceof JComponent) {
            storeInsets((JComponent)propertyChangeEvent.getSource());
        }
    }
    
    private void storeInsets(final JComponent component) {
        final Insets computeInsets = LafSettings.computeInsets(component);
        // Each call overwrites the previous value under the same key.
        component.putClientProperty(strings[2], computeInsets);
    }
}
