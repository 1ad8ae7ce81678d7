package com.nokia.widgets.text.status;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * A component binding implementation for AbstractButton: its value is whether
 * the button is selected, and each change of the selection updates the status.
 *
 * @see com.nokia.widgets.text.status.StatusBinding
 *
 */
public class ButtonBinding extends StatusBinding implements ItemListener {
    private AbstractButton button;

    /**
     * Creates a binding for the button and starts to follow its selection.
     *
     * @param button the component
     */
    public ButtonBinding(AbstractButton button) {
        super(button);
        this.button = button;
        attach();
    }

    protected void attach() {
        super.attach();
        button.addItemListener(this);
    }

    protected void detach() {
        super.detach();
        button.removeItemListener(this);
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        updateStatus();
    }

    public Object readValue() {
        return Boolean.valueOf(button.isSelected());
    }
}
