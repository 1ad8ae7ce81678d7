/*
 * Fills the dialog's printer details from the attributes of the selected printer, or clears them
 * when no printer is selected. It reads the state, location, comment and type, and hands their
 * texts to the dialog in that order.
 */
package com.nokia.widgets.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterLocation;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.print.attribute.standard.PrinterState;

/**
 * Shows the state, location, comment and type of the chosen printer in the
 * dialog, as far as the printer tells them.
 */
class PrinterLoader
{
    private final PrintDialog dialog;
    
    PrinterLoader(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    void load()
    {
        PrintService service = dialog.getSelectedService();
        if(service == null)
        {
            dialog.resetPrinterInfo();
            return;
        }
        
        PrintServiceAttribute state = service.getAttribute(PrinterState.class);
        // Where the printer reports no PrinterState, whether it is accepting jobs is shown as its
        // state instead.
        if(state == null)
            state = service.getAttribute(PrinterIsAcceptingJobs.class);
        
        List<String> details = new ArrayList<String>();
        details.add(text(state));
        details.add(text(service.getAttribute(PrinterLocation.class)));
        details.add(text(service.getAttribute(PrinterInfo.class)));
        details.add(text(service.getAttribute(PrinterMakeAndModel.class)));
        dialog.setInfoLabels(details);
    }
    
    private static String text(PrintServiceAttribute attribute)
    {
        // An attribute the printer does not report gives an empty text, so the list always holds
        // four entries in the same order.
        return attribute == null ? "" : attribute.toString();
    }
}
