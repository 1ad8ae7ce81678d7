package com.nokia.laf.borders;

/**
 * The border of a toggle button: the button border, which paints buttons and
 * toggle buttons alike.
 */
public class ToggleButtonBorder extends ButtonBorder {

    /**
     * Creates the border.
     */
    public ToggleButtonBorder() {
        super();
    }
}
