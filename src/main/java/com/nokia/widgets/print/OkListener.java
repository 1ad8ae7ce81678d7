package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints with the dialog's settings when its OK button is pressed.
 */
class OkListener implements ActionListener
{
    private final PrintDialog dialog;
    
    OkListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        dialog.applyAndPrint();
    }
}
