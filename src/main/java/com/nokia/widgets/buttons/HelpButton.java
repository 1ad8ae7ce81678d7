package com.nokia.widgets.buttons;

import javax.swing.JButton;

/**
 * The help button of a dialog. Its text, icon and action come from the
 * application, through {@link #setAction(javax.swing.Action)} or the
 * setters of {@link JButton}. It never becomes the default button of its
 * window, so the Enter key does not open the help.
 */
public class HelpButton extends JButton {

    /**
     * Class constructor
     */
    public HelpButton() {
        super();
        setDefaultCapable(false);
    }
}
