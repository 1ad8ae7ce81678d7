package com.nokia.widgets.print;

import java.awt.print.Printable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;

/**
 * Prints a Printable through javax.print with the settings of a PrintDialog:
 * it finds the printers that can print a Printable, keeps the settings the
 * dialog hands it and builds the print job from them.
 * <p>
 * A request holds one Media attribute: the paper size is sent where one is
 * chosen, and the tray only where there is no paper size. The paper size
 * also gives the printable area that the margins leave.
 */
class PrintJobHelper
{
    static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    
    private final Printable printable;
    private final PrintService[] services;
    
    private int copies = 1;
    private boolean landscape;
    private boolean metric;
    private MediaSizeName mediaSizeName;
    private Media media;
    private double left, right, bottom, top;
    private boolean collate;
    private PageRanges pageRanges;
    private URI outputFile;
    
    PrintJobHelper(Printable printable)
    {
        this.printable = printable;
        services = PrintServiceLookup.lookupPrintServices(FLAVOR, null);
    }
    
    /**
     * @return the names of the printers, in the order of their indices
     */
    List<String> getPrinterNames()
    {
        List<String> names = new ArrayList<String>();
        for(PrintService service: services)
            names.add(service.getName());
        return names;
    }
    
    /**
     * @param index the index of a printer, or -1 where none is chosen
     * @return the printer, or null where the index names none
     */
    PrintService getService(int index)
    {
        if(index < 0 || index >= services.length)
            return null;
        return services[index];
    }
    
    void setCopies(int copies)
    {
        this.copies = copies;
    }
    
    void setLandscape(boolean landscape)
    {
        this.landscape = landscape;
    }
    
    /**
     * @param metric true where the margins are in millimetres, false where
     *               they are in inches
     */
    void setMetric(boolean metric)
    {
        this.metric = metric;
    }
    
    void setMediaSizeName(MediaSizeName mediaSizeName)
    {
        this.mediaSizeName = mediaSizeName;
    }
    
    /**
     * @param media the paper source, or null for the printer's own choice
     */
    void setMedia(Media media)
    {
        this.media = media;
    }
    
    /**
     * Sets the margins of the page as the user sees it, in the units that
     * {@link #setMetric(boolean)} chose.
     */
    void setMargins(double left, double right, double bottom, double top)
    {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }
    
    void setCollate(boolean collate)
    {
        this.collate = collate;
    }
    
    /**
     * @param pageRanges the pages to print, or null for all of them
     */
    void setPageRanges(PageRanges pageRanges)
    {
        this.pageRanges = pageRanges;
    }
    
    /**
     * @param outputFile the file to print into, or null to print on paper
     * @throws PrintException where the URI names no file
     */
    void setOutputFile(URI outputFile) throws PrintException
    {
        if(outputFile != null)
        {
            try
            {
                new File(outputFile);
            }
            catch(IllegalArgumentException e)
            {
                throw new PrintException(e);
            }
        }
        this.outputFile = outputFile;
    }
    
    /**
     * Prints the Printable with the settings. Where an output file is set,
     * the printer writes into it if it can; otherwise, and where no printer
     * is given, the pages are written into the file as PostScript.
     * @param service the printer, or null
     * @throws PrintException where the job cannot be built or fails
     */
    void print(PrintService service) throws PrintException
    {
        PrintRequestAttributeSet attributes = createAttributes();
        SimpleDoc doc = new SimpleDoc(printable, FLAVOR, null);
        
        if(outputFile != null &&
           (service == null || !service.isAttributeCategorySupported(Destination.class)))
        {
            printToStream(doc, attributes);
            return;
        }
        if(service == null)
            throw new PrintException();
        
        if(outputFile != null)
            attributes.add(new Destination(outputFile));
        service.createPrintJob().print(doc, attributes);
    }
    
    private void printToStream(SimpleDoc doc, PrintRequestAttributeSet attributes)
        throws PrintException
    {
        StreamPrintServiceFactory[] factories =
            StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                FLAVOR, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
        if(factories.length == 0)
            throw new PrintException();
        
        try(OutputStream out = new FileOutputStream(new File(outputFile)))
        {
            DocPrintJob job = factories[0].getPrintService(out).createPrintJob();
            job.print(doc, attributes);
        }
        catch(IOException e)
        {
            throw new PrintException(e);
        }
    }
    
    private PrintRequestAttributeSet createAttributes() throws PrintException
    {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        try
        {
            set.add(new Copies(copies));
            set.add(landscape ? OrientationRequested.LANDSCAPE
                              : OrientationRequested.PORTRAIT);
            set.add(collate ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
            if(pageRanges != null)
                set.add(pageRanges);
            
            if(mediaSizeName != null)
            {
                set.add(mediaSizeName);
                MediaSize size = MediaSize.getMediaSizeForName(mediaSizeName);
                if(size != null)
                    set.add(createPrintableArea(size));
            }
            else if(media != null)
                set.add(media);
        }
        catch(IllegalArgumentException e)
        {
            throw new PrintException(e);
        }
        return set;
    }
    
    /**
     * The printable area is measured on the sheet upright; on a landscape
     * page the user's top margin lies along the sheet's left edge, and the
     * page's left margin along the sheet's bottom edge.
     */
    private MediaPrintableArea createPrintableArea(MediaSize size)
    {
        int units = metric ? MediaPrintableArea.MM : MediaPrintableArea.INCH;
        float width = size.getX(units);
        float height = size.getY(units);
        
        double sheetLeft = landscape ? top : left;
        double sheetRight = landscape ? bottom : right;
        double sheetTop = landscape ? right : top;
        double sheetBottom = landscape ? left : bottom;
        
        return new MediaPrintableArea((float) sheetLeft, (float) sheetTop,
                                      (float) (width - sheetLeft - sheetRight),
                                      (float) (height - sheetTop - sheetBottom),
                                      units);
    }
}
