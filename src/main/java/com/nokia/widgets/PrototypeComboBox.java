package com.nokia.widgets;

import javax.swing.JComboBox;

/**
 * A combo box of any items, which takes its width from a prototype value
 * given with {@link #setPrototypeDisplayValue(Object)}.
 */
public class PrototypeComboBox extends JComboBox<Object> {

    /**
     * Creates an empty combo box.
     */
    public PrototypeComboBox() {
        super();
    }
}
