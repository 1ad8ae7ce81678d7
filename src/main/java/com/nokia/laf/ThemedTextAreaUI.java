/*
 * Text area delegate for labels that adds a theme handler and a theme background on top of
 * TextAreaUI. installDefaults creates the handler, installUI applies it once the component is set
 * up, and propertyChange applies it again when the watched property changes. uninstallDefaults
 * drops the handler. The string table filled by the static initializer supplies the property name
 * and the background colour key.
 */
package com.nokia.laf;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class ThemedTextAreaUI extends TextAreaUI {
    /**
     * Entry 0 is the property name watched in propertyChange; entry 1 is the UIManager key for the
     * default background.
     */
    private static final String[] keys;
    private ThemeHandler themeHandler;

    public static ComponentUI createUI(JComponent c) {
        return new ThemedTextAreaUI();
    }

    // Decodes the obfuscated string table.
    static {
        // Two slots: each literal is XORed character by character with a key picked by position
        // modulo 5 and interned. nextStep -1 fills slot 0, and step 0 fills slot 1 and publishes
        // the table to keys.
        String[] table = new String[2];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode: while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int index = position;
                    while (true) {
                        char current = work[index];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 117;
                                break;
                            case 1:
                                key = 92;
                                break;
                            case 2:
                                key = 37;
                                break;
                            case 3:
                                key = 36;
                                break;
                            default:
                                key = 126;
                                break;
                        }
                        work[index] = (char) (current ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (step) {
                        case 0:
                            target[slot] = value;
                            keys = table;
                            break decode;
                        default:
                            target[slot] = value;
                            target = table;
                            slot = 1;
                            encoded = "";
                            nextStep = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    @Override // com.nokia.laf.TextAreaUI, javax.swing.plaf.basic.BasicTextUI
    public void installDefaults() {
        super.installDefaults();
        // A new handler is made on each install, and installUI relies on it being set before
        // calling update.
        this.themeHandler = new ThemeHandler();
        // The theme colour replaces only a missing or UIResource background, so a colour set by
        // the application is kept.
        if (getComponent().getBackground() == null || (getComponent().getBackground() instanceof UIResource)) {
            getComponent().setBackground(UIManager.getColor(keys[1]));
        }
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    public void installUI(JComponent c) {
        // super.installUI runs installDefaults, so themeHandler already exists when update is
        // called here.
        super.installUI(c);
        this.themeHandler.update(c);
    }

    @Override // com.nokia.laf.TextAreaUI, javax.swing.plaf.basic.BasicTextUI
    protected void paintSafely(Graphics g) {
        NokiaLookAndFeel.applyRenderingHints(g);
        // TextAreaUI's paintSafely also applies the hints and then paints the overlay.
        super.paintSafely(g);
    }

    @Override // com.nokia.laf.TextAreaUI, javax.swing.plaf.basic.BasicTextUI
    public void uninstallDefaults() {
        super.uninstallDefaults();
        this.themeHandler = null;
    }

    @Override // javax.swing.plaf.basic.BasicTextAreaUI
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Only changes to the watched property reach the handler, which receives the event's
        // source cast to JComponent.
        if (evt.getPropertyName().equals(keys[0])) {
            this.themeHandler.update((JComponent) evt.getSource());
        }
    }
}
