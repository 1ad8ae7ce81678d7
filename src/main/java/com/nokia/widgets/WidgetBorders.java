package com.nokia.widgets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import com.nokia.laf.ColorPalette;

/**
 * Borders of the widgets' panels.
 */
public final class WidgetBorders {

    private WidgetBorders() {
    }

    /**
     * Creates the border of a bar of dialog buttons: a separator line along
     * its upper edge over a padding around the buttons.
     *
     * @return the border
     */
    public static Border createButtonPanelBorder() {
        return BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0, ColorPalette.separatorColor),
                BorderFactory.createEmptyBorder(11, 22, 11, 22));
    }
}
