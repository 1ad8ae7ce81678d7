package com.nokia.widgets;

/**
 * Values the widgets set as client properties.
 */
public final class WidgetProperties {

    /** Marks a panel as a bar of dialog buttons: the panel type {@link modes#BUTTON_BAR}. */
    public static final Object BUTTON_PANEL = modes.BUTTON_BAR;

    private WidgetProperties() {
    }
}
