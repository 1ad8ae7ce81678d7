package com.nokia.widgets.spinner;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * A spinner of the widgets: the dialogs use it for dates, times and numbers,
 * whatever its model holds.
 */
public class DateSpinner extends JSpinner {

    /**
     * Creates a spinner over a number model, from 0 with no bounds.
     */
    public DateSpinner() {
        super();
    }

    /**
     * Creates a spinner over the given model.
     *
     * @param model the model of the spinner's values
     */
    public DateSpinner(SpinnerModel model) {
        super(model);
    }
}
