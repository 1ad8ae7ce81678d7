/*
 * Text pane UI delegate that installs the custom caret, keyboard actions and refresh listener,
 * wraps the keymap of special text components and registers an editor kit for a content type.
 * Unlike the text area delegate, it binds no status or text handler and paints no overlay or
 * custom background. The static initializer fills the three-entry string table that
 * installDefaults reads.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.Caret;
import javax.swing.text.Keymap;

import com.nokia.laf.text.KeymapWrapper;
import com.nokia.laf.text.caret.CaretImpl;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.util.ComponentUtil;

public class TextPaneUI extends BasicTextPaneUI {
    /**
     * Entry 0 is an editor kit class name, entry 1 its content type, and entry 2 a client property
     * key that is set to true on install.
     */
    private static final String[] strings;

    public static ComponentUI createUI(JComponent c) {
        return new TextPaneUI();
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected Caret createCaret() {
        CaretImpl caretImpl = new CaretImpl();
        return caretImpl;
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installDefaults() {
        // JTextPane.registerEditorKitForContentType maps the type to a kit class name for all
        // editor panes; each install registers the same pair again before the basic defaults are
        // installed.
        JTextPane.registerEditorKitForContentType(strings[1], strings[0]);
        super.installDefaults();
        LafSettings.installTextDefaults(getComponent());
        // Set after the defaults on every install; uninstallDefaults does not remove it.
        getComponent().putClientProperty(strings[2], true);
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        // Only a UIResource popup is cleared, so a menu set by the application survives.
        if (getComponent().getComponentPopupMenu() instanceof UIResource) {
            getComponent().setComponentPopupMenu(null);
        }
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void paintSafely(Graphics g) {
        // Hints must be on the Graphics before the basic painter draws the text.
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paintSafely(g);
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected Keymap createKeymap() {
        Keymap map = super.createKeymap();
        // Wrapping keeps the basic keymap's bindings beneath the wrapper.
        if (ComponentUtil.isSpecialTextComponent(getComponent())) {
            map = new KeymapWrapper(map);
        }
        return map;
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installListeners() {
        super.installListeners();
        // The shared refresh listener is added after the basic listeners and removed in
        // uninstallListeners.
        UiRefreshListener.getInstance().install(getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void uninstallListeners() {
        super.uninstallListeners();
        UiRefreshListener.getInstance().uninstall(getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        LafSettings.installKeyboardActions(getComponent());
    }

    // Decodes the obfuscated string table.
    static {
        // Fills the three-slot table: each literal's characters are XORed with a key chosen by
        // position modulo 5, interned and stored. nextStep -1 fills slot 0, step 0 fills slot 1,
        // and step 1 fills slot 2 and publishes the table to strings.
        String[] table = new String[3];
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
            // Only a one-character literal starts in the XOR phase; any other length reaches it
            // through the bound check.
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
                                key = 13;
                                break;
                            case 1:
                                key = 84;
                                break;
                            case 2:
                                key = 76;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 97;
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
                            target = table;
                            slot = 2;
                            encoded = "";
                            nextStep = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            strings = table;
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
}
