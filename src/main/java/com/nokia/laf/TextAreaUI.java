/*
 * Text area UI delegate that installs a custom caret, keyboard actions and a keymap wrapper, binds
 * a status handler and a text handler to the component, and paints its own background. Each
 * install method creates helpers that the matching uninstall method releases, so both halves must
 * run on the same component within the basic UI's lifecycle. Components that are ComponentLabel
 * instances get the themed subclass instead.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import com.nokia.laf.text.KeymapWrapper;
import com.nokia.laf.text.TextHandler;
import com.nokia.laf.text.caret.CaretImpl;
import com.nokia.laf.painters.ComponentPainter;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.labels.ComponentLabel;
import com.nokia.widgets.text.status.StatusBinding;
import com.nokia.widgets.util.ComponentUtil;

public class TextAreaUI extends BasicTextAreaUI {
    private StatusBinding statusHandler;
    /**
     * Client property read by paintBackground; a true value keeps a read-only area from getting
     * the container gradient.
     */
    private static final String clientPropertyKey;
    protected TextHandler textHandler;

    // Decodes the obfuscated client property key.
    static {
        // Builds clientPropertyKey by XORing each character of the literal with a key picked by
        // its position modulo 5, then interning the result.
        char[] chars = "".toCharArray();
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
                            key = 47;
                            break;
                        case 1:
                            key = 47;
                            break;
                        case 2:
                            key = 93;
                            break;
                        case 3:
                            key = 14;
                            break;
                        default:
                            key = 95;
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
                clientPropertyKey = value;
                break;
            }
            phase = 0;
        }
    }

    public static ComponentUI createUI(JComponent c) {
        // Labels get ThemedTextAreaUI, which adds theme handling on top of this class.
        if (c instanceof ComponentLabel) {
            return ThemedTextAreaUI.createUI(c);
        }
        return new TextAreaUI();
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected Caret createCaret() {
        CaretImpl caretImpl = new CaretImpl();
        return caretImpl;
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installDefaults() {
        super.installDefaults();
        LafSettings.installTextDefaults(getComponent());
        // The status binding is made only when a component is present, and it is released in
        // uninstallDefaults.
        if (getComponent() != null) {
            this.statusHandler = StatusBinding.forTextComponent(getComponent());
        }
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        // Only a popup menu installed as a UIResource is removed, so a menu set by the application
        // stays.
        if (getComponent().getComponentPopupMenu() instanceof UIResource) {
            getComponent().setComponentPopupMenu(null);
        }
        if (this.statusHandler != null) {
            this.statusHandler.release(getComponent());
        }
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installListeners() {
        super.installListeners();
        // Created after the basic listeners and removed in uninstallListeners; the refresh
        // listener is one singleton shared by all components.
        this.textHandler = new TextHandler(getPropertyPrefix(), getComponent());
        UiRefreshListener.getInstance().install(getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void uninstallListeners() {
        super.uninstallListeners();
        this.textHandler.uninstall(getComponent());
        UiRefreshListener.getInstance().uninstall(getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        LafSettings.installKeyboardActions(getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected Keymap createKeymap() {
        Keymap map = super.createKeymap();
        // Special text components get their keymap wrapped rather than replaced, so the basic
        // bindings stay underneath.
        if (ComponentUtil.isSpecialTextComponent(getComponent())) {
            map = new KeymapWrapper(map);
        }
        return map;
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void paintSafely(Graphics g) {
        // Rendering hints are set before the text is drawn, and the overlay is painted afterwards
        // so it sits above the text.
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paintSafely(g);
        LafSettings.paintTextOverlay(g, getComponent());
    }

    @Override // javax.swing.plaf.basic.BasicTextUI
    protected void paintBackground(Graphics g) {
        boolean mirrored = NokiaLookAndFeel.flag;
        JTextComponent c = getComponent();
        Boolean p = (Boolean) c.getClientProperty(clientPropertyKey);
        // A missing property counts as false.
        boolean b = p != null ? p.booleanValue() : false;
        if (c.getBackground() instanceof UIResource && !(c.getParent() instanceof JViewport)
                && (!c.isEnabled() || !c.isEditable() && !b || ComponentUtil.isSpecialTextComponent(c))) {
            GradientPainting.paintContainerBackground(c, g);
            if (!mirrored) {
                return;
            }
        }
        if (c.getBackground() instanceof ComponentPainter) {
            ComponentPainter p2 = (ComponentPainter) c.getBackground();
            p2.prepare(g, c);
            p2.paint(g, c, c.getWidth(), c.getHeight());
            if (!mirrored) {
                return;
            }
        }
        g.setColor(c.getBackground());
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
}
