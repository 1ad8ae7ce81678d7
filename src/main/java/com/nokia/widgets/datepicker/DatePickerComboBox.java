package com.nokia.widgets.datepicker;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * A combo box that holds a date and opens a {@link DatePickerPopup} to pick
 * another, with or without the time of day. It shows its date in the
 * default format of the locale.
 */
public class DatePickerComboBox extends JComboBox<Object> {

    private static final long serialVersionUID = 1L;

    private final Calendar calendar;
    private final boolean showsTime;
    private final boolean use24HourClock;

    /**
     * Creates a combo box holding the calendar's date.
     *
     * @param calendar the date; the combo box keeps it up to date
     * @param showsTime true to pick the time of day too
     * @param use24HourClock true to pick hours from 0 to 23, false for a
     *            12-hour clock with AM and PM
     */
    public DatePickerComboBox(Calendar calendar, boolean showsTime, boolean use24HourClock) {
        super();
        this.calendar = calendar;
        this.showsTime = showsTime;
        this.use24HourClock = use24HourClock;
        addItem(calendar.getTime());
        setRenderer(new DateRenderer());
        updateUI();
    }

    /**
     * Installs a UI delegate whose popup is a {@link DatePickerPopup}, once
     * the date is known.
     */
    @Override
    public void updateUI() {
        if (calendar == null) {
            super.updateUI();
            return;
        }
        setUI(new MetalComboBoxUI() {
            @Override
            protected ComboPopup createPopup() {
                return new DatePickerPopup(DatePickerComboBox.this);
            }
        });
    }

    /**
     * @return the calendar holding the date
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Takes the date of the given calendar and shows it.
     *
     * @param picked the picked date
     */
    public void applyCalendar(Calendar picked) {
        calendar.setTime(picked.getTime());
        removeAllItems();
        addItem(calendar.getTime());
    }

    /**
     * @return true if the time of day is picked too
     */
    public boolean showsTime() {
        return showsTime;
    }

    /**
     * @return true for hours from 0 to 23, false for a 12-hour clock
     */
    public boolean use24HourClock() {
        return use24HourClock;
    }

    /**
     * @return the component of the combo box's editor
     */
    public Component getEditorComponent() {
        return getEditor().getEditorComponent();
    }

    /**
     * Shows a date in the default format of the locale, with the time where
     * the combo box picks it.
     */
    private class DateRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            DateFormat format = showsTime ? DateFormat.getDateTimeInstance() : DateFormat.getDateInstance();
            Object text = value instanceof Date ? format.format((Date) value) : value;
            return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
        }
    }
}
