package com.nokia.widgets.print;

import javax.print.attribute.standard.MediaTray;

/**
 * Lists the paper trays of the chosen printer in the dialog.
 */
class TrayLoader
{
    private final PrintDialog dialog;
    
    TrayLoader(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    void load()
    {
        dialog.populateTrays(MediaLoader.supported(dialog.getSelectedService(), MediaTray.class));
    }
}
