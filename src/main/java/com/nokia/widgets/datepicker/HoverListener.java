package com.nokia.widgets.datepicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

/**
 * Listens to the mouse over the Today button of the popup: while the mouse
 * is over it, the popup shows the current month, and it shows the month it
 * showed before once the mouse leaves.
 */
class HoverListener extends MouseAdapter {

    private final DatePickerPopup popup;
    private Calendar shownBefore;

    HoverListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        shownBefore = popup.viewDate;
        popup.viewDate = Calendar.getInstance();
        popup.refresh();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (shownBefore != null) {
            popup.viewDate = shownBefore;
            shownBefore = null;
            popup.refresh();
        }
    }
}
