package com.nokia.widgets.hyperlink;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;

import com.nokia.laf.ColorPalette;

/**
 * A button that looks like a link: its action's text, underlined in the link
 * color, with no border or background, and a hand cursor over it. A click
 * performs the action.
 */
public class HyperlinkButton extends JButton {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a link for the action.
     *
     * @param action the action the link performs and takes its text from
     */
    public HyperlinkButton(Action action) {
        super(action);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Keeps the link color and the underline when the look and feel changes.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        setForeground(ColorPalette.linkColor);
        Font font = getFont();
        if (font != null) {
            setFont(font.deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        }
    }
}
