/*
 * Shows a modal dialog for picking a font family, point size, bold and italic style and text
 * color, with a live preview. A constructor builds the font panel, then the preview panel, then
 * the button bar. This order matters because the preview's first refresh reads the checkboxes,
 * lists and size field that the font panel creates. Family names are gathered on a background
 * thread that setVisible starts. Only when that thread hands off to the event thread are the
 * family list filled and OK enabled. Typing in the fields, picking list entries and toggling
 * checkboxes each refresh the preview through listeners, and the chosen font and color can be read
 * only after accept.
 */
package com.nokia.widgets;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.layout.PaddingLayout;
import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.text.NumberFieldFactory;
import com.nokia.widgets.text.NumberRangeValidator;
import com.nokia.widgets.text.PTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * A font chooser dialog
 *
 * Style: specified by the Font.ITALIC and Font.BOLD constants
 * Size: an integer value indicating the size in points
 *
 * Besides family, size and style, the font color can be selected.
 */

public class FontChooserDialog extends JDialog {

    /**
     * Width handed to the color button's icon.
     */
    private static final int ICON_WIDTH = 60;
    private static final int ROW_COUNT = 12;
    /**
     * Set just before the family filter selects a list entry itself, so SelectionListener does not
     * copy that selection back into the field the user is typing in; the listener clears it again
     * on the next family-list event.
     */
    private boolean ignoreListSelection = false;
    /**
     * Set only by accept; while false, getSelectedFont and getSelectedColor return null, so a
     * cancelled or escaped dialog yields no result.
     */
    private boolean accepted;

    private PTextField familyField;
    private JList familyList;

    private PTextField sizeField;
    private JList sizeList;
    /**
     * The size bounds live in the document and in the validator below; setMinFontSize and
     * setMaxFontSize update both together.
     */
    private IntegerDocument sizeDocument;
    private NumberRangeValidator sizeFilter;

    private JButton okButton;
    private JButton cancelButton;

    private LabelFactory colorLabel;
    ColorButton colorButton;
    private Color fontColor;

    JTextArea previewArea;
    private String previewText;

    private JCheckBox boldBox = null;
    private JCheckBox italicBox = null;

    /**
     * Bounds for sizes the field accepts and populateSizes lists; the setters keep min below max
     * and both above zero.
     */
    private int maxFontSize = 100;
    private int minFontSize = 8;

    /**
     * True from construction until applyLoadedFamilies runs on the event thread; buildFontPanel
     * reads it to decide whether the family can be preselected yet.
     */
    private boolean loading = true;
    /**
     * Loader from the latest setVisible call; accept and cancel interrupt it while it is still
     * alive.
     */
    private Thread loaderThread;

    /**
     * Starting font from the constructor or setSelectedFont; its family and size are written into
     * the fields once family names have been loaded.
     */
    private Font selectedFont;

    // encoded string tables, decoded once when the class is loaded
    private static final String[] STRINGS;
    /**
     * Names used by FontLoaderThread to reach the family-name source reflectively.
     */
    private static final String[] LOADER_STRINGS;

    static {
        // Decoded once at class load and then looked up by index throughout the dialog, as
        // message-resource keys, system property names, layout constraints and a font family.
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // Same length as the encoded array, so index i keeps its position after decoding.
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decodeDialogText(encoded[i]);
        }

        String[] encodedLoader = new String[] { "", "", "" };
        LOADER_STRINGS = new String[encodedLoader.length];
        for (int i = 0; i < encodedLoader.length; i++) {
            LOADER_STRINGS[i] = decodeLoaderText(encodedLoader[i]);
        }
    }

    /**
     * Character i is XORed with one of five keys chosen by i % 5, so index 7 uses the third key;
     * XOR undoes itself, so the same cycle restores the text. The result is interned, so equal
     * decoded strings share one instance.
     */
    private static String decodeDialogText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Same scheme as decodeDialogText with its own five keys, used only for LOADER_STRINGS.
     */
    private static String decodeLoaderText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public FontChooserDialog() {
        // Passes no parent, font or color, so the Window constructor falls back on its default
        // font and color.
        this((Window) null, (Font) null, (Color) null);
    }

    /**
     * Creates a new font chooser dialog with the same font as the
     * parent window.
     */
    public FontChooserDialog(Window parent) {
        // The font comes from the parent, or from the built-in 12-point default when the parent is
        // null or has no font.
        this(parent, null, null);
    }

    /**
     * Creates a new font chooser dialog.
     *
     * @param parent the parent window, or null. if null and no default
     * font is given, a 12-point plain font is used.
     * @param defaultFont the default selected font, or null if the
     * parent's font is to be used.
     */
    public FontChooserDialog(Window parent, Font defaultFont) {
        this(parent, defaultFont, null);
    }

    /**
     * Creates a new font chooser dialog.
     *
     * @param parent the parent window, or null. if null and no default
     * font is given, a 12-point plain font is used.
     * @param defaultFont the default selected font, or null if the
     * parent's font is to be used.
     * @param defaultColor the default selected font color.
     */
    public FontChooserDialog(Window parent, Font defaultFont, Color defaultColor) {
        super(parent);
        // shared flow state counter
        int flowState = FlowState.counter;

        // Joins three message-resource lookups with two system property values.
        previewText = com.nokia.widgets.util.MessageResources.get(STRINGS[35]) +
                      System.getProperty(STRINGS[32]) +
                      com.nokia.widgets.util.MessageResources.get(STRINGS[30]) +
                      System.getProperty(STRINGS[34]) +
                      com.nokia.widgets.util.MessageResources.get(STRINGS[33]);

        // Modal, so setVisible(true) blocks its caller until accept or cancel disposes the dialog.
        setModal(true);
        setTitle(com.nokia.widgets.util.MessageResources.get(STRINGS[29]));

        getContentPane().setLayout(new BorderLayout());

        // Fallback order: explicit font, then the parent's font, then a 12-point plain font. For
        // example, a null font with a parent whose font is 14-point bold starts the dialog at
        // 14-point bold.
        Font baseFont = defaultFont;
        if (baseFont == null && parent != null) {
            baseFont = parent.getFont();
        }
        if (baseFont == null) {
            baseFont = new Font(STRINGS[31], Font.PLAIN, 12);
        }
        selectedFont = baseFont;

        // With no color given and a zero FlowState counter, the look and feel's control-info color
        // is used.
        if (defaultColor == null) {
            // Use the look and feel's control info color
            fontColor = NokiaLookAndFeel.getControlInfo();
            if (flowState != 0) {
                LafSettings.toggled = !LafSettings.toggled;
                fontColor = defaultColor;
            }
        }
        else {
            fontColor = defaultColor;
        }

        JPanel wrapperPanel = new JPanel(new BorderLayout());
        // Margins of 22 on the top and sides and 20 at the bottom around the font and preview
        // panels.
        wrapperPanel.setBorder(new EmptyBorder(22, 22, 20, 22));

        //font panel
        JPanel fontPanel = buildFontPanel();
        wrapperPanel.add(fontPanel, STRINGS[28]);

        //preview panel
        JPanel previewPanel = buildPreviewPanel();
        wrapperPanel.add(previewPanel, STRINGS[37]);
        getContentPane().add(wrapperPanel, STRINGS[38]);

        // Creates OK disabled and makes it the root pane's default button.
        JPanel buttonPanel = buildButtonPanel();
        getContentPane().add(STRINGS[36], buttonPanel);

        // Escape anywhere in the focused window runs cancel, the same as the Cancel button.
        previewPanel.registerKeyboardAction(new CancelListener(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Each dimension is capped at 600 on its own after packing: 720x450 becomes 600x450, and a
        // packed 500x400 is left as is.
        pack();
        Dimension size = getSize();
        if (size.width > 600 || size.height > 600) {
            if (size.width > 600) {
                size.width = 600;
            }
            if (size.height > 600) {
                size.height = 600;
            }
            setSize(size);
        }

        // JOptionPane supplies its shared root frame when parent is null, so the dialog is still
        // placed relative to a frame.
        this.setLocationRelativeTo(JOptionPane.getFrameForComponent(parent));
    }

    public FontChooserDialog(Frame parent, Font defaultFont, Color defaultColor) {
        // Modal through the superclass constructor; the default color here is black rather than
        // the look and feel's.
        super(parent, true);
        // shared flow state counter
        int flowState = FlowState.counter;

        previewText = com.nokia.widgets.util.MessageResources.get(STRINGS[24]) +
                      System.getProperty(STRINGS[22]) +
                      com.nokia.widgets.util.MessageResources.get(STRINGS[23]) +
                      System.getProperty(STRINGS[26]) +
                      com.nokia.widgets.util.MessageResources.get(STRINGS[18]);

        setTitle(com.nokia.widgets.util.MessageResources.get(STRINGS[19]));

        getContentPane().setLayout(new BorderLayout());

        Font baseFont = defaultFont;
        if (baseFont == null && parent != null) {
            baseFont = parent.getFont();
        }
        if (baseFont == null) {
            baseFont = new Font(STRINGS[25], Font.PLAIN, 12);
        }
        selectedFont = baseFont;

        if (defaultColor == null) {
            fontColor = Color.black;
            if (flowState != 0) {
                fontColor = defaultColor;
            }
        }
        else {
            fontColor = defaultColor;
        }

        JPanel wrapperPanel = new JPanel(new BorderLayout());
        // Margins of 20 at the top and bottom and 26 at the sides.
        wrapperPanel.setBorder(new EmptyBorder(20, 26, 20, 26));

        //font panel
        JPanel fontPanel = buildFontPanel();
        wrapperPanel.add(fontPanel, STRINGS[17]);

        //preview panel
        JPanel previewPanel = buildPreviewPanel();
        wrapperPanel.add(previewPanel, STRINGS[27]);
        getContentPane().add(wrapperPanel, STRINGS[21]);

        JPanel buttonPanel = buildButtonPanel();
        getContentPane().add(STRINGS[20], buttonPanel);

        previewPanel.registerKeyboardAction(new CancelListener(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        pack();
        Dimension size = getSize();
        if (size.width > 600 || size.height > 600) {
            if (size.width > 600) {
                size.width = 600;
            }
            if (size.height > 600) {
                size.height = 600;
            }
            setSize(size);
        }

        this.setLocationRelativeTo(JOptionPane.getFrameForComponent(parent));

        // When LafSettings.toggled is set, the shared FlowState counter is raised by one; each
        // constructor reads that counter at its start.
        if (LafSettings.toggled) {
            flowState++;
            FlowState.counter = flowState;
        }
    }

    /**
     * Lays out three columns on a GridBagLayout: family (label, filter field, scrolling list),
     * size (label, field, list) and style (label, checkboxes, color label and button). Only the
     * family column has nonzero weights, so extra width and height go to it.
     */
    private JPanel buildFontPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        //build the font family panel
        familyField = new PTextField();
        // The focus listener expands a typed prefix to the full selected name; the filter listener
        // selects matching entries as the user types.
        familyField.addFocusListener(new FamilyFocusListener());
        familyField.setValidateOnFocusLost(true);
        familyField.addDocumentListener(new FamilyFilterListener());
        // Holds one placeholder entry until the loader replaces the list data.
        familyList = new JList(new Object[] {com.nokia.widgets.util.MessageResources.get(STRINGS[16])});
        familyList.setVisibleRowCount(8);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 6, 12);
        panel.add(LabelFactory.createLabel(com.nokia.widgets.util.MessageResources.get(STRINGS[15])), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 6, 12);
        panel.add(familyField, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(0, 0, 12, 12);
        panel.add(new JScrollPane(familyList,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), constraints);

        // loading is still true whenever this runs from a constructor, so the family is filled in
        // later by applyLoadedFamilies instead.
        if (!loading) {
            familyList.setSelectedValue(selectedFont.getFamily(), true);
            familyField.setText(selectedFont.getFamily());
        }

        //create and layout the size panel
        sizeField = NumberFieldFactory.createNumberField(minFontSize, maxFontSize);
        // Replaces the field's document with one bounded by the same range, and adds a range
        // validator checked when focus is lost.
        sizeDocument = new IntegerDocument(minFontSize, maxFontSize);
        sizeField.setDocument(sizeDocument);
        sizeFilter = new NumberRangeValidator(minFontSize, maxFontSize);
        sizeField.setValidator(sizeFilter);
        sizeField.setValidateOnFocusLost(true);
        sizeField.addDocumentListener(new SizeFieldListener());
        sizeList = new JList();
        // The prototype value sets the cell size without measuring every entry.
        sizeList.setPrototypeCellValue(STRINGS[8]);
        sizeList.setVisibleRowCount(8);
        // Needs sizeList to exist; fills it with the stepped size entries.
        populateSizes();

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 6, 12);
        panel.add(LabelFactory.createLabel(com.nokia.widgets.util.MessageResources.get(STRINGS[14])), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 0, 6, 12);
        panel.add(sizeField, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 0, 12, 12);
        JScrollPane scrollPane = new JScrollPane(sizeList);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        panel.add(scrollPane, constraints);

        // Both are set before SelectionListener is attached below, so these initial selections do
        // not run it; sizeField's document listener is already attached and refreshes the preview
        // later on the event thread.
        sizeList.setSelectedValue(String.valueOf(selectedFont.getSize()), true);
        sizeField.setText(String.valueOf(selectedFont.getSize()));

        // One listener serves both lists and tells them apart by event source.
        SelectionListener listener = new SelectionListener();
        familyList.addListSelectionListener(listener);
        sizeList.addListSelectionListener(listener);

        //create the style panel
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 6, 0);
        panel.add(LabelFactory.createLabel(com.nokia.widgets.util.MessageResources.get(STRINGS[13])), constraints);

        JPanel stylePanel = new JPanel(new PaddingLayout(0, 0, 0, 0));
        boldBox = new JCheckBox(com.nokia.widgets.util.MessageResources.get(STRINGS[7]));
        boldBox.setMnemonic(com.nokia.widgets.util.MessageResources.getMnemonic(STRINGS[12]));
        boldBox.addActionListener(new PreviewUpdateListener());
        // The checkboxes start in selectedFont's style.
        if (selectedFont.isBold()) {
            boldBox.setSelected(true);
        }
        stylePanel.add(boldBox);

        italicBox = new JCheckBox(com.nokia.widgets.util.MessageResources.get(STRINGS[10]));
        italicBox.setMnemonic(com.nokia.widgets.util.MessageResources.getMnemonic(STRINGS[9]));
        italicBox.addActionListener(new PreviewUpdateListener());
        if (selectedFont.isItalic()) {
            italicBox.setSelected(true);
        }
        stylePanel.add(italicBox);

        //add color selection
        colorLabel = LabelFactory.createSecondaryLabel(com.nokia.widgets.util.MessageResources.get(STRINGS[11]));
        // Starts with fontColor; PreviewColorListener copies the button's color into the preview's
        // foreground on each action.
        colorButton = new ColorButton(fontColor);
        colorButton.setIconWidth(ICON_WIDTH);
        colorButton.addActionListener(new PreviewColorListener(this));

        stylePanel.add(Box.createVerticalStrut(6));
        stylePanel.add(colorLabel);
        stylePanel.add(colorButton);

        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the style panel spans the
        // remaining rows of column 2.
        constraints.gridheight = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 2;
        constraints.insets = new Insets(0, 0, 12, 0);
        panel.add(stylePanel, constraints);

        return panel;
    }

    private JPanel buildButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new ButtonBarLayout());
        // Tags the panel with WidgetProperties.BUTTON_PANEL under a key from the string table.
        buttonPanel.putClientProperty(STRINGS[0], WidgetProperties.BUTTON_PANEL);
        buttonPanel.setBorder(WidgetBorders.createButtonPanelBorder());

        okButton = new JButton(com.nokia.widgets.util.MessageResources.get(STRINGS[2]));
        okButton.addActionListener(new ButtonListener());
        // Stays disabled until applyLoadedFamilies runs, so the user cannot accept while the
        // family list holds only the placeholder.
        okButton.setEnabled(false);
        getRootPane().setDefaultButton(okButton);
        buttonPanel.add(okButton);

        cancelButton = new JButton(com.nokia.widgets.util.MessageResources.get(STRINGS[1]));
        cancelButton.setMnemonic(com.nokia.widgets.util.MessageResources.getMnemonic(STRINGS[3]));
        cancelButton.addActionListener(new ButtonListener());
        buttonPanel.add(cancelButton);

        return buttonPanel;
    }

    private JPanel buildPreviewPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(6, 6));

        // Create preview area using supplied text
        previewArea = new JTextArea(previewText);
        previewArea.setForeground(fontColor);
        previewArea.setOpaque(true);
        // Below 30 points the area is four rows tall; at 30 or more the row count stays unset and
        // the preferred height follows the text.
        if (selectedFont.getSize() < 30) {
            previewArea.setRows(4);
        }
        previewArea.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        previewArea.setBackground(Color.white);
        JScrollPane previewScrollPane = new JScrollPane(previewArea);
        previewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        previewScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Wrap the scroll pane in a panel
        JPanel borderPanel = new JPanel(new BorderLayout());
        borderPanel.add(previewScrollPane);

        // Add label and text area to main panel
        Component previewLabel = LabelFactory.createLabel(com.nokia.widgets.util.MessageResources.get(STRINGS[5]));
        panel.add(previewLabel, STRINGS[6]);
        // Sets the area's font from the current controls.
        updatePreview();
        panel.add(STRINGS[4], borderPanel);

        return panel;
    }

    /**
     * Overridden to start a background font loading thread.
     */
    @Override
    public void setVisible(boolean flag) {
        // A new loader starts on every call, whether showing or hiding. For setVisible(true) on
        // this modal dialog, the superclass call blocks until dispose, so loading runs while the
        // dialog is on screen.
        loaderThread = new FontLoaderThread();
        loaderThread.start();

        super.setVisible(flag);
    }

    public void setPreviewText(String value) {
        previewArea.setText(value);
    }

    /**
     * Determines whether the font color selection is available to the
     * end-user. If set to false, the color button and label are
     * hidden, but the selected color can be queried and programmatically
     * set as before.
     */
    public void setFontColorSelectionVisible(boolean visible) {
        colorLabel.setVisible(visible);
        colorButton.setVisible(visible);
    }

    /**
     * Steps from minFontSize up to maxFontSize, and the step grows after the values 10, 20, 48, 72
     * and 96. A step changes only when i lands exactly on one of those values.
     */
    protected void populateSizes() {
        Vector sizeVector = new Vector();

        // With the defaults 8 and 100: 8, 9, 10, then by 2 to 20, by 4 to 48, then 54, 60, 66, 72,
        // 80, 88, 96; the next value, 108, exceeds 100 and ends the loop.
        for (int i = minFontSize, increase = 1; i <= maxFontSize; i += increase) {
            sizeVector.add(Integer.toString(i));

            if (i == 10) {
                increase = 2;
            }
            if (i == 20) {
                increase = 4;
            }
            if (i == 48) {
                increase = 6;
            }
            if (i == 72) {
                increase = 8;
            }
            if (i == 96) {
                increase = 12;
            }
        }

        // Each call wraps a fresh Vector in a new model and replaces the list's model.
        FontSizeListModel model = new FontSizeListModel(sizeVector);
        sizeList.setModel(model);
    }

    public void setMaxFontSize(int value) {
        // Values that are not above the current minimum or not positive are ignored without
        // notice: with a minimum of 8, setMaxFontSize(8) changes nothing.
        if (value > minFontSize && value > 0) {
            maxFontSize = value;
            sizeFilter.setMaximum(maxFontSize);
            sizeDocument.setMaximum(maxFontSize);

            populateSizes();
        }
    }

    public void setMinFontSize(int value) {
        // Values that are not below the current maximum or not positive are ignored without
        // notice: with a maximum of 100, setMinFontSize(100) changes nothing.
        if (value < maxFontSize && value > 0) {
            minFontSize = value;
            sizeFilter.setMinimum(minFontSize);
            sizeDocument.setMinimum(minFontSize);

            populateSizes();
        }
    }

    public void accept() {
        // Set before dispose so the getters return values. The interrupt makes the loader skip
        // applyLoadedFamilies when it checks after gathering names.
        accepted = true;

        if (loaderThread != null && loaderThread.isAlive()) {
            //stop the loading thread
            loaderThread.interrupt();
        }

        dispose();
    }

    /**
     * Leaves accepted false, so both getters return null afterwards.
     */
    public void cancel() {
        if (loaderThread != null && loaderThread.isAlive()) {
            //stop the loading thread
            loaderThread.interrupt();
        }

        dispose();
    }

    public void setSelectedFont(Font font) {
        // Only stores the font. The checkboxes keep the style they were built with, while the
        // family and size fields take the new font when the loader finishes.
        selectedFont = font;
    }

    /**
     * Rebuilds the font from the controls rather than from selectedFont. The family comes from the
     * list selection, the size from the field text (12 if it does not parse), and the style is a
     * sum: bold (1) plus italic (2) gives 3, the same as Font.BOLD | Font.ITALIC.
     */
    public Font getSelectedFont() {
        if (!accepted) {
            return null;
        }

        int size = 12;
        try {
            size = Integer.parseInt(sizeField.getText());
        }
        catch (Exception e) {
            //ignore errors. return the default font size
        }

        int style = Font.PLAIN;
        if (boldBox.isSelected()) {
            style += Font.BOLD;
        }
        if (italicBox.isSelected()) {
            style += Font.ITALIC;
        }

        return new Font((String) familyList.getSelectedValue(), style, size);
    }

    public Color getSelectedColor() {
        if (!accepted) {
            return null;
        }

        // Taken from the color button, which setSelectedFontColor and the user's choice both
        // update.
        return colorButton.getColor();
    }

    /**
     * Sets the selected font color. The color is set both in the
     * color button as well as the color of the preview text
     * area.
     */
    public void setSelectedFontColor(Color value) {
        colorButton.setColor(value);
        // The color goes to both the button and the preview area, keeping them in step without the
        // listener.
        previewArea.setForeground(value);
    }

    /**
     * Same derivation as getSelectedFont without the accepted check. For example, field text "14"
     * with only bold ticked gives a 14-point bold preview.
     */
    protected void updatePreview() {
        String family = (String) familyList.getSelectedValue();

        int size = 12;
        try {
            size = Integer.parseInt(sizeField.getText());
        }
        catch (Exception e) {
            //ignore errors. just pick a simple font size
        }

        int style = Font.PLAIN;
        if (boldBox.isSelected()) {
            style += Font.BOLD;
        }
        if (italicBox.isSelected()) {
            style += Font.ITALIC;
        }

        Font newFont = new Font(family, style, size);
        previewArea.setFont(newFont);
    }

    private class FamilyFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            // Temporary losses, such as another window being activated, are ignored so the typed
            // text stays.
            if (e.isTemporary()) {
                return;
            }
            // On a permanent loss the typed prefix is replaced by the full name the filter
            // selected.
            if (familyList != null && familyField != null && familyList.getSelectedValue() != null) {
                familyField.setText(familyList.getSelectedValue().toString());
            }
        }
    }

    private class FontLoaderThread extends Thread {

        private Vector families;

        private FontLoaderThread() {
            // Runs on the thread creating the loader, so loading is true again before the thread
            // starts.
            loading = true;
        }

        public void run() {
            try {
                // Calls a static no-argument method named LOADER_STRINGS[0] on the class named
                // LOADER_STRINGS[2]. It then calls the no-argument method LOADER_STRINGS[1] on the
                // result, which returns the family names.
                Class sourceClass = Class.forName(LOADER_STRINGS[2]);
                Object source = sourceClass.getMethod(LOADER_STRINGS[0], null).invoke(null, null);
                String[] familyNames = (String[]) sourceClass.getMethod(LOADER_STRINGS[1], null).invoke(source, null);

                families = new Vector(familyNames.length);
                for (int i = 0; i < familyNames.length; i++) {
                    // Yields after each name so the event thread stays responsive during long
                    // lists.
                    families.addElement(familyNames[i]);

                    //give other threads a chance to run
                    Thread.yield();
                }
            }
            catch (Exception e) {
                // Failures are printed, not rethrown; control still reaches the interrupt check
                // and the UI update.
                e.printStackTrace();
            }

            // Interruption is checked only once, after all names are gathered; an interrupt from
            // accept or cancel then keeps the thread from touching the dialog.
            if (isInterrupted()) {
                return;
            }
            //update the components in the event thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    applyLoadedFamilies();
                }
            });
        }

        /**
         * Replaces the placeholder list, enables OK and rewrites both fields from selectedFont.
         * Setting the family text fires the filter listener, which then selects the matching entry
         * in the newly loaded list.
         */
        protected void applyLoadedFamilies() {
            familyList.setListData(families);
            okButton.setEnabled(true);
            familyField.setText(selectedFont.getFamily());
            sizeField.setText(String.valueOf(selectedFont.getSize()));

            //loading is now complete
            loading = false;
        }
    }

    private class FamilyFilterListener implements DocumentListener {

        public void changedUpdate(final DocumentEvent e) {
            // Deferred so the selection change, and any listener it triggers, runs after the
            // document's own notification has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        String text = e.getDocument().getText(0, e.getDocument().getLength()).toLowerCase();

                        ListModel listModel = familyList.getModel();
                        int size = listModel.getSize();

                        for (int i = 0; i < size; i++) {
                            String item = (String) listModel.getElementAt(i);
                            // Case-insensitive prefix match where the first entry in list order
                            // wins. If nothing matches, the selection and preview are left
                            // unchanged.
                            if (item.toLowerCase().startsWith(text)) {
                                // Preselect item. Keep track of preselection and
                                // ignore next selection (called by next statement)
                                // as otherwise we will end up with unintended
                                // results.
                                ignoreListSelection = true;
                                familyList.setSelectedIndex(i);
                                familyList.ensureIndexIsVisible(i);
                                updatePreview();
                                return;
                            }
                        }
                    }
                    catch (BadLocationException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        public void insertUpdate(DocumentEvent e) {
            // Insertions and removals take the same path, so the match is recomputed on every
            // edit.
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }
    }

    private class SizeFieldListener implements DocumentListener {

        public void changedUpdate(final DocumentEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        String text = e.getDocument().getText(0, e.getDocument().getLength());
                        // Selects the list entry equal to the field text. updatePreview parses the
                        // field itself, so a typed size outside the stepped list still shows in
                        // the preview.
                        sizeList.setSelectedValue(text, true);
                        updatePreview();
                    }
                    catch (BadLocationException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }
    }

    private class ButtonListener implements ActionListener {

        /**
         * Two separate checks; the event source is a single button, so at most one runs.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == okButton) {
                accept();
            }

            if (e.getSource() == cancelButton) {
                cancel();
            }
        }
    }

    private class PreviewUpdateListener implements ActionListener {

        PreviewUpdateListener() {
        }

        public void actionPerformed(ActionEvent e) {
            updatePreview();
        }
    }

    private class SelectionListener implements ListSelectionListener {

        /**
         * A family selection copies the name into the field unless the filter made it. A size
         * selection copies the value into sizeField, whose listener later reselects the same
         * entry.
         */
        public void valueChanged(ListSelectionEvent e) {
            Object source = e.getSource();

            if (source == familyList) {
                String value = (String) familyList.getSelectedValue();
                // A null value or a set flag resets the flag, so it covers only one event.
                if (value != null && !ignoreListSelection) {
                    familyField.setText(value);
                } else {
                    // Reset the ignore status.
                    ignoreListSelection = false;
                }
            }

            else if (source == sizeList) {
                String value = (String) sizeList.getSelectedValue();

                if (value != null) {
                    sizeField.setText(value);
                }
            }

            updatePreview();
        }
    }

    private class CancelListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Bound to Escape by the constructors.
            cancel();
        }
    }
}
