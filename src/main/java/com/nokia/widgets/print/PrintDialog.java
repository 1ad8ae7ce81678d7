/*
 * Builds a Swing print dialog around a Printable and turns the user's choices into a print job.
 * Each constructor wraps the Printable in a PrintJobHelper, then buildUi assembles a General tab
 * and a Layout tab, applies defaults and attaches listeners. Loader and listener objects are each
 * handed this dialog, and its package-private methods (populateMedia, populateTrays,
 * setInfoLabels, resetPrinterInfo, convertMargins, applyAndPrint) are what such package classes
 * can call back into. applyAndPrint copies the widget state into printJob, prints on the service
 * at the selected printer index and disposes the dialog only when printing succeeds. All visible
 * text and mnemonics are looked up through MessageResources using keys taken from stringTable.
 */
package com.nokia.widgets.print;

import com.nokia.widgets.ButtonPanel;
import com.nokia.widgets.PrototypeComboBox;
import com.nokia.widgets.TabbedPane;
import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.buttons.HelpButton;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.PaddingLayout;
import com.nokia.widgets.layout.SpacedGridLayout2;
import com.nokia.widgets.spinner.DateSpinner;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.MessageResources;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog that lets users choose a printer, the pages to print, the number of
 * copies and the page layout before the document is printed.
 */
public class PrintDialog extends JDialog
{
    private static final int UNUSED_FLAG = 1;
    /**
     * DEFAULT_MARGIN is the starting value of all four margin spinners. DEFAULT_SPACING is the
     * factor convertMargins multiplies or divides by, so 25 becomes 1.0 and 1.0 becomes 25 again.
     */
    private static final double DEFAULT_MARGIN = 25, DEFAULT_SPACING = 25;
    
    private TabbedPane tabs;
    /**
     * Package-private, like several fields below, so other classes in this package can reach it;
     * it must be set before buildUi because populatePrinters reads printer names from it.
     */
    PrintJobHelper printJob;
    
    // General panel
    private LabelFactory statusLabel, locationLabel, commentLabel, typeLabel;
    /**
     * Items are added in the order printJob reports printer names, and getSelectedService relies
     * on that to turn the selected index into a service.
     */
    private PrototypeComboBox printerCombo;
    private PrototypeComboBox mediaCombo;
    private PrototypeComboBox trayCombo;
    
    private JCheckBox printToFileCheckBox;
    /**
     * Read in applyAndPrint through isSelected, which ignores whether the box is enabled.
     */
    JCheckBox collateCheckBox;
    private JRadioButton allPagesRadio;
    private JRadioButton currentPageRadio;
    JRadioButton pageRangeRadio;
    
    // Layout panel
    private JRadioButton portraitRadio, landscapeRadio,
                         unitsRadio, otherUnitsRadio;
    /**
     * Holds text such as "1-3,5"; isPageRangeValid checks it before getPageRanges parses it.
     */
    PTextField pageRangeField;
    
    // Buttons
    private ActionButton okButton;
    private JButton cancelButton;
    private HelpButton helpButton;
    
    /**
     * Built on an integer model, so its value is an Integer, which applyAndPrint casts to.
     */
    DateSpinner copiesSpinner;
    
    /**
     * Built on double models, so their values are Double objects, which getMargin and
     * convertMargins cast to.
     */
    private DateSpinner bottomMarginSpinner,
                        topMarginSpinner,
                        leftMarginSpinner,
                        rightMarginSpinner;
    
    /**
     * Stays 0 unless the four-argument constructor supplies a page; 0 makes the current-page
     * choice in applyAndPrint set no page range.
     */
    private int currentPage;
    
    /**
     * Creates a new PrintDialog bound to the given Frame and Printable object.
     * @param owner The parent Frame to bind the PrintDialog to.
     * @param printable An object that knows how to render content to a
     *                  Graphics object for printing.
     */
    public PrintDialog(Frame owner, Printable printable)
    {
        super(owner);
        // Created before buildUi, since building the General tab fills the printer combo from this
        // helper.
        printJob = new PrintJobHelper(printable);
        buildUi();
    }
    
    /**
     * Creates a new PrintDialog bound to the given Frame and Printable object.
     * @param owner The parent Frame to bind the PrintDialog to.
     * @param modal true to set the dialog as modal so that it will block input
     *              to other windows while this dialog is visible.
     * @param printable An object that knows how to render content to a
     *                  Graphics object for printing.
     */
    public PrintDialog(Frame owner, boolean modal, Printable printable)
    {
        super(owner, modal);
        printJob = new PrintJobHelper(printable);
        buildUi();
    }
    
    /**
     * Creates a new PrintDialog bound to the given Frame and Printable object.
     * @param owner The parent Frame to bind the PrintDialog to.
     * @param modal true to set the dialog as modal so that it will block input
     *              to other windows while this dialog is visible.
     * @param printable An object that knows how to render content to a
     *                  Graphics object for printing.
     * @param page The current page number.
     */
    public PrintDialog(Frame owner, boolean modal, Printable printable, int page)
    {
        super(owner, modal);
        printJob = new PrintJobHelper(printable);
        // Assigned before buildUi so the value is in place once the dialog is built.
        currentPage = page;
        buildUi();
    }
    
    public static int hitCount;
    
    private void buildUi()
    {
        // The title, like every label in the dialog, is resolved from a stringTable key rather
        // than held as literal text.
        setTitle(MessageResources.getString(stringTable[56]));
	
        JPanel contentPane = (JPanel) getContentPane();
        // A JDialog content pane uses BorderLayout by default, so these stringTable entries act as
        // the placement constraints for the tabs and buttons.
        contentPane.add(createTabs(), stringTable[55]);
        contentPane.add(createButtonPanel(), stringTable[57]);
        
        // Order matters: defaults are applied before listeners are registered, so selecting the
        // default radios and setting spinner values fires none of the dialog's listeners.
        setDefaults();
        addListeners();
        
        // pack sizes the dialog from the finished component tree; it comes last so every tab and
        // the button panel count toward the size.
        pack();
        setResizable(false);
    }
    
    private JTabbedPane createTabs()
    {
        tabs = new TabbedPane();
        
	tabs.add(MessageResources.getString(stringTable[67]), createGeneralPanel());
        tabs.add(MessageResources.getString(stringTable[66]), createLayoutPanel());
	
        // Adds 8 pixels above the tabs and 3 on the other three sides.
        tabs.setBorder(BorderFactory.createEmptyBorder(8, 3, 3, 3));
	
	return tabs;
    }
    
    /**
     * The General panel is made up of 3 main sections:
     * 1. The printer details, allowing users to
     *      select from a set of available printers
     * 2. The pages to print, and
     * 3. The number of copies and collation.
     */
    private JPanel createGeneralPanel()
    {
        // Components are stacked in the order they are added at the end of this method: printer
        // details, a section label, page choice, info text, another section label, then copies.
        JPanel p = new JPanel();
        PaddingLayout paddingLayout = new PaddingLayout(0);
        paddingLayout.setVerticalGap(7);
        p.setLayout(paddingLayout);
        
        JPanel printerDetailPanel = new JPanel();
        printerDetailPanel.setLayout(new SpacedGridLayout2(3, 12, 2, 0, 0));
        // A 1-by-0 rigid area fills the third cell of each printer row without taking visible
        // space.
        Dimension spinnerDim = new Dimension(1, 0);
        
        // Printer Combobox panel
        LabelFactory comboLabel = LabelFactory.createLabel(MessageResources.getString(stringTable[18]));
        printerDetailPanel.add(comboLabel);

        printerCombo = new PrototypeComboBox();
        // The prototype value sets the combo's display width independently of whatever printer
        // names are loaded.
        printerCombo.setPrototypeDisplayValue(stringTable[22]);
	
        comboLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[19]));
        comboLabel.setLabelFor(printerCombo);
	
        printerDetailPanel.add(printerCombo);
        printerDetailPanel.add(Box.createRigidArea(spinnerDim));
        // Runs before addListeners, so adding the printer names does not reach PrinterListener.
        populatePrinters();
	
        // Labels for Printer details
        printerDetailPanel.add(LabelFactory.createLabel(MessageResources.getString(stringTable[13])));
        // The text given here is only initial; setInfoLabels and resetPrinterInfo overwrite it.
        statusLabel = LabelFactory.createFieldLabel(MessageResources.getString(stringTable[5]));
        printerDetailPanel.add(statusLabel);
        printerDetailPanel.add(Box.createRigidArea(spinnerDim));
	
        printerDetailPanel.add(LabelFactory.createLabel(MessageResources.getString(stringTable[25])));
	
        locationLabel = LabelFactory.createFieldLabel(MessageResources.getString(stringTable[21]));
        printerDetailPanel.add(locationLabel);
        printerDetailPanel.add(Box.createRigidArea(spinnerDim));
	
        printerDetailPanel.add(LabelFactory.createLabel(MessageResources.getString(stringTable[17])));
        commentLabel = LabelFactory.createFieldLabel(MessageResources.getString(stringTable[1]));
        printerDetailPanel.add(commentLabel);
        printerDetailPanel.add(Box.createRigidArea(spinnerDim));
	
        printerDetailPanel.add(LabelFactory.createLabel(MessageResources.getString(stringTable[14])));
        typeLabel = LabelFactory.createFieldLabel(MessageResources.getString(stringTable[6]));
        // The type row ends with the print-to-file checkbox instead of a spacer, so it fills that
        // row's third cell.
        printerDetailPanel.add(typeLabel);
	
        // Print to file checkbox
	printToFileCheckBox = new JCheckBox();
        printToFileCheckBox.setText(MessageResources.getString(stringTable[11]));
        printToFileCheckBox.setMnemonic(MessageResources.getMnemonic(stringTable[15]));
        printerDetailPanel.add(printToFileCheckBox);
        
        JPanel pageToPrintPanel = new JPanel();
        // Two components per row: each page radio button followed by a 10-pixel spacer, or, for
        // the range option, the text field.
        SpacedGridLayout2 toPrintLayout = new SpacedGridLayout2(2);
        toPrintLayout.setAlignment(0);
        toPrintLayout.setColumnSpacing(0);
        toPrintLayout.setRowSpacing(10);
        pageToPrintPanel.setLayout(toPrintLayout);
        
        // All radiobutton panel
        allPagesRadio = new JRadioButton();
        allPagesRadio.setText(MessageResources.getString(stringTable[12]));
        allPagesRadio.setMnemonic(MessageResources.getMnemonic(stringTable[8]));
        pageToPrintPanel.add(allPagesRadio);
        pageToPrintPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        
        // Current page radiobutton panel
        currentPageRadio = new JRadioButton();
        currentPageRadio.setText(MessageResources.getString(stringTable[9]));
        currentPageRadio.setMnemonic(MessageResources.getMnemonic(stringTable[10]));
        pageToPrintPanel.add(currentPageRadio);
        pageToPrintPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        
        // Page range radiobutton and field
        pageRangeRadio = new JRadioButton();
        pageRangeRadio.setText(MessageResources.getString(stringTable[0]));
        pageRangeRadio.setMnemonic(MessageResources.getMnemonic(stringTable[24]));
        pageToPrintPanel.add(pageRangeRadio);
        pageRangeField = new PTextField();
        pageRangeField.setColumns(10);
        pageToPrintPanel.add(pageRangeField);
        
        // Group pages radiobuttons
        ButtonGroup publicButtonGroup = new ButtonGroup();
        publicButtonGroup.add(allPagesRadio);
        publicButtonGroup.add(currentPageRadio);
        publicButtonGroup.add(pageRangeRadio);
        
        JPanel outputPanel = new JPanel();
        GridBagLayout bagLayout = new GridBagLayout();
        outputPanel.setLayout(bagLayout);
        // One constraints object is reused for all three components; GridBagLayout.setConstraints
        // stores a copy, so later edits to insets and gridwidth do not affect components already
        // set.
        GridBagConstraints bagConstraints = new GridBagConstraints();
        bagConstraints.insets.set(1, 12, 1, 3);
        bagConstraints.fill = GridBagConstraints.BOTH;
        
        // Copies label
        LabelFactory copiesLabel = LabelFactory.createLabel(MessageResources.getString(stringTable[4]));
        // The copies label spans two columns; the spinner after it uses REMAINDER to end the row.
        bagConstraints.gridwidth = 2;
        bagLayout.setConstraints(copiesLabel, bagConstraints);
        outputPanel.add(copiesLabel);
	
        // Copies spinner
        copiesSpinner = new DateSpinner(new SpinnerNumberModel(1, 1, 100, 1));
        copiesLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[23]));
        copiesLabel.setLabelFor(copiesSpinner);
        bagConstraints.insets.set(1, 9, 1, 3);
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bagLayout.setConstraints(copiesSpinner, bagConstraints);
        outputPanel.add(copiesSpinner);
	
        // Collate checkbox
        collateCheckBox = new JCheckBox();
        collateCheckBox.setText(MessageResources.getString(stringTable[20]));
        collateCheckBox.setMnemonic(MessageResources.getMnemonic(stringTable[3]));
        bagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER puts the collate checkbox on its own row, and the 92-pixel left inset shifts
        // it right.
        bagConstraints.insets.set(1, 92, 1, 3);
        bagLayout.setConstraints(collateCheckBox, bagConstraints);
	
        outputPanel.add(collateCheckBox);
        
        JPanel buffer = new JPanel();
        PaddingLayout layout3 = new PaddingLayout(0);
        layout3.setVerticalGap(0);
        layout3.setHorizontalGap(0);
        buffer.setLayout(layout3);
        
        LabelFactory info = LabelFactory.createLabel(MessageResources.getString(stringTable[2]));
        buffer.add(info);
	
        p.add(printerDetailPanel);
        p.add(LabelFactory.createSectionLabel(MessageResources.getString(stringTable[16])));
        p.add(pageToPrintPanel);
        p.add(buffer);
        p.add(LabelFactory.createSectionLabel(MessageResources.getString(stringTable[7])));
        p.add(outputPanel);
        
        return p;
    }
    
    /**
     * The Layout Panel is split into 3 main sections: 1. <b>Paper</b>:
     * the paper size and source; 2. <b>Orientation</b>: users
     * select the desired orientation from the options; 3. <b>Margins</b>:
     * four margin values in a selectable unit
     */
    private JPanel createLayoutPanel()
    {
        // The PaddingLayout passed to the constructor is replaced by the setLayout call three
        // lines below.
        JPanel p = new JPanel(new PaddingLayout());
        PaddingLayout paddingLayout = new PaddingLayout(0);
        paddingLayout.setVerticalGap(7);
        p.setLayout(paddingLayout);
        
        JPanel paperPanel = new JPanel();
        SpacedGridLayout2 paperLayout = new SpacedGridLayout2(3, 12, 6, 3, 3);
        paperLayout.setColumns(2);
        paperPanel.setLayout(paperLayout);
        
        // Padding
        paperPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        
        // Paper size label
        LabelFactory paperSizeLabel = LabelFactory.createLabel(MessageResources.getString(stringTable[31]));
        paperPanel.add(paperSizeLabel);
	
        mediaCombo = new PrototypeComboBox();
        mediaCombo.setPrototypeDisplayValue(stringTable[47]);
        paperSizeLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[54]));
        paperSizeLabel.setLabelFor(mediaCombo);
        paperPanel.add(mediaCombo);
	
        // Padding
        paperPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        // Paper source tray
        LabelFactory trayLabel = LabelFactory.createLabel(MessageResources.getString(stringTable[46]));
	
        paperPanel.add(trayLabel);
        trayCombo = new PrototypeComboBox();
        trayCombo.setPrototypeDisplayValue(stringTable[53]);
	
        trayLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[48]));
        trayLabel.setLabelFor(trayCombo);
        paperPanel.add(trayCombo);
	
        JPanel orientationPanel = new JPanel();
        // Two cells per row: an orientation icon and its radio button.
        SpacedGridLayout2 grid2 = new SpacedGridLayout2(2);
        grid2.setAlignment(0);
        grid2.setColumnSpacing(2);
        orientationPanel.setLayout(grid2);
	
        // Portrait Icon and radiobutton
        orientationPanel.add(new JLabel(IconFactory.getPortraitIcon()));
	
        portraitRadio = new JRadioButton();
        portraitRadio.setText(MessageResources.getString(stringTable[36]));
        portraitRadio.setMnemonic(MessageResources.getMnemonic(stringTable[41]));
        orientationPanel.add(portraitRadio);
	
	// Landscape Icon and radiobutton
        orientationPanel.add(new JLabel(IconFactory.getLandscapeIcon()));
	
        landscapeRadio = new JRadioButton();
        landscapeRadio.setText(MessageResources.getString(stringTable[52]));
        landscapeRadio.setMnemonic(MessageResources.getMnemonic(stringTable[43]));
        orientationPanel.add(landscapeRadio);
	
	// Lock the orientation radiobuttons into the same group
        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(portraitRadio);
        orientationGroup.add(landscapeRadio);
	
        JPanel marginPanel = new JPanel();
        // Each margin row holds a spacer, a label and a spinner, with the two unit radio buttons
        // placed after the top and right margins.
        marginPanel.setLayout(new SpacedGridLayout2(8, 12, 6, 3, 3));
	
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
        // Starts at DEFAULT_MARGIN, allows 0 to 5000 and steps by 0.1; the double arguments make
        // the model hold Double values.
        bottomMarginSpinner = new DateSpinner(new SpinnerNumberModel(DEFAULT_MARGIN, 0, 5000, 0.1));
        LabelFactory bottomMarginLabel = LabelFactory.createSpinnerLabel(MessageResources.getString(stringTable[39]));
        bottomMarginLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[49]));
        bottomMarginLabel.setLabelFor(bottomMarginSpinner);
        marginPanel.add(bottomMarginLabel);
        marginPanel.add(bottomMarginSpinner);
	
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
        topMarginSpinner = new DateSpinner(new SpinnerNumberModel(DEFAULT_MARGIN, 0, 5000, 0.1));
        LabelFactory topMarginLabel = LabelFactory.createSpinnerLabel(MessageResources.getString(stringTable[30]));
        topMarginLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[45]));
        topMarginLabel.setLabelFor(topMarginSpinner);
        marginPanel.add(topMarginLabel);
        marginPanel.add(topMarginSpinner);
	
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
        // applyAndPrint passes this button's state to setMetric, and convertMargins uses it to
        // choose between dividing and multiplying.
        unitsRadio = new JRadioButton();
        unitsRadio.setText(MessageResources.getString(stringTable[32]));
        unitsRadio.setMnemonic(MessageResources.getMnemonic(stringTable[42]));
	
        marginPanel.add(unitsRadio);
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
        leftMarginSpinner = new DateSpinner(new SpinnerNumberModel(DEFAULT_MARGIN, 0, 5000, 0.1));
        LabelFactory leftMarginLabel = LabelFactory.createSpinnerLabel(MessageResources.getString(stringTable[35]));
        leftMarginLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[37]));
        leftMarginLabel.setLabelFor(leftMarginSpinner);
        marginPanel.add(leftMarginLabel);
        marginPanel.add(leftMarginSpinner);
	
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
	// Right Margin setting
        rightMarginSpinner = new DateSpinner(new SpinnerNumberModel(DEFAULT_MARGIN, 0, 5000, 0.1));
        LabelFactory rightMarginLabel = LabelFactory.createSpinnerLabel(MessageResources.getString(stringTable[50]));
        rightMarginLabel.setDisplayedMnemonic(MessageResources.getMnemonic(stringTable[33]));
        rightMarginLabel.setLabelFor(rightMarginSpinner);
        marginPanel.add(rightMarginLabel);
        marginPanel.add(rightMarginSpinner);
	
        // Padding
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
	
        // Other unit radiobutton
        otherUnitsRadio = new JRadioButton();
        otherUnitsRadio.setText(MessageResources.getString(stringTable[44]));
        otherUnitsRadio.setMnemonic(MessageResources.getMnemonic(stringTable[34]));
        marginPanel.add(otherUnitsRadio);
        
        // Unit radiobuttons
        ButtonGroup units = new ButtonGroup();
	units.add(unitsRadio);
        units.add(otherUnitsRadio);
        
        p.add(LabelFactory.createSectionLabel(MessageResources.getString(stringTable[51])));
        p.add(paperPanel);
        p.add(LabelFactory.createSectionLabel(MessageResources.getString(stringTable[40])));
        p.add(orientationPanel);
        p.add(LabelFactory.createSectionLabel(MessageResources.getString(stringTable[38])));
        p.add(marginPanel);
	
        return p;
    }
    
    private JPanel createButtonPanel()
    {
        // Marked as the default button, so Enter activates it; its listener receives this dialog.
        okButton = new ActionButton(MessageResources.getString(stringTable[68]));
        okButton.setDefaultButton(true);
        okButton.addActionListener(new OkListener(this));
        
        cancelButton = new JButton(MessageResources.getString(stringTable[69]));
        cancelButton.addActionListener(new CancelListener(this));
        
        helpButton = new HelpButton();
        
        ButtonPanel p = new ButtonPanel();
        p.add(okButton);
        p.add(cancelButton);
        p.add(helpButton);
        
        return p;
    }
    
    private void addListeners()
    {
        // Each listener receives the dialog; they are attached only after setDefaults has run.
        printerCombo.addActionListener(new PrinterListener(this));
        pageRangeRadio.addItemListener(new PageRangeListener(this));
        unitsRadio.addItemListener(new UnitsListener(this));
        copiesSpinner.addChangeListener(new CopiesListener(this));
    }
    
    private void setDefaults()
    {
        // With unitsRadio selected at start, the margin values of 25 are in the units that
        // convertMargins divides by DEFAULT_SPACING when the other option is chosen.
        unitsRadio.setSelected(true);
	
        allPagesRadio.setSelected(true);
        portraitRadio.setSelected(true);
        
        topMarginSpinner.setValue(DEFAULT_MARGIN);
        bottomMarginSpinner.setValue(DEFAULT_MARGIN);
        leftMarginSpinner.setValue(DEFAULT_MARGIN);
        rightMarginSpinner.setValue(DEFAULT_MARGIN);
        
        // An int is boxed to Integer, keeping the cast in applyAndPrint valid.
        copiesSpinner.setValue(1);
        
        // Disabled to match the All pages default; while disabled, isPageRangeValid rejects any
        // text in it.
        pageRangeField.setEnabled(false);
        collateCheckBox.setSelected(true);
        // Checked but disabled at start; since applyAndPrint reads only isSelected, a default job
        // is sent with collate set to true.
        collateCheckBox.setEnabled(false);
	
        // Called last, once the printer, media and tray combos exist for the loaders to fill.
        loadPrinterInfo();
    }

    final void loadPrinterInfo()
    {
        // Printer details load first, then paper sizes, then trays, each through a loader handed
        // this dialog.
        new PrinterLoader(this).load();
        new MediaLoader(this).load();
        new TrayLoader(this).load();
    }
    
    final void populateMedia(List<Media> sources)
    {
        // Clearing first means a repeated load replaces the list instead of appending duplicates.
        mediaCombo.removeAllItems();
        for(Media s: sources)
            mediaCombo.addItem(s);
	
        // An empty list leaves the combo empty and disabled, so getSelectedItem returns null when
        // applyAndPrint reads it.
        mediaCombo.setEnabled(!sources.isEmpty());
    }
    
    final void populateTrays(List<Media> sources)
    {
        trayCombo.removeAllItems();
        for(Media s: sources)
            trayCombo.addItem(s);
	
        trayCombo.setEnabled(!sources.isEmpty());
    }
    
    private void populatePrinters()
    {
        // Adds names in the helper's order, which getSelectedService's index lookup depends on.
        for(String name: printJob.getPrinterNames())
            printerCombo.addItem(name);
    }
    
    final void setInfoLabels(List<String> details)
    {
        // Expects at least four entries in the order status, location, comment, type; a shorter
        // list makes List.get throw IndexOutOfBoundsException.
        statusLabel.setText(details.get(0));
        locationLabel.setText(details.get(1));
        commentLabel.setText(details.get(2));
        typeLabel.setText(details.get(3));
    }
    
    final void resetPrinterInfo()
    {
        // Four table-based texts in the same order setInfoLabels expects, used to put the labels
        // back to their initial state.
        String[] info =
        {
            MessageResources.getString(stringTable[26]),
            MessageResources.getString(stringTable[29]),
            MessageResources.getString(stringTable[27]),
            MessageResources.getString(stringTable[28])
        };
	
        setInfoLabels(Arrays.asList(info));
    }
    
    final PrintService getSelectedService()
    {
        // getSelectedIndex returns -1 when nothing is selected, and that value is passed on to the
        // helper unchanged.
        int index = printerCombo.getSelectedIndex();
	return printJob.getService(index);
    }
    
    final void applyAndPrint()
    {
        // Any Throwable from the steps below, checked or not, leaves through the catch at the end
        // as the original object via rethrow.
        try
        {
            // The cast holds because the copies model was built with int values.
            printJob.setCopies(((Integer) copiesSpinner.getValue()).intValue());
            printJob.setLandscape(landscapeRadio.isSelected());
            printJob.setMetric(unitsRadio.isSelected());
            printJob.setMediaSizeName((MediaSizeName) mediaCombo.getSelectedItem());
            printJob.setMedia((Media) trayCombo.getSelectedItem());
            // The helper receives margins in left, right, bottom, top order, which differs from
            // the order the spinners are declared in.
            printJob.setMargins(getMargin(leftMarginSpinner),
                                getMargin(rightMarginSpinner),
                                getMargin(bottomMarginSpinner),
                                getMargin(topMarginSpinner));
            printJob.setCollate(collateCheckBox.isSelected());
	
            // When printing to file is off the output file is set to null; when it is on and the
            // save chooser is cancelled, the method returns with the dialog still open and nothing
            // printed.
            if(printToFileCheckBox.isSelected())
            {
                JFileChooser c = new JFileChooser();
                int result = c.showSaveDialog(this);
                if(result == JFileChooser.APPROVE_OPTION)
                {
                    File f = c.getSelectedFile();
                    // If the chosen path ends with neither of the two accepted suffixes, a suffix
                    // from the string table is appended before it becomes the output URI.
                    if(!f.getAbsolutePath().endsWith(stringTable[64]) &&
                       !f.getAbsolutePath().endsWith(stringTable[60]))
                        f = new File(f.getAbsolutePath() + stringTable[65]);
		
                    try
                    {
                        printJob.setOutputFile(f.toURI());
                    }
                    catch(PrintException e)
                    {
                        throw e;
                    }
                }
                else
                    return;
            }
            else
                printJob.setOutputFile(null);
	
            // The page choice decides the range: a validated range string, the current page, or
            // none at all for All pages.
            if(pageRangeRadio.isSelected())
            {
                if(!isPageRangeValid())
                {
                    // An invalid range shows an error and returns before printing, leaving the
                    // dialog open so the user can correct the text.
                    JOptionPane.showMessageDialog(null, new String[]
                    {
                        MessageResources.getString(stringTable[63]),
                        MessageResources.getString(stringTable[58])
                    }, 
                    MessageResources.getString(stringTable[62]), JOptionPane.ERROR_MESSAGE);
		
                    return;
                }
                printJob.setPageRanges(getPageRanges());
            }
            else if(currentPageRadio.isSelected())
            {
                // For example, a dialog built with page 4 prints only page 4, while a dialog built
                // without a page leaves no range set here.
                if(currentPage != 0)
                    printJob.setPageRanges(new PageRanges(currentPage));
            }
	
            try
            {
                // Any PrintException is reported with its message and the dialog stays open, so
                // the user can retry with other settings.
                printJob.print(getSelectedService());
            }
            catch(PrintException e)
            {
                JOptionPane.showMessageDialog(null, new String[]
                {
                    MessageResources.getString(stringTable[61]),
                    e.getMessage()
                }, 
                MessageResources.getString(stringTable[59]), JOptionPane.ERROR_MESSAGE);
            
                return;
            }
	
            // Reached only after print returns normally, so the dialog closes only on a successful
            // submission.
            dispose();
        }
        catch(Throwable t)
        {
            // Checked exceptions are passed on without being declared
            throw rethrow(t);
        }
    }
    
    /**
     * Rescales all four margins by DEFAULT_SPACING based on the current unit selection: with
     * unitsRadio unselected a value of 25 becomes 1.0, and with it selected 1.0 becomes 25.
     */
    final void convertMargins()
    {
        // All four values are read before any is written, so each division or multiplication uses
        // the value as it stood before the switch.
        double right = ((Double) rightMarginSpinner.getValue()).doubleValue();
        double left = ((Double) leftMarginSpinner.getValue()).doubleValue();
        double top = ((Double) topMarginSpinner.getValue()).doubleValue();
        double bottom = ((Double) bottomMarginSpinner.getValue()).doubleValue();
        
        if(!unitsRadio.isSelected())
        {
            rightMarginSpinner.setValue(right / DEFAULT_SPACING);
            leftMarginSpinner.setValue(left / DEFAULT_SPACING);
            topMarginSpinner.setValue(top / DEFAULT_SPACING);
            bottomMarginSpinner.setValue(bottom / DEFAULT_SPACING);
        }
        else
        {
            rightMarginSpinner.setValue(right * DEFAULT_SPACING);
            leftMarginSpinner.setValue(left * DEFAULT_SPACING);
            topMarginSpinner.setValue(top * DEFAULT_SPACING);
            bottomMarginSpinner.setValue(bottom * DEFAULT_SPACING);
        }
    }
    
    /**
     * Unboxes a margin spinner's Double value; used only on the four margin spinners, whose models
     * hold Double values.
     */
    private double getMargin(DateSpinner s)
    {
        Double val = ((Double) s.getValue());
        return val.doubleValue();
    }
    
    /**
     * Parses the field text with PageRanges; applyAndPrint only calls this after isPageRangeValid
     * has accepted the same text.
     */
    private PageRanges getPageRanges()
    {
        String s = pageRangeField.getText();
        return new PageRanges(s);
    }
    
    /**
     * Accepts only when the field is enabled, non-empty, made of digits, hyphens and commas after
     * trimming, and accepted by the PageRanges parser.
     */
    private boolean isPageRangeValid()
    {
        // A disabled field means the range option is not active, so its text is rejected whatever
        // it says.
        if(!pageRangeField.isEnabled())
            return false;
        
        // The length check uses the untrimmed text, so whitespace-only input passes here and is
        // left to the character loop and the parser.
        if(pageRangeField.getText().length() == 0)
            return false;
        
        String s = pageRangeField.getText().trim();
        // For example "1-3,5" passes this loop, while "1 - 3" fails on the inner spaces and "a"
        // fails at once.
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if(!Character.isDigit(c))
            {
                if(c != '-' && c != ',')
                    return false;
            }
        }

        // The character check alone cannot reject malformed sequences, so the PageRanges
        // constructor is the final judge; its IllegalArgumentException becomes false.
        try
        {
            new PageRanges(s);
        }
        catch(IllegalArgumentException e)
        {
            return false;
        }
        return true;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler demands no throws
     * clause, and generic erasure removes the cast at runtime so the original throwable propagates
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The declared RuntimeException return type lets callers write throw rethrow(t), which
        // satisfies control-flow checks; the method itself never returns.
        throw (T) thrown;
    }

    // Strings are stored XOR-encoded and decoded once when the class is loaded
    private static String decode(String s)
    {
        // Works on a copy of the characters, then XORs each one with a key picked by its position
        // modulo 5.
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            // The five keys repeat in a cycle; for example, the character at position 6 uses case
            // 1 because 6 % 5 = 1.
            switch(i % 5)
            {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 32;
                    break;
            }
            // XOR is its own inverse, so applying the same position keys twice gives back the
            // input.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded texts share one String object.
        return new String(chars).intern();
    }

    /**
     * Seventy entries, indexed 0 to 69, built once when the class is initialised, so every
     * instance method can read them even though they are declared last; the code above refers to
     * them only by index.
     */
    private final static String[] stringTable = 
    {
        decode(""), // 0
        decode(""), // 1
        decode(""), // 2
        decode(""), // 3
        decode(""), // 4
        decode(""), // 5
        decode(""), // 6
        decode(""), // 7
        decode(""), // 8
        decode(""), // 9
        decode(""), // 10
        decode(""), // 11
        decode(""), // 12
        decode(""), // 13
        decode(""), // 14
        decode(""), // 15
        decode(""), // 16
        decode(""), // 17
        decode(""), // 18
        decode(""), // 19
        decode(""), // 20
        decode(""), // 21
        decode(""), // 22
        decode(""), // 23
        decode(""), // 24
        decode(""), // 25
        decode(""), // 26
        decode(""), // 27
        decode(""), // 28
        decode(""), // 29
        decode(""), // 30
        decode(""), // 31
        decode(""), // 32
        decode(""), // 33
        decode(""), // 34
        decode(""), // 35
        decode(""), // 36
        decode(""), // 37
        decode(""), // 38
        decode(""), // 39
        decode(""), // 40
        decode(""), // 41
        decode(""), // 42
        decode(""), // 43
        decode(""), // 44
        decode(""), // 45
        decode(""), // 46
        decode(""), // 47
        decode(""), // 48
        decode(""), // 49
        decode(""), // 50
        decode(""), // 51
        decode(""), // 52
        decode(""), // 53
        decode(""), // 54
        decode(""), // 55
        decode(""), // 56
        decode(""), // 57
        decode(""), // 58
        decode(""), // 59
        decode(""), // 60
        decode(""), // 61
        decode(""), // 62
        decode(""), // 63
        decode(""), // 64
        decode(""), // 65
        decode(""), // 66
        decode(""), // 67
        decode(""), // 68
        decode("") // 69
    };
}
