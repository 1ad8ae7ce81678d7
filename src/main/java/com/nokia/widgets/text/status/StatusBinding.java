package com.nokia.widgets.text.status;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Comparator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.modes;

/**
 * This class serves as a base class for components that can track changes in their 
 * value and update their internal status accordingly.
 *
 * @see com.nokia.widgets.text.status.TextBinding
 * @see com.nokia.widgets.text.status.SpinnerBinding
 * @see com.nokia.widgets.text.status.ComboBoxBinding
 * @see com.nokia.widgets.text.status.ButtonBinding
 *
 */
public abstract class StatusBinding implements PropertyChangeListener {
    /**
     * A comparator to use when the component does not provide one.
     */
    private static Comparator<Object> fallbackComparator;

    /**
     * The bound component.
     */
    protected JComponent component;

    public static int changeCount;

    /**
     * Property names and client property keys used by this binding.
     */
    private static final String[] PROPERTY_NAMES = {
        decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Create a binding for this text component.
     * 
     * @param textComponent the component
     * @return a suitable binding
     */
    public static StatusBinding forTextComponent(JTextComponent textComponent) {
        return new TextBinding(textComponent);
    }

    /**
     * Create a binding for this spinner.
     * 
     * @param spinner the component
     * @return a suitable binding
     */
    public static StatusBinding forSpinner(JSpinner spinner) {
        return new SpinnerBinding(spinner);
    }

    /**
     * Create a binding for this combo box.
     * 
     * @param comboBox the component
     * @return a suitable binding
     */
    public static StatusBinding forComboBox(JComboBox comboBox) {
        return new ComboBoxBinding(comboBox);
    }

    /**
     * Create a binding for this button.
     * 
     * @param button the component
     * @return a suitable binding
     */
    public static StatusBinding forButton(AbstractButton button) {
        return new ButtonBinding(button);
    }

    static {
        /**
         * A simple Comparator that is null-safe.
         */
        class NullSafeComparator implements Comparator<Object> {
            public int compare(Object o1, Object o2) {
                try {
                    if ((o1 == null) && (o2 == null)) {
                        return 0;
                    }

                    if ((o1 == null) && (o2 != null)) {
                        return o2.toString().length() == 0 ? 0 : -1;
                    }

                    if ((o1 != null) && (o2 == null)) {
                        return o1.toString().length() == 0 ? 0 : 1;
                    }

                    try {
                        BigDecimal o1Big = new BigDecimal(o1.toString());
                        BigDecimal o2Big = new BigDecimal(o2.toString());
                        return o1Big.compareTo(o2Big);
                    } catch (Exception e) {
                        return o1.toString().compareTo(o2.toString());
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        }

        fallbackComparator = new NullSafeComparator();
    }

    public StatusBinding(JComponent component) {
        this.component = component;
    }

    protected void attach() {
        component.addPropertyChangeListener(this);
    }

    protected void detach() {
        component.removePropertyChangeListener(this);
    }

    public void release(JComponent component) {
        detach();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (PROPERTY_NAMES[4].equals(evt.getPropertyName())) {
            updateStatus();
        }
    }

    protected void updateStatus() {
        int tempChangeCount = changeCount;
        if (component.getClientProperty(PROPERTY_NAMES[2]) == null) {
            component.putClientProperty(PROPERTY_NAMES[3], null);
            component.repaint();
            return;
        }

        Object newValue = readValue();
        component.putClientProperty(PROPERTY_NAMES[1], hasChanged(component, newValue));
        component.repaint();
        if (LafSettings.countChanges) {
            tempChangeCount++;
            changeCount = tempChangeCount;
        }
    }

    public abstract Object readValue();

    private boolean hasChanged(JComponent component, Object newValue) {
        Object lastValue = component.getClientProperty(PROPERTY_NAMES[0]);
        if (lastValue == null) {
            return false;
        }

        Comparator<Object> comparator = (Comparator<Object>)component.getClientProperty(modes.COMPARATOR_KEY);
        if (comparator == null) {
            comparator = fallbackComparator;
        }

        if (comparator.compare(lastValue, newValue) != 0) {
            return true;
        }

        return false;
    }
}
