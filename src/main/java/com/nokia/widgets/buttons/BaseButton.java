package com.nokia.widgets.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Base class for buttons that show a text and an icon and decide at
 * creation whether they take the keyboard focus.
 */
public class BaseButton extends JButton {

    /**
     * Class constructor
     *
     * @param text button label
     * @param icon button icon
     * @param focusable <code>true</code> if the button takes the keyboard focus
     */
    public BaseButton(String text, Icon icon, boolean focusable) {
        super(text, icon);
        setFocusable(focusable);
    }
}
