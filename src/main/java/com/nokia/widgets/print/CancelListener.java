package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without printing when its Cancel button is pressed.
 */
class CancelListener implements ActionListener
{
    private final PrintDialog dialog;
    
    CancelListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
