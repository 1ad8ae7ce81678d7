package com.nokia.widgets.print;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lets the copies be collated only where more than one copy is printed.
 */
class CopiesListener implements ChangeListener
{
    private final PrintDialog dialog;
    
    CopiesListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void stateChanged(ChangeEvent e)
    {
        int copies = ((Integer) dialog.copiesSpinner.getValue()).intValue();
        dialog.collateCheckBox.setEnabled(copies > 1);
    }
}
