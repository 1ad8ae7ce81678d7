package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * An alternate Nokia radio button UI implementation.
 */
public class AlternateRadioButtonUI extends NokiaRadioButtonUI {

    private static final AlternateRadioButtonUI sharedInstance2 = new AlternateRadioButtonUI();
    private static final String propertyPrefix = decode(""); //$NON-NLS-1$
    private static final String label = decode(""); //$NON-NLS-1$

    /**
     * Decodes an encoded string constant of this class.
     */
    private static String decode(String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch ^= 97;
                    break;
                case 1:
                    ch ^= 61;
                    break;
                case 2:
                    ch ^= 21;
                    break;
                case 3:
                    ch ^= 69;
                    break;
                default:
                    ch ^= 124;
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }

    /**
     * Get the UI object, which this instance supports
     *
     * @param c Component to UI delegate for
     * @return shared UI delegate for all swing components
     */

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance2;
    }

    /**
     * @return The prefix for control resources.
     */
    public String getPropertyPrefix() {
        return propertyPrefix;
    }
}
