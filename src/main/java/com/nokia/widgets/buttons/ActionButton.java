package com.nokia.widgets.buttons;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * A push button for the actions of a dialog or panel. It can be marked as
 * the default button of its window: it then becomes the root pane's default
 * button, pressed by the Enter key, as soon as it has a root pane.
 */
public class ActionButton extends JButton {

    private boolean defaultButton;

    /**
     * Class constructor
     */
    public ActionButton() {
        super();
    }

    /**
     * Class constructor
     *
     * @param text button label
     */
    public ActionButton(String text) {
        super(text);
    }

    /**
     * Class constructor
     *
     * @param icon button icon
     */
    public ActionButton(Icon icon) {
        super(icon);
    }

    /**
     * Marks or unmarks the button as the default button of its root pane.
     * A button that has no root pane yet becomes the default button when it
     * is added to one.
     *
     * @param defaultButton <code>true</code> to make this the default button
     */
    public void setDefaultButton(boolean defaultButton) {
        this.defaultButton = defaultButton;
        JRootPane rootPane = getRootPane();
        if (rootPane == null) {
            return;
        }
        if (defaultButton) {
            rootPane.setDefaultButton(this);
        } else if (rootPane.getDefaultButton() == this) {
            rootPane.setDefaultButton(null);
        }
    }

    /**
     * Makes the button the default button of its root pane when it has been
     * marked so.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (defaultButton) {
            JRootPane rootPane = getRootPane();
            if (rootPane != null) {
                rootPane.setDefaultButton(this);
            }
        }
    }
}
