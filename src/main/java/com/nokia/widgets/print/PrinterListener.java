package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the details, paper sizes and trays of the printer that the user
 * chooses.
 */
class PrinterListener implements ActionListener
{
    private final PrintDialog dialog;
    
    PrinterListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        dialog.loadPrinterInfo();
    }
}
