package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button delegate that paints a button in the colours of the current Metal
 * theme. {@link RolloverButtonUI#createUI(JComponent)} hands a button on to
 * this delegate when the button asks for the theme look by client flag.
 */
public class ThemeButtonUI extends MetalButtonUI {

    private static final ThemeButtonUI sharedInstance = new ThemeButtonUI();

    /**
     * Returns the delegate for the given button. One instance is shared by
     * all buttons, as it holds no per-button state.
     *
     * @param c the button
     * @return the shared delegate
     */
    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }
}
