package com.nokia.widgets.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Lists the paper sizes of the chosen printer in the dialog.
 */
class MediaLoader
{
    private final PrintDialog dialog;
    
    MediaLoader(PrintDialog dialog)
    {
        this.dialog = dialog;
    }
    
    void load()
    {
        dialog.populateMedia(supported(dialog.getSelectedService(), MediaSizeName.class));
    }
    
    /**
     * @param service a printer, or null
     * @param kind the kind of Media to list
     * @return the Media of that kind that the printer offers for a
     *         Printable; none where there is no printer
     */
    static List<Media> supported(PrintService service, Class<? extends Media> kind)
    {
        List<Media> list = new ArrayList<Media>();
        if(service == null)
            return list;
        
        Object values = service.getSupportedAttributeValues(Media.class, PrintJobHelper.FLAVOR, null);
        if(values instanceof Media[])
        {
            for(Media m: (Media[]) values)
            {
                if(kind.isInstance(m))
                    list.add(m);
            }
        }
        return list;
    }
}
