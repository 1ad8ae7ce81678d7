package com.nokia.widgets.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lets the page range be typed only while its radio button is selected.
 */
class PageRangeListener implements ItemListener
{
    private final PrintDialog dialog;
    
    PageRangeListener(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        dialog.pageRangeField.setEnabled(dialog.pageRangeRadio.isSelected());
    }
}
