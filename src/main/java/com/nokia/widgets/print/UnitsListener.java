package com.nokia.widgets.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Converts the margins when the user switches their unit.
 */
class UnitsListener implements ItemListener
{
    private final PrintDialog dialog;
    
    UnitsListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        dialog.convertMargins();
    }
}
