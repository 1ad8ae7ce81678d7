package com.nokia.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener is registered as an action listener on the
 * preview color selection button. When the color is selected
 * by the user, the preview area is updated with the new color.
 */
class PreviewColorListener implements ActionListener {

    private final FontChooserDialog dialog;

    PreviewColorListener(FontChooserDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        dialog.previewArea.setForeground(dialog.colorButton.getColor());
        dialog.previewArea.repaint();
    }
}
