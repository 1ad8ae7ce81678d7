package com.nokia.widgets.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * An arrow button of the popup: shows the month a number of months away
 * from the one shown.
 */
class ArrowAction implements ActionListener {

    private final DatePickerPopup popup;
    private final int monthStep;

    ArrowAction(DatePickerPopup popup, int monthStep) {
        this.popup = popup;
        this.monthStep = monthStep;
    }

    public void actionPerformed(ActionEvent e) {
        popup.viewDate.add(Calendar.MONTH, monthStep);
        popup.refresh();
    }
}
