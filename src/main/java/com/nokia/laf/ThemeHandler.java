package com.nokia.laf;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.text.JTextComponent;

/**
 * Re-applies the colours of the current Metal theme to a component. Only
 * colours that came from the look-and-feel (UI resources, or none at all)
 * are replaced; colours an application set stay. The theme's colours are UI
 * resources themselves, so a later update replaces them again.
 */
public class ThemeHandler {

    /**
     * Creates the handler.
     */
    public ThemeHandler() {
    }

    /**
     * Applies the current theme's text colours to a component: its
     * foreground, and for a text component also its caret, selection,
     * selected text and disabled text colours. The background is left to
     * the component's delegate.
     *
     * @param c the component
     */
    public void update(JComponent c) {
        if (c == null) {
            return;
        }
        MetalTheme theme = MetalLookAndFeel.getCurrentTheme();
        if (isThemeColor(c.getForeground())) {
            c.setForeground(theme.getUserTextColor());
        }
        if (c instanceof JTextComponent) {
            JTextComponent text = (JTextComponent) c;
            if (isThemeColor(text.getCaretColor())) {
                text.setCaretColor(theme.getUserTextColor());
            }
            if (isThemeColor(text.getSelectionColor())) {
                text.setSelectionColor(theme.getTextHighlightColor());
            }
            if (isThemeColor(text.getSelectedTextColor())) {
                text.setSelectedTextColor(theme.getHighlightedTextColor());
            }
            if (isThemeColor(text.getDisabledTextColor())) {
                text.setDisabledTextColor(theme.getInactiveSystemTextColor());
            }
        }
        c.repaint();
    }

    private static boolean isThemeColor(Color color) {
        return color == null || color instanceof UIResource;
    }
}
