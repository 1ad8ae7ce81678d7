package com.nokia.widgets.text.status;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A component binding implementation for JSpinner: its value is the spinner's
 * value, and each change of it updates the status.
 *
 * @see com.nokia.widgets.text.status.StatusBinding
 *
 */
public class SpinnerBinding extends StatusBinding implements ChangeListener {
    private JSpinner spinner;

    /**
     * Creates a binding for the spinner and starts to follow its value.
     *
     * @param spinner the component
     */
    public SpinnerBinding(JSpinner spinner) {
        super(spinner);
        this.spinner = spinner;
        attach();
    }

    protected void attach() {
        super.attach();
        spinner.addChangeListener(this);
    }

    protected void detach() {
        super.detach();
        spinner.removeChangeListener(this);
    }

    public void stateChanged(ChangeEvent changeEvent) {
        updateStatus();
    }

    public Object readValue() {
        return spinner.getValue();
    }
}
