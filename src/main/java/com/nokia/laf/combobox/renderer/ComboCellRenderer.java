package com.nokia.laf.combobox.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.UIResource;

/**
 * Cell renderer that the painted combo box delegate gives its combo box. It
 * renders list items as {@link DefaultListCellRenderer} does. For the value
 * shown in the combo box itself (index -1) it takes the combo box's font and
 * enabled state and is not opaque, so that the combo box's own painted
 * background shows behind the value.
 */
public class ComboCellRenderer extends DefaultListCellRenderer implements UIResource {

    private final JComboBox comboBox;

    /**
     * Creates the renderer of a combo box.
     *
     * @param comboBox the combo box
     */
    public ComboCellRenderer(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (index == -1 && comboBox != null) {
            setOpaque(false);
            setFont(comboBox.getFont());
            setEnabled(comboBox.isEnabled());
        } else {
            setOpaque(true);
        }
        return this;
    }
}
