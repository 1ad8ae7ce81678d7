package com.nokia.laf;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Mouse, focus, change and property listener of the look-and-feel's buttons.
 * It works as {@link BasicButtonListener} does, and besides gives a button
 * whose margin was cleared the margin of its UI defaults back, so that the
 * delegate's margin handling always finds a margin.
 */
public class ButtonEventListener extends BasicButtonListener {

    private final String prefix;

    /**
     * Creates the listener for a button.
     *
     * @param b the button
     * @param prefix the UI defaults prefix of the button's delegate, the
     *        value of its {@code getPropertyPrefix()}
     */
    public ButtonEventListener(AbstractButton b, String prefix) {
        super(b);
        this.prefix = prefix;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        super.propertyChange(e);
        if (AbstractButton.MARGIN_CHANGED_PROPERTY.equals(e.getPropertyName())
                && e.getNewValue() == null
                && e.getSource() instanceof AbstractButton) {
            Insets margin = UIManager.getInsets(prefix + "margin");
            if (margin != null) {
                ((AbstractButton) e.getSource()).setMargin(margin);
            }
        }
    }
}
