/*
 * Provides a password field UI delegate, a new one per field, that installs text handling, a
 * refresh listener, a focus helper, extra key bindings and its own caret, and paints a styled
 * background and decorations around the basic text painting. installListeners creates the helpers
 * that uninstallListeners later releases, so the two run as a pair. Its strings table is built by
 * the same position-keyed XOR loop as the panel delegate.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.Keymap;

import com.nokia.laf.text.KeymapWrapper;
import com.nokia.laf.text.TextHandler;
import com.nokia.laf.text.caret.FieldCaret;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.util.ComponentUtil;

public class NokiaPasswordFieldUI extends BasicPasswordFieldUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new NokiaPasswordFieldUI();
    }

    /**
     * Initializes component with default look and feel settings.
     */
    @Override
    protected void installDefaults()
    {
        super.installDefaults();
        // The UIManager value is stored under one client property only while a different client
        // property is still unset.
        if (getComponent().getClientProperty(strings[1]) == null) {
            getComponent().putClientProperty(strings[0], UIManager.get(strings[2]));
        }
        // Being non-opaque, BasicTextUI.paintSafely does not call paintBackground on its own;
        // paintSafely here calls it once explicitly.
        getComponent().setOpaque(false);
    }

    /**
     * Installs the text handler, the refresh listener and the focus helper.
     */
    @Override
    protected void installListeners()
    {
        super.installListeners();
        // Both helpers are kept in fields because uninstallListeners needs the same objects to
        // undo their installation.
        textSupport = new TextHandler(getPropertyPrefix(), getComponent());
        UiRefreshListener.getInstance().install(getComponent());
        handler = new SliderFocusHelper();
        handler.install(getComponent());
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected void installKeyboardActions()
    {
        super.installKeyboardActions();
        LafSettings.installKeys(getComponent());
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected Keymap createKeymap()
    {
        Keymap keymap = super.createKeymap();
        // The basic keymap is wrapped rather than replaced, and only when the component asks for
        // custom handling.
        if (ComponentUtil.useCustomKeymap(getComponent()))
        {
            keymap = new KeymapWrapper(keymap);
        }
        return keymap;
    }

    /**
     * Removes listeners.
     */
    @Override
    protected void uninstallListeners()
    {
        super.uninstallListeners();
        // These calls assume installListeners ran on this instance; otherwise the helper fields
        // would still be null.
        textSupport.uninstall(getComponent());
        handler.uninstall(getComponent());
        UiRefreshListener.getInstance().uninstall(getComponent());
    }

    /**
     * Uses the look and feel's own caret.
     */
    @Override
    protected Caret createCaret()
    {
        return new FieldCaret();
    }

    @Override
    protected void paintSafely(Graphics g)
    {
        // Hints come first, then the styled background, the basic text painting, and decorations
        // last so they sit on top.
        NokiaLookAndFeel.applyRenderingHints(g);
        paintBackground(g);
        super.paintSafely(g);
        LafSettings.paintDecorations(g, getComponent());
    }

    @Override
    protected void paintBackground(Graphics g)
    {
        // Replaces the basic solid fill with the style-based background painting.
        LafSettings.paintBackgroundStyle(g, getComponent());
    }

    protected SliderFocusHelper handler;
    protected TextHandler textSupport = null;
    private static final String[] strings;

    static
    {
        // string constants are stored XOR-encoded with a five character key
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 55;
                    break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
