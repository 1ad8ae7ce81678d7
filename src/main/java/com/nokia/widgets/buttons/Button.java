package com.nokia.widgets.buttons;

import javax.swing.JButton;

/**
 * A push button that a {@link com.nokia.widgets.layout.ButtonBarLayout}
 * places as its leading component, whatever constraint it is added with.
 */
public class Button extends JButton {
}
