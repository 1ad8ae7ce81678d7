/*
 * Paints and configures a Swing JTable as a striped grid. Installation sets client properties,
 * borders, row height, intercell spacing, per-type renderers and editors, an Enter key action and
 * listeners, and uninstall removes the listeners and that action. Each repaint runs update, which
 * refreshes the cached model capabilities and fills the background, then paint, which maps the
 * clip to a row and column range and draws grid lines before cells. Every cell goes through
 * prepareCell, which tags the renderer with client properties and picks its colors, before the
 * renderer pane stamps it and markers and sort icons are drawn over it. A static flag on the
 * look-and-feel class changes several branches and loops throughout.
 */
package com.nokia.laf;

import com.nokia.laf.borders.ShadowBorder;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.table.CellStateModel;
import com.nokia.widgets.table.CellStyleModel;
import com.nokia.widgets.table.ColumnLabelSpec;
import com.nokia.widgets.table.DefaultObjectRenderer;
import com.nokia.widgets.table.DefaultObjectRenderer.BaseCellRenderer;
import com.nokia.widgets.table.DisabledCellModel;
import com.nokia.widgets.table.FilteringTable;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.table.ObjectCellEditor;
import com.nokia.widgets.table.SizeVariantCell;
import com.nokia.widgets.table.SizedRenderer;
import com.nokia.widgets.text.DecimalDocument;
import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.Highlights;
import com.nokia.widgets.util.MathUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

/**
 * createUI builds one instance per table, so the handlers and cached models below are per table,
 * while the colors and sort icons are static and shared by every instance.
 */
public class StripedTableUI extends BasicTableUI {
    /**
     * Read from UIManager once, when the class initializes, so a later change to those defaults is
     * not picked up by this class.
     */
    private static Color stripeColor;
    private static Color backgroundColor;
    private static Color gridDarkColor;
    private static Color gridLightColor;
    private static Color verticalGridColor;
    private static Color textColor;
    private static Color selectionBackgroundColor;
    private static Color focusForeground;
    private static Color disabledBackground;
    /**
     * Sort icons shared by all instances; paintIcons uses the ascending icon's width to place both
     * icons.
     */
    private static Icon ascendingIcon;
    private static Icon descendingIcon;
    /**
     * Created once per UI, so installListeners and uninstallListeners add and remove the very same
     * objects.
     */
    private PropertyChangeListener propertyListener = new PropertyHandler();
    private MouseInputAdapter mouseHandler = new MouseHandler();
    private ContainerListener containerListener = new ContainerHandler();
    private FocusListener focusListener = new FocusHandler();
    /**
     * Reused by paintCells to read the table insets without allocating on every paint.
     */
    private Insets tempInsets = new Insets(0, 0, 0, 0);
    /**
     * Re-read from ComponentUtil.isCompact at the start of every paint and used by
     * applyBackground.
     */
    private boolean compactMode = false;
    /**
     * Non-null once installDefaults found row sorting support or a row-converter property change
     * arrived; convertRowIndex skips reflection while it is null.
     */
    private Object rowConverter;
    /**
     * Looked up by convertRowIndex on first use and cleared when the row converter changes, so the
     * lookup happens once per converter.
     */
    private Method convertRowMethod;
    /**
     * View index of the first column painted at x below 4 in the current paint; paint resets it to
     * -1 and prepareCell reads it for the left-edge flag.
     */
    private int leadColumn = -1;
    /**
     * Set by refreshModels on each update; null when the model is not a CellStateModel, which
     * turns off value defaults and adornment markers.
     */
    private CellStateModel extendedModel;
    /**
     * Null unless the model is a DisabledCellModel; prepareCell then disables cells only when the
     * whole table is disabled.
     */
    private DisabledCellModel editableModel;
    private ListSelectionListener selectionListener = new SelectionHandler();
    /**
     * Client-property and UIManager keys used by the UI methods, filled by the static initializer
     * before the color lookups run.
     */
    private static final String[] strings;

    static {
        // Each string goes through unscramble with this key as the class initializes, so every key
        // is ready before any instance exists.
        final int[] key = {85, 22, 33, 11, 102};
        final String[] scrambled = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""
        };
        strings = new String[scrambled.length];
        for (int index = 0; index < scrambled.length; index++) {
            strings[index] = unscramble(scrambled[index], key);
        }
        // UIManager.getColor returns null for a missing key, so the look-and-feel defaults must be
        // installed before this class first loads or these fields stay null.
        stripeColor = UIManager.getColor(unscramble("", key));
        backgroundColor = UIManager.getColor(unscramble("", key));
        gridDarkColor = UIManager.getColor(unscramble("", key));
        gridLightColor = UIManager.getColor(unscramble("", key));
        verticalGridColor = UIManager.getColor(unscramble("", key));
        textColor = UIManager.getColor(unscramble("", key));
        focusForeground = UIManager.getColor(unscramble("", key));
        selectionBackgroundColor = UIManager.getColor(unscramble("", key));
        disabledBackground = UIManager.getColor(unscramble("", key));
        ascendingIcon = IconFactory.getAscendingIcon();
        descendingIcon = IconFactory.getDescendingIcon();
    }

    /** Undoes the XOR scrambling of an embedded string; the key repeats along the characters. */
    private static String unscramble(final String text, final int... key) {
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Character i is XORed with key[i % key.length]; with a five-entry key, characters 0
            // and 5 both use key[0].
            chars[index] = (char) (chars[index] ^ key[index % key.length]);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * A fresh instance is needed per table because the UI keeps per-table state such as leadColumn
     * and the cached models.
     */
    public static ComponentUI createUI(final JComponent component) {
        return new StripedTableUI();
    }

    @Override
    protected void installDefaults() {
        // The basic defaults are set first, so the overrides below take their place.
        super.installDefaults();
        this.table.putClientProperty(StripedTableUI.strings[8], Boolean.TRUE);
        // Lets a typed key move focus into the editor it starts instead of leaving focus on the
        // table.
        this.table.setSurrendersFocusOnKeystroke(true);
        // An absent or TRUE UIManager entry turns the client property on; only a present, non-TRUE
        // value leaves it off.
        final Object value = UIManager.get(StripedTableUI.strings[9]);
        if (value == null || Boolean.TRUE.equals(value)) {
            this.table.putClientProperty(StripedTableUI.strings[6], Boolean.TRUE);
        }

        this.installRenderers();
        this.installEditors();
        this.updateRowHeight();
        // Stores a Point at (-1,-1), outside every cell, as the starting position under the
        // strings[4] key.
        this.table.putClientProperty(StripedTableUI.strings[4], new Point(-1, -1));
        // configureGridSpacing also recomputes the row height, so updateRowHeight runs twice
        // during install.
        this.configureGridSpacing();
        boolean installBorders = true;
        // Inside a scroll pane's viewport the table and header borders are removed; with no header
        // nothing is reinstalled, and with a header the flag decides whether the install step
        // below runs again.
        if (this.table.getParent() instanceof JViewport
                && this.table.getParent().getParent() instanceof JScrollPane) {
            LookAndFeel.uninstallBorder(this.table);
            installBorders = false;
            if (this.table.getTableHeader() != null) {
                LookAndFeel.uninstallBorder(this.table.getTableHeader());
                installBorders = NokiaLookAndFeel.flag;
            }
        }
        // Reached outside a scroll pane, or inside one with a header when the flag is set;
        // installs the table and header borders named by the UIManager keys.
        if (installBorders) {
            LookAndFeel.installBorder(this.table, StripedTableUI.strings[5]);
            if (this.table.getTableHeader() != null) {
                LookAndFeel.installBorder(this.table.getTableHeader(), StripedTableUI.strings[3]);
            }
        }
        // The lookup only records that the table class offers the method; a failed lookup leaves
        // rowConverter null, and convertRowIndex then returns view indices unchanged.
        if (MathUtil.supportsRowSorting()) {
            try {
                this.rowConverter = this.table.getClass().getMethod(StripedTableUI.strings[7]);
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Uses one pixel of spacing both ways when striping is off and horizontal lines show, and
     * otherwise one pixel across and none between rows, so rows touch. With the flag set the 1x1
     * case is overwritten by 1x0. Both paths end by recomputing the row height.
     */
    private void configureGridSpacing() {
        if (!this.isRowStripingEnabled() && this.table.getShowHorizontalLines()) {
            this.table.setIntercellSpacing(new DimensionUIResource(1, 1));
            if (!NokiaLookAndFeel.flag) {
                this.updateRowHeight();
                return;
            }
        }
        this.table.setIntercellSpacing(new DimensionUIResource(1, 0));
        this.updateRowHeight();
    }

    /**
     * Scales a base height of 26, or 20 for the small variant, by the font size offset as n + n/14
     * * offset, truncated. Offset 2 turns 26 into 29.7, so 29, and 20 into 22.86, so 22; offset 0
     * keeps 26 or 20.
     */
    private void updateRowHeight() {
        final int fontSizeOffset = NokiaLookAndFeel.getFontSizeOffset();
        final int n = (ComponentUtil.isSmallVariant(this.table)) ? 20 : 26;
        this.table.setRowHeight((int)(n + n / 14.0f * fontSizeOffset));
    }

    /**
     * Boolean cells edit with a centered check box; Object and Number cells edit with text fields
     * that build the value through the column class's String constructor.
     */
    private void installEditors() {
        this.table.setDefaultEditor(Boolean.class, new BooleanEditor());
        this.table.setDefaultEditor(Object.class, new ObjectEditor());
        this.table.setDefaultEditor(Number.class, new NumberEditor());
    }

    private void installRenderers() {
        // Integer and Number share IntegerRenderer; Double and Float use DecimalRenderer, which
        // formats with the default NumberFormat.
        this.table.setDefaultRenderer(Number.class, new IntegerRenderer());
        this.table.setDefaultRenderer(Integer.class, new IntegerRenderer());
        this.table.setDefaultRenderer(Double.class, new DecimalRenderer());
        this.table.setDefaultRenderer(Float.class, new DecimalRenderer());
        this.table.setDefaultRenderer(Object.class, new DefaultObjectRenderer());
        this.table.setDefaultRenderer(Icon.class, new IconRenderer());
        this.table.setDefaultRenderer(ImageIcon.class, new IconRenderer());
        this.table.setDefaultRenderer(Date.class, new DateRenderer());
        this.table.setDefaultRenderer(Boolean.class, new BooleanRenderer());
        // SizeVariantCell values get a SizedRenderer carrying the size variant named by
        // strings[44].
        final SizedRenderer defaultRenderer = new SizedRenderer();
        defaultRenderer.setSizeVariant(StripedTableUI.strings[44]);
        this.table.setDefaultRenderer(SizeVariantCell.class, defaultRenderer);
    }

    @Override
    protected void installKeyboardActions() {
        // Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT; the action key bound there to the
        // strings[2] keystroke now maps to EnterAction, so the key keeps its binding but runs the
        // new action.
        super.installKeyboardActions();
        this.table.getActionMap().put(this.table.getInputMap(1).get(KeyStroke.getKeyStroke(StripedTableUI.strings[2])), new EnterAction());
    }

    @Override
    protected void uninstallKeyboardActions() {
        // Removes the action-map entry for the binding of the strings[42] keystroke before super
        // uninstalls the maps.
        this.table.getActionMap().remove(this.table.getInputMap(1).get(KeyStroke.getKeyStroke(StripedTableUI.strings[42])));
        super.uninstallKeyboardActions();
    }

    @Override
    protected void installListeners() {
        // The selection listener goes on the current selection model; PropertyHandler moves it
        // when the table's selection model is replaced.
        super.installListeners();
        this.table.addPropertyChangeListener(this.propertyListener);
        this.table.addMouseMotionListener(this.mouseHandler);
        this.table.addMouseListener(this.mouseHandler);
        this.table.addContainerListener(this.containerListener);
        this.table.addFocusListener(this.focusListener);
        if (this.table.getSelectionModel() != null) {
            this.table.getSelectionModel().addListSelectionListener(this.selectionListener);
        }
        // Registers the table with the shared refresh listener; uninstallListeners unregisters it.
        UiRefreshListener.getInstance().install(this.table);
    }

    @Override
    protected void uninstallListeners() {
        // Removes the same instances installListeners added, since the fields hold one object each
        // for the UI's lifetime.
        super.uninstallListeners();
        this.table.removePropertyChangeListener(this.propertyListener);
        this.table.removeMouseMotionListener(this.mouseHandler);
        this.table.removeMouseListener(this.mouseHandler);
        this.table.removeContainerListener(this.containerListener);
        this.table.removeFocusListener(this.focusListener);
        if (this.table.getSelectionModel() != null) {
            this.table.getSelectionModel().removeListSelectionListener(this.selectionListener);
        }
        UiRefreshListener.getInstance().uninstall(this.table);
    }

    @Override
    public void update(final Graphics graphics, final JComponent component) {
        // Refreshes the cached model capabilities first, so helpers such as applyRendererDefaults
        // and paintEditorAdornment see the current model even after setModel.
        this.refreshModels();
        if (component.isOpaque()) {
            final Color color = graphics.getColor();
            // Draws the rounded container background, passing 1 when the table sits in a viewport
            // and 0 otherwise.
            GradientPainting.paintContainerRounded(component, graphics, component.getParent() instanceof JViewport ? 1 : 0);
            // Total row height assumes the uniform row height: 5 rows of 26 pixels give 130, and
            // in a 300-pixel viewport the band from y 130 down is filled with the look-and-feel
            // background under a temporary clip.
            final int n = this.table.getRowCount() * this.table.getRowHeight();
            if (component.getParent() instanceof JViewport && n < component.getParent().getHeight()) {
                final Shape clip = graphics.getClip();
                graphics.clipRect(0, n, this.table.getWidth(), this.table.getHeight());
                LafSettings.paintBackground(graphics, this.table, SwingUtilities.getLocalBounds(component));
                graphics.setClip(clip);
            }
            // An application-set background, one that is not a UIResource, fills the whole table
            // and covers the painting above.
            if (!(component.getBackground() instanceof UIResource)) {
                graphics.setColor(component.getBackground());
                graphics.fillRect(0, 0, this.table.getWidth(), this.table.getHeight());
            }
            // Restores the caller's color before the cells are painted.
            graphics.setColor(color);
            this.paint(graphics, component);
        }
        else {
            // Non-opaque tables take the basic path without the custom background.
            super.update(graphics, component);
        }
    }

    protected void refreshModels() {
        final TableModel model = this.table.getModel();
        this.extendedModel = ((model instanceof CellStateModel) ? ((CellStateModel)model) : null);
        this.editableModel = ((model instanceof DisabledCellModel) ? ((DisabledCellModel)model) : null);
    }

    @Override
    public void paint(final Graphics graphics, final JComponent component) {
        // The rendering hints apply to everything drawn below.
        NokiaLookAndFeel.applyRenderingHints(graphics);
        // With no rows or no columns only the empty-table text is drawn.
        if (this.table.getRowCount() <= 0 || this.table.getColumnCount() <= 0) {
            this.paintEmptyText(graphics);
            return;
        }
        // Per-paint state: paintCell finds the lead column again and compact mode is re-read from
        // the table.
        this.leadColumn = -1;
        this.compactMode = ComponentUtil.isCompact(this.table);
        final Rectangle clipBounds = graphics.getClipBounds();
        final Point point = clipBounds.getLocation();
        // The clip's bottom-right pixel; both corners map to rows and columns so only visible
        // cells are painted.
        final Point point2 = new Point(clipBounds.x + clipBounds.width - 1, clipBounds.y + clipBounds.height - 1);
        int rowAtPoint1 = this.table.rowAtPoint(point);
        int rowAtPoint2 = this.table.rowAtPoint(point2);
        // A corner outside the rows clamps to the first or last row; a clip reaching below the
        // table paints up to getRowCount() - 1.
        if (rowAtPoint1 == -1) {
            rowAtPoint1 = 0;
        }
        if (rowAtPoint2 == -1) {
            rowAtPoint2 = this.table.getRowCount() - 1;
        }
        // Right to left, the clip's right corner holds the first column index, so the points swap
        // for the column lookups.
        final boolean leftToRight = this.table.getComponentOrientation().isLeftToRight();
        int columnAtPoint1 = this.table.columnAtPoint(leftToRight ? point : point2);
        int columnAtPoint2 = this.table.columnAtPoint(leftToRight ? point2 : point);
        if (columnAtPoint1 == -1) {
            columnAtPoint1 = 0;
        }
        if (columnAtPoint2 == -1) {
            columnAtPoint2 = this.table.getColumnCount() - 1;
        }
        // Grid lines are drawn first and cells over them; cell rectangles leave out the column
        // margin, so lines stay visible between cells.
        this.paintGridLines(graphics, rowAtPoint1, rowAtPoint2, columnAtPoint1, columnAtPoint2);
        this.paintCells(graphics, rowAtPoint1, rowAtPoint2, columnAtPoint1, columnAtPoint2);
    }

    protected void paintEmptyText(final Graphics graphics) {
        // A null text means nothing is drawn.
        final String emptyText = this.getEmptyText();
        if (emptyText == null) {
            return;
        }
        final FontMetrics fontMetrics = graphics.getFontMetrics();
        final Insets insets = this.table.getInsets();
        // Under a ShadowBorder on an enabled table, the area inside the insets is filled white
        // first.
        if (this.table.getBorder() instanceof ShadowBorder && this.table.isEnabled()) {
            graphics.setColor(NokiaLookAndFeel.getWhite());
            graphics.fillRect(insets.left, 0, this.table.getWidth() - 1 - (insets.left + insets.right), this.table.getHeight() - 1 - insets.bottom);
        }
        if (this.table.isFocusOwner()) {
            // The focus border spans the inner width and one text line, font height plus 1 pixel.
            UIManager.getBorder(StripedTableUI.strings[29]).paintBorder(this.table, graphics, insets.left, insets.top, this.table.getWidth() - (insets.left + insets.right), fontMetrics.getHeight() + 1);
        }
        graphics.setColor(this.table.isEnabled() ? UIManager.getColor(StripedTableUI.strings[30]) : UIManager.getColor(StripedTableUI.strings[28]));
        // Text starts 10 pixels from the left with its baseline at maxAscent + 1, inside the focus
        // box above.
        graphics.drawString(emptyText, 10, fontMetrics.getMaxAscent() + 1);
    }

    @Override
    public Dimension getPreferredSize(final JComponent component) {
        // Adds room for the empty text when there are no rows; a font height of 15 adds 16 pixels.
        final Dimension preferredSize = super.getPreferredSize(component);
        if (this.table.getRowCount() <= 0 && this.getEmptyText() != null) {
            preferredSize.height += this.table.getFontMetrics(this.table.getFont()).getHeight() + 1;
        }
        final Insets insets = this.table.getInsets();
        // One extra pixel in a viewport, then the vertical insets; horizontal insets are added
        // unless client flag strings[31] is TRUE.
        if (this.table.getParent() instanceof JViewport) {
            ++preferredSize.height;
        }
        preferredSize.height += insets.top + insets.bottom;
        if (!ClientFlags.isTrue(this.table, StripedTableUI.strings[31])) {
            preferredSize.width += insets.left + insets.right;
        }
        return preferredSize;
    }

    @Override
    public Dimension getMinimumSize(final JComponent component) {
        // Same adjustment as getPreferredSize, except that horizontal insets are always added and
        // no empty-text room is reserved.
        final Dimension minimumSize = super.getMinimumSize(component);
        final Insets insets = this.table.getInsets();
        if (this.table.getParent() instanceof JViewport) {
            ++minimumSize.height;
        }
        minimumSize.height += insets.top + insets.bottom;
        minimumSize.width += insets.left + insets.right;
        return minimumSize;
    }

    protected String getEmptyText() {
        // The table's own client property wins over the UIManager default, and whichever is found
        // is turned into text with toString.
        Object clientProperty = this.table.getClientProperty(StripedTableUI.strings[0]);
        if (clientProperty == null) {
            clientProperty = UIManager.get(StripedTableUI.strings[1]);
        }
        return (clientProperty == null) ? null : clientProperty.toString();
    }

    /**
     * Draws a line at the bottom of each row from n to n2 and at column edges from n3 to n4,
     * within the union of the corner cell rectangles. Horizontal lines appear only when striping
     * is off; n5 is 1 when the grid color was set by the application rather than being a
     * UIResource.
     */
    private void paintGridLines(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        final boolean flag = NokiaLookAndFeel.flag;
        final Rectangle rectangle = this.table.getCellRect(n, n3, true).union(this.table.getCellRect(n2, n4, true));
        final int n5 = (this.table.getGridColor() instanceof UIResource) ? 0 : 1;
        final boolean rowStripingEnabled = this.isRowStripingEnabled();
        if (this.table.getShowHorizontalLines() && !rowStripingEnabled) {
            final int n6 = rectangle.x + rectangle.width;
            int y = rectangle.y;
            // with the theme flag set, the first pass runs before the bound is checked
            boolean skipCheck = flag;
            for (int n7 = n; skipCheck || n7 <= n2; ++n7) {
                skipCheck = false;
                Color color;
                // An application grid color with the flag clear colors every row; otherwise even
                // rows, and rows whose column 1 is editable, get the dark color in an enabled
                // table (the light one with the flag set) and all others the light color.
                if (n5 != 0 && !flag) {
                    color = this.table.getGridColor();
                }
                else if ((n7 % 2 == 0 || (this.table.getColumnCount() > 1 && this.table.isCellEditable(n7, 1))) && this.table.isEnabled()) {
                    color = StripedTableUI.gridDarkColor;
                    if (flag) {
                        color = StripedTableUI.gridLightColor;
                    }
                }
                else {
                    color = StripedTableUI.gridLightColor;
                }
                // The line lies one pixel above the next row's top: a 26-pixel row starting at y 0
                // gets its line at y 25.
                y += this.table.getRowHeight(n7);
                graphics.setColor(color);
                graphics.drawLine(rectangle.x, y - 1, n6 - 1, y - 1);
            }
        }
        if (this.table.getShowVerticalLines()) {
            // An application grid color is used for vertical lines only with the flag clear;
            // otherwise the enabled vertical color or the disabled UIManager color strings[39]
            // applies.
            if (n5 != 0) {
                graphics.setColor(this.table.getGridColor());
                if (flag) {
                    graphics.setColor(this.table.isEnabled() ? StripedTableUI.verticalGridColor : UIManager.getColor(StripedTableUI.strings[39]));
                }
            }
            else {
                graphics.setColor(this.table.isEnabled() ? StripedTableUI.verticalGridColor : UIManager.getColor(StripedTableUI.strings[39]));
            }
            final TableColumnModel columnModel = this.table.getColumnModel();
            final int n8 = rectangle.y + rectangle.height;
            // Left to right, a line goes at each column's right edge minus one; the table's last
            // column is skipped unless the flag is set, and when drawn its line stops 3 pixels
            // shorter.
            if (this.table.getComponentOrientation().isLeftToRight()) {
                int n9 = rectangle.x;
                boolean skipCheck = flag;
                for (int n10 = n3; skipCheck || n10 <= n4; ++n10) {
                    skipCheck = false;
                    if (n10 != this.table.getColumnCount() - 1 || flag) {
                        n9 += columnModel.getColumn(n10).getWidth();
                        graphics.drawLine(n9 - 1, 0, n9 - 1, (n10 < this.table.getColumnCount() - 1) ? (n8 - 1) : (n8 - 4));
                    }
                }
                // With the flag clear the left-to-right pass ends here; with it set the
                // right-to-left pass below also runs.
                if (!flag) {
                    return;
                }
            }
            // Right to left, x starts at the right edge and steps left by each width from column
            // n3, then a last line marks the left edge of column n4: a 300-pixel edge with two
            // 100-pixel columns gives lines at 199 and 100.
            int n11 = rectangle.x + rectangle.width;
            boolean skipRightCheck = flag;
            for (int n12 = n3; skipRightCheck || n12 < n4; ++n12) {
                skipRightCheck = false;
                n11 -= columnModel.getColumn(n12).getWidth();
                graphics.drawLine(n11 - 1, 0, n11 - 1, n8 - 1);
            }
            final int lastX = n11 - columnModel.getColumn(n4).getWidth();
            graphics.drawLine(lastX, 0, lastX, n8 - 1);
        }
    }

    /**
     * Paints every visible cell row by row through paintCell, skipping a dragged column, then adds
     * the last-row border, the side lines and the dragged column band, and finally empties the
     * renderer pane.
     */
    private void paintCells(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        final boolean flag = NokiaLookAndFeel.flag;
        final JTableHeader tableHeader = this.table.getTableHeader();
        final TableColumn draggedColumn = (tableHeader == null) ? null : tableHeader.getDraggedColumn();
        final TableColumnModel columnModel = this.table.getColumnModel();
        final int columnMargin = columnModel.getColumnMargin();
        Rectangle rectangle = null;
        int left = 0;
        // For tables other than FilteringTable, the first column is moved inside the table's left
        // inset.
        if (!(this.table instanceof FilteringTable)) {
            this.table.getInsets(this.tempInsets);
            left = this.tempInsets.left;
        }
        // Optional style name from client property strings[37]; paintCell applies it to label
        // renderers.
        final String s = (String)this.table.getClientProperty(StripedTableUI.strings[37]);
        if (this.table.getComponentOrientation().isLeftToRight()) {
            for (int n5 = n; n5 <= n2; ++n5) {
                rectangle = this.table.getCellRect(n5, n3, false);
                boolean skipCheck = flag;
                for (int n6 = n3; skipCheck || n6 <= n4; ++n6) {
                    skipCheck = false;
                    final TableColumn column = columnModel.getColumn(n6);
                    final int width = column.getWidth();
                    // Cell width leaves out the column margin; the last column of a FilteringTable
                    // in a viewport gets one pixel back.
                    rectangle.width = width - columnMargin;
                    if (n6 == this.table.getColumnCount() - 1 && this.table instanceof FilteringTable && this.table.getParent() instanceof JViewport) {
                        ++rectangle.width;
                    }
                    // Column 0 is shifted right and narrowed by the left inset for painting, then
                    // restored so the next x comes from the unshifted rectangle: inset 2, x 0,
                    // width 80 paints at x 2, width 78.
                    final boolean b3 = n6 == 0;
                    if (b3) {
                        rectangle.x += left;
                        rectangle.width -= left;
                    }
                    // A dragged column is painted later by paintColumnBand at its dragged
                    // position.
                    if (column != draggedColumn) {
                        this.paintCell(graphics, rectangle, s, n5, n6);
                    }
                    if (b3) {
                        rectangle.x -= left;
                        rectangle.width += left;
                    }
                    rectangle.x += width;
                }
            }
        }
        else {
            // Right to left, column n3 is the rightmost: it is painted from its own rectangle, and
            // each following column moves x left by its own width.
            for (int n7 = n; n7 <= n2; ++n7) {
                rectangle = this.table.getCellRect(n7, n3, false);
                final TableColumn column2 = columnModel.getColumn(n3);
                if (column2 != draggedColumn) {
                    rectangle.width = column2.getWidth() - columnMargin;
                    this.paintCell(graphics, rectangle, s, n7, n3);
                }
                boolean skipCheck = flag;
                for (int n8 = n3 + 1; skipCheck || n8 <= n4; ++n8) {
                    skipCheck = false;
                    final TableColumn column3 = columnModel.getColumn(n8);
                    final int width2 = column3.getWidth();
                    rectangle.width = width2 - columnMargin;
                    rectangle.x -= width2;
                    if (column3 != draggedColumn) {
                        this.paintCell(graphics, rectangle, s, n7, n8);
                    }
                }
            }
        }
        // paintLastRowBorder uses the rectangle of the last cell painted, which lies in row n2.
        if (this.table.getShowHorizontalLines()) {
            this.paintLastRowBorder(graphics, n2, rectangle);
        }
        // In a scroll pane with no custom border and a hidden vertical scroll bar, lines in the
        // UIManager color strings[36] are drawn down the left and right edges, ending at height -
        // 2.
        if (!ComponentUtil.hasCustomBorder(this.table) && this.table.getParent() instanceof JViewport && this.table.getParent().getParent() instanceof JScrollPane && !((JScrollPane)this.table.getParent().getParent()).getVerticalScrollBar().isVisible() && this.table.getShowHorizontalLines()) {
            graphics.setColor(UIManager.getColor(StripedTableUI.strings[36]));
            graphics.drawLine(0, 0, 0, this.table.getHeight() - 2);
            graphics.drawLine(this.table.getWidth() - 1, 0, this.table.getWidth() - 1, this.table.getHeight() - 2);
        }
        if (draggedColumn != null) {
            this.paintColumnBand(graphics, n, n2, draggedColumn, tableHeader.getDraggedDistance());
        }
        // Removes the renderer components that paintComponent added, so the pane does not keep
        // them between paints.
        this.rendererPane.removeAll();
    }

    /**
     * Draws a line under the table's final row only when the painted range reaches it; y is that
     * row's cell bottom and x spans the width inside the insets.
     */
    private void paintLastRowBorder(final Graphics graphics, final int n, final Rectangle rectangle) {
        if (this.table.getRowCount() == 0) {
            return;
        }
        if (rectangle != null && n == this.table.getRowCount() - 1) {
            final Insets insets = this.table.getInsets();
            graphics.setColor(UIManager.getColor(StripedTableUI.strings[21]));
            graphics.drawLine(insets.left, rectangle.y + rectangle.height, this.table.getWidth() - 1 - insets.right, rectangle.y + rectangle.height);
        }
    }

    /**
     * Paints one cell; n is the view row and n2 the view column.
     */
    private void paintCell(final Graphics graphics, final Rectangle rectangle, final String s, final int n, final int n2) {
        // The first cell painted at x below 4 marks the lead column for this paint.
        if (this.leadColumn < 0 && rectangle.x < 4) {
            this.leadColumn = n2;
        }
        final ListSelectionModel selectionModel = this.table.getSelectionModel();
        final TableColumnModel columnModel = this.table.getColumnModel();
        final boolean b = selectionModel.getLeadSelectionIndex() == n;
        final boolean b2 = columnModel.getSelectionModel().getLeadSelectionIndex() == n2;
        // A cell counts as focused at the lead row and lead column while the table owns focus; if
        // either lead is negative, cell (0,0) is drawn focused instead, which is why the selection
        // and focus handlers repaint that cell.
        boolean b3 = b && b2 && this.table.isFocusOwner();
        if (this.table.isFocusOwner() && (selectionModel.getLeadSelectionIndex() < 0 || columnModel.getSelectionModel().getLeadSelectionIndex() < 0)) {
            b3 = (n == 0 && n2 == 0);
        }
        // The cell under edit gets the editor laid out on its rectangle; with the flag clear no
        // renderer is painted beneath it.
        if (this.table.isEditing() && this.table.getEditingRow() == n && this.table.getEditingColumn() == n2) {
            final Component editorComponent = this.table.getEditorComponent();
            editorComponent.setBounds(rectangle);
            editorComponent.validate();
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        final Component prepareCell = this.prepareCell(this.table.getCellRenderer(n, n2), n, n2, b3);
        // True when the whole table is disabled or prepareCell disabled this renderer.
        final boolean b4 = (this.table != null && !this.table.isEnabled()) || (prepareCell != null && !prepareCell.isEnabled());
        this.applyRendererDefaults(graphics, rectangle, n, n2, prepareCell);
        JLabel label = null;
        // A style name applies only to JLabel renderers; decorateLabel may add a highlight, and
        // restoreStyle undoes the style after the overlays.
        if (s != null && prepareCell instanceof JLabel) {
            label = (JLabel)prepareCell;
            LafSettings.applyStyle(label, s);
            this.decorateLabel(label, n, n2);
        }
        // The last argument makes the renderer pane validate the component before painting it.
        this.rendererPane.paintComponent(graphics, prepareCell, this.table, rectangle.x, rectangle.y, rectangle.width, rectangle.height, true);
        // Disabled cells in an enabled table on odd rows after row 0, neither focused nor
        // selected, get a top line and, except on the last row, a bottom line in color
        // strings[38]; row 3 of 10 gets both, row 9 of 10 only the top.
        if (this.table.isEnabled() && b4 && n > 0 && !b3 && !this.table.isCellSelected(n, n2) && n % 2 == 1) {
            graphics.setColor(UIManager.getColor(StripedTableUI.strings[38]));
            graphics.drawLine(rectangle.x, rectangle.y, rectangle.x + rectangle.width - 1, rectangle.y);
            if (n < this.table.getRowCount() - 1) {
                graphics.drawLine(rectangle.x, rectangle.y + rectangle.height - 1, rectangle.x + rectangle.width - 1, rectangle.y + rectangle.height - 1);
            }
        }
        // Overlays come after the renderer so they are drawn over its content.
        if (prepareCell != null) {
            this.paintEditorAdornment(graphics, rectangle, n, n2, prepareCell, b3);
            this.paintIcons(graphics, rectangle, n, n2, prepareCell, b3);
            if (label != null) {
                LafSettings.restoreStyle(label);
            }
        }
    }

    /**
     * Highlights a label when this view cell matches the ColumnLabelSpec client property; the spec
     * row goes through HeaderTableModel.toViewRow when that model is used, and its column from
     * model to view index.
     */
    protected void decorateLabel(final JLabel label, final int n, final int n2) {
        final ColumnLabelSpec columnLabelSpec = (ColumnLabelSpec)this.table.getClientProperty(StripedTableUI.strings[43]);
        if (columnLabelSpec == null) {
            return;
        }
        int n3 = columnLabelSpec.getRow();
        if (this.table.getModel() instanceof HeaderTableModel) {
            n3 = ((HeaderTableModel)this.table.getModel()).toViewRow(n3);
        }
        if (n == n3 && n2 == this.table.convertColumnIndexToView(columnLabelSpec.getColumn())) {
            this.applyLabelText(label, columnLabelSpec);
        }
    }

    /**
     * Draws the descending and ascending sort icons a CellStyleModel asks for at model
     * coordinates; disabled tables and other models show none.
     */
    protected void paintIcons(final Graphics graphics, final Rectangle rectangle, final int n, final int n2, final Component component, final boolean b) {
        CellStyleModel cellStyleModel = null;
        if (this.table.isEnabled() && this.table.getModel() instanceof CellStyleModel) {
            cellStyleModel = (CellStyleModel)this.table.getModel();
        }
        final int convertColumnIndexToModel = this.table.convertColumnIndexToModel(n2);
        final int convertRowIndex = this.convertRowIndex(n);
        final boolean b2 = cellStyleModel != null && cellStyleModel.showsAscendingIcon(convertRowIndex, convertColumnIndexToModel);
        final boolean b3 = cellStyleModel != null && cellStyleModel.showsDescendingIcon(convertRowIndex, convertColumnIndexToModel);
        // x = cell right edge - ascending icon width - 5, plus an optional renderer offset from
        // client flag strings[41]; a cell at x 100, width 80, with a 9-pixel icon gives 166, and
        // the ascending icon goes 3 pixels further right.
        final int n3 = rectangle.x + rectangle.width - StripedTableUI.ascendingIcon.getIconWidth() - 5;
        int n4 = 0;
        if (component instanceof JComponent && ClientFlags.hasProperty((JComponent)component, StripedTableUI.strings[40])) {
            n4 = ClientFlags.getInt((JComponent)component, StripedTableUI.strings[41]);
        }
        // Each icon is clipped to the cell and centered vertically; with the flag clear, a
        // descending icon ends the method so no ascending icon is drawn.
        if (b3) {
            final Shape clip = graphics.getClip();
            graphics.setClip(rectangle);
            StripedTableUI.descendingIcon.paintIcon(this.table, graphics, n3 + n4, rectangle.y + rectangle.height / 2 - StripedTableUI.descendingIcon.getIconHeight() / 2);
            graphics.setClip(clip);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        if (b2) {
            final Shape clip2 = graphics.getClip();
            graphics.setClip(rectangle);
            StripedTableUI.ascendingIcon.paintIcon(this.table, graphics, n3 + n4 + 3, rectangle.y + rectangle.height / 2 - StripedTableUI.ascendingIcon.getIconHeight() / 2);
            graphics.setClip(clip2);
        }
    }

    /**
     * Adds a marker for editable cells that the CellStateModel marks adornable and visible;
     * extendedModel is only set once update has run refreshModels.
     */
    protected void paintEditorAdornment(final Graphics graphics, final Rectangle rectangle, final int n, final int n2, final Component component, final boolean b) {
        if (this.table.isEnabled() && this.extendedModel != null && this.table.isCellEditable(n, n2)) {
            final int convertColumnIndexToModel = this.table.convertColumnIndexToModel(n2);
            final int convertRowIndex = this.convertRowIndex(n);
            if (this.extendedModel.isAdornable(convertRowIndex, convertColumnIndexToModel) && this.extendedModel.isAdornmentVisible(convertRowIndex, convertColumnIndexToModel)) {
                int n3 = 0;
                if (component instanceof JComponent && ClientFlags.hasProperty((JComponent)component, StripedTableUI.strings[34])) {
                    n3 = ClientFlags.getInt((JComponent)component, StripedTableUI.strings[33]);
                }
                // The marker sits 5 pixels right of the cell's right edge, plus an optional
                // renderer offset, size 8, one pixel below the vertical middle.
                LafSettings.paintMarker(graphics, (JComponent)component, rectangle.x + rectangle.width + 5 + n3, rectangle.y + rectangle.height / 2 + 1, 8);
            }
        }
    }

    /**
     * For cells the CellStateModel reports as holding no value, an enabled table switches the
     * renderer to the UIManager foreground strings[24] and font strings[23], unless it already
     * carries an application-set foreground.
     */
    protected void applyRendererDefaults(final Graphics graphics, final Rectangle rectangle, final int n, final int n2, final Component component) {
        if (this.extendedModel == null) {
            return;
        }
        final int convertColumnIndexToModel = this.table.convertColumnIndexToModel(n2);
        final int convertRowIndex = this.convertRowIndex(n);
        if (!this.extendedModel.hasValue(convertRowIndex, convertColumnIndexToModel) && this.table.isEnabled()) {
            final Color foreground = component.getForeground();
            if (foreground == null || foreground instanceof UIResource) {
                component.setForeground(UIManager.getColor(StripedTableUI.strings[24]));
                component.setFont(UIManager.getFont(StripedTableUI.strings[23]));
            }
        }
    }

    /**
     * Maps a view row to the row passed to the model interfaces by calling, through reflection, a
     * one-int method named by strings[22] on the table. Without row sorting support, without a
     * converter, or on any reflection failure, the view row comes back unchanged. The Method is
     * found once and cached until PropertyHandler clears it.
     */
    protected int convertRowIndex(final int n) {
        if (!MathUtil.supportsRowSorting() || this.rowConverter == null) {
            return n;
        }
        try {
            if (this.convertRowMethod == null) {
                this.convertRowMethod = this.table.getClass().getMethod(StripedTableUI.strings[22], Integer.TYPE);
            }
            return (int)this.convertRowMethod.invoke(this.table, n);
        }
        catch (Exception ex) {
            return n;
        }
    }

    /**
     * Prepares the renderer through the table, tags it with client properties describing the cell,
     * and sets its colors and enabled state; returns null when prepareRenderer does.
     */
    protected Component prepareCell(final TableCellRenderer tableCellRenderer, final int n, final int n2, final boolean b) {
        final Component prepareRenderer = this.table.prepareRenderer(tableCellRenderer, n, n2);
        if (prepareRenderer == null) {
            return null;
        }
        // b2: editable in an enabled table; b3: disabled, by the table or by DisabledCellModel at
        // model coordinates; b4: editable, enabled and allowed by client flag strings[14], which
        // defaults to true.
        final boolean b2 = this.isEditableCell(this.table, n, n2) && this.table.isEnabled();
        final boolean b3 = !this.table.isEnabled() || (this.editableModel != null && this.editableModel.isCellDisabled(this.convertRowIndex(n), this.table.convertColumnIndexToModel(n2)));
        final boolean b4 = this.table.isCellEditable(n, n2) && this.table.isEnabled() && ClientFlags.getBoolean(this.table, StripedTableUI.strings[14], true);
        boolean b5 = false;
        if (prepareRenderer instanceof JComponent) {
            final JComponent component = (JComponent)prepareRenderer;
            component.putClientProperty(StripedTableUI.strings[19], this.table.isCellSelected(n, n2));
            component.putClientProperty(StripedTableUI.strings[10], b4);
            // Left edge: this is the lead column or the cell to the left is unselected; right
            // edge: this is the last column or the cell to the right is unselected. Selecting
            // columns 2 to 4 marks 2 as left edge and 4 as right edge.
            component.putClientProperty(StripedTableUI.strings[13], this.leadColumn == n2 || !this.table.isCellSelected(n, n2 - 1));
            component.putClientProperty(StripedTableUI.strings[18], n2 >= this.table.getColumnCount() - 1 || !this.table.isCellSelected(n, n2 + 1));
            // The even-row flag follows the same parity rule applyBackground uses for stripes.
            component.putClientProperty(StripedTableUI.strings[17], n % 2 == 0);
            component.putClientProperty(StripedTableUI.strings[12], ComponentUtil.isRolloverCell(this.table, n, n2));
            component.putClientProperty(StripedTableUI.strings[11], b);
            component.putClientProperty(StripedTableUI.strings[16], this.table.isEnabled());
            component.putClientProperty(StripedTableUI.strings[15], this.table.getClientProperty(StripedTableUI.strings[20]));
            // Checked here but applied after the colors, so a disabled table's UIResource
            // background ends as the disabled background.
            b5 = (!this.table.isEnabled() && LafSettings.usesDisabledBackground(this.table));
        }
        // Background is chosen before foreground and before setEnabled; both color steps leave
        // application-set colors alone.
        this.applyBackground(n, n2, b, prepareRenderer, b2, b3);
        this.applyForeground(n, n2, prepareRenderer, b2, b3, b4);
        prepareRenderer.setEnabled(!b3);
        if (b5 && prepareRenderer.getBackground() instanceof UIResource) {
            prepareRenderer.setBackground(StripedTableUI.disabledBackground);
        }
        return prepareRenderer;
    }

    /**
     * Picks the text color when the renderer's foreground is null or a UIResource; explicit colors
     * are kept. Here b is the editable value, b2 the disabled value and b3 the flag-gated editable
     * value from prepareCell.
     */
    protected void applyForeground(final int n, final int n2, final Component component, final boolean b, final boolean b2, final boolean b3) {
        final boolean flag = NokiaLookAndFeel.flag;
        final Color foreground = component.getForeground();
        if (foreground == null || foreground instanceof UIResource) {
            Color color;
            choice: {
                // With the flag clear, unselected cells use the control-info color when editable,
                // the focus foreground when disabled, else the text color; selected cells use the
                // text color when both editable values hold, else the selection foreground. With
                // the flag set every path ends at the selection foreground.
                if (!this.table.isCellSelected(n, n2)) {
                    if (b) {
                        color = NokiaLookAndFeel.getControlInfo();
                        if (!flag) {
                            break choice;
                        }
                    }
                    if (b2) {
                        color = StripedTableUI.focusForeground;
                        if (!flag) {
                            break choice;
                        }
                    }
                    color = StripedTableUI.textColor;
                    if (!flag) {
                        break choice;
                    }
                }
                if (b && b3) {
                    color = StripedTableUI.textColor;
                    if (flag) {
                        color = this.table.getSelectionForeground();
                    }
                }
                else {
                    color = this.table.getSelectionForeground();
                }
            }
            component.setForeground(color);
        }
    }

    /**
     * Picks the background when the renderer's background is null or a UIResource. Here b is the
     * focus state, b2 editable and b3 disabled; b4 covers the hovered cell, or the hovered row
     * when whole rows are selected.
     */
    protected void applyBackground(final int n, final int n2, final boolean b, final Component component, final boolean b2, final boolean b3) {
        final boolean flag = NokiaLookAndFeel.flag;
        final Color background = component.getBackground();
        if (background == null || background instanceof UIResource) {
            final boolean rowStripingEnabled = this.isRowStripingEnabled();
            final boolean b4 = ComponentUtil.isRolloverCell(this.table, n, n2) || (this.table.getRowSelectionAllowed() && !this.table.getCellSelectionEnabled() && ComponentUtil.isRolloverRow(this.table, n));
            Color backgroundColor;
            choice: {
                // Unselected with the flag clear: no striping gives the background color in
                // compact mode, else a rollover color or white; striping gives the background
                // color for disabled cells, then the stripe color on even rows and background on
                // odd, each swapped for its rollover color when hovered. Unhovered enabled row 3
                // gets backgroundColor.
                if (!this.table.isCellSelected(n, n2)) {
                    if (!rowStripingEnabled) {
                        if (this.compactMode) {
                            backgroundColor = StripedTableUI.backgroundColor;
                            if (!flag) {
                                break choice;
                            }
                        }
                        backgroundColor = b4 ? UIManager.getColor(StripedTableUI.strings[26]) : NokiaLookAndFeel.getWhite();
                        if (!flag) {
                            break choice;
                        }
                    }
                    if (b3) {
                        backgroundColor = StripedTableUI.backgroundColor;
                        if (!flag) {
                            break choice;
                        }
                    }
                    if (n % 2 == 0) {
                        backgroundColor = b4 ? UIManager.getColor(StripedTableUI.strings[25]) : StripedTableUI.stripeColor;
                        if (!flag) {
                            break choice;
                        }
                    }
                    backgroundColor = b4 ? UIManager.getColor(StripedTableUI.strings[27]) : StripedTableUI.backgroundColor;
                    if (!flag) {
                        break choice;
                    }
                }
                // Selected: the focused editable cell in a multi-column, non-compact table gets
                // the dedicated selection color with the flag clear; all other selected cells, and
                // every cell with the flag set, end with the table's selection background.
                if (b && b2 && this.table.getColumnCount() > 1 && !this.compactMode) {
                    backgroundColor = StripedTableUI.selectionBackgroundColor;
                    if (flag) {
                        backgroundColor = this.table.getSelectionBackground();
                    }
                }
                else {
                    backgroundColor = this.table.getSelectionBackground();
                }
            }
            component.setBackground(backgroundColor);
        }
    }

    /**
     * Striping is on when client property strings[32] is absent or TRUE; any other value turns it
     * off, which brings back horizontal grid lines and 1x1 spacing.
     */
    protected boolean isRowStripingEnabled() {
        final Object clientProperty = this.table.getClientProperty(StripedTableUI.strings[32]);
        return clientProperty == null || Boolean.TRUE.equals(clientProperty);
    }

    /**
     * Used only by prepareCell for the editable value feeding the color choices; overriding it
     * does not change whether editing can start.
     */
    protected boolean isEditableCell(final JTable table, final int n, final int n2) {
        return table.isCellEditable(n, n2);
    }

    /**
     * Paints the column being dragged: its original area is filled with the parent background, the
     * band shifts by the drag distance and is filled with the table background, then lines and
     * cells are drawn there. A distance of -40 moves it 40 pixels left.
     */
    private void paintColumnBand(final Graphics graphics, final int n, final int n2, final TableColumn tableColumn, final int n3) {
        final boolean flag = NokiaLookAndFeel.flag;
        final int columnViewIndex = this.getColumnViewIndex(tableColumn);
        final String s = (String)this.table.getClientProperty(StripedTableUI.strings[35]);
        final Rectangle rectangle = this.table.getCellRect(n, columnViewIndex, true).union(this.table.getCellRect(n2, columnViewIndex, true));
        graphics.setColor(this.table.getParent().getBackground());
        graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        rectangle.x += n3;
        graphics.setColor(this.table.getBackground());
        graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        if (this.table.getShowVerticalLines()) {
            graphics.setColor(this.table.getGridColor());
            final int x = rectangle.x;
            final int y = rectangle.y;
            final int n4 = x + rectangle.width - 1;
            final int n5 = y + rectangle.height - 1;
            // Vertical lines go one pixel left of the band and on its last pixel column.
            graphics.drawLine(x - 1, y, x - 1, n5);
            graphics.drawLine(n4, y, n4, n5);
        }
        boolean skipCheck = flag;
        for (int n6 = n; skipCheck || n6 <= n2; ++n6) {
            skipCheck = false;
            final Rectangle cellRect = this.table.getCellRect(n6, columnViewIndex, false);
            cellRect.x += n3;
            // Cells go through the same paintCell path as in place, so colors and overlays match
            // the rest of the table.
            this.paintCell(graphics, cellRect, s, n6, columnViewIndex);
            if (this.table.getShowHorizontalLines()) {
                graphics.setColor(this.table.getGridColor());
                final Rectangle cellRect2 = this.table.getCellRect(n6, columnViewIndex, true);
                cellRect2.x += n3;
                final int x3 = cellRect2.x;
                final int y3 = cellRect2.y;
                final int n9 = x3 + cellRect2.width - 1;
                final int n10 = y3 + cellRect2.height - 1;
                graphics.drawLine(x3, n10, n9, n10);
            }
        }
    }

    /**
     * Finds the view index by identity in the column model; returns -1 when the column is absent.
     */
    private int getColumnViewIndex(final TableColumn tableColumn) {
        final boolean flag = NokiaLookAndFeel.flag;
        final TableColumnModel columnModel = this.table.getColumnModel();
        boolean skipCheck = flag;
        for (int n2 = 0; skipCheck || n2 < columnModel.getColumnCount(); ++n2) {
            skipCheck = false;
            if (columnModel.getColumn(n2) == tableColumn) {
                return n2;
            }
        }
        return -1;
    }

    /**
     * Highlights from the spec's offset to offset plus text length; offset 3 with a 4-character
     * text covers 3 to 7.
     */
    private void applyLabelText(final JLabel label, final ColumnLabelSpec columnLabelSpec) {
        LafSettings.highlightRange(label, columnLabelSpec.getOffset(), columnLabelSpec.getOffset() + columnLabelSpec.getText().length(), Highlights.getHighlight());
    }

    /**
     * Runs for the key bound in installKeyboardActions: an active edit is committed; otherwise, or
     * also when the flag is set, the press is passed on to the root pane's own Enter binding.
     */
    private class EnterAction extends AbstractAction {
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            // Does nothing when no table is attached.
            if (StripedTableUI.this.table == null) {
                return;
            }
            if (StripedTableUI.this.table.isEditing()) {
                // stopCellEditing may fail and leave the edit open; with the flag clear the key
                // goes no further in either case.
                StripedTableUI.this.table.getCellEditor().stopCellEditing();
                if (!NokiaLookAndFeel.flag) {
                    return;
                }
            }

            final JRootPane rootPane = StripedTableUI.this.table.getRootPane();
            if (rootPane != null) {
                // Map 2 is WHEN_IN_FOCUSED_WINDOW; the action bound there to Enter with no
                // modifiers runs with a copy of the event whose source is the root pane.
                final InputMap inputMap = rootPane.getInputMap(2);
                final ActionMap actionMap = rootPane.getActionMap();
                if (inputMap != null && actionMap != null) {
                    final Object value = inputMap.get(KeyStroke.getKeyStroke(10, 0));
                    if (value != null) {
                        final Action action = actionMap.get(value);
                        if (action != null) {
                            action.actionPerformed(new ActionEvent(rootPane, actionEvent.getID(), actionEvent.getActionCommand(), actionEvent.getWhen(), actionEvent.getModifiers()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Repaints cell (0,0) after a finished selection change, since paintCell draws that cell as
     * focused while the focused table has no lead row or column.
     */
    public class SelectionHandler implements ListSelectionListener {
        @Override
        public void valueChanged(final ListSelectionEvent listSelectionEvent) {
            // Events from an ongoing adjustment are skipped; only the final change repaints.
            if (listSelectionEvent.getValueIsAdjusting()) {
                return;
            }
            final Rectangle cellRect = StripedTableUI.this.table.getCellRect(0, 0, true);
            if (cellRect != null) {
                StripedTableUI.this.table.repaint(cellRect);
            }
        }
    }

    /**
     * Adjusts the editor when a child is added: tags it with a client property, right-aligns
     * integer and decimal text fields, and moves it inside the table's left inset.
     */
    public class ContainerHandler extends ContainerAdapter {
        private static final String[] strings;

        static {
            final int[] key = {38, 78, 72, 111, 71};
            final String[] scrambled = {"", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
        }

        @Override
        public void componentAdded(final ContainerEvent containerEvent) {
            if (StripedTableUI.this.table == null) {
                return;
            }
            final Component editorComponent = StripedTableUI.this.table.getEditorComponent();
            final Insets insets = StripedTableUI.this.table.getInsets();
            if (editorComponent instanceof JComponent) {
                ((JComponent)editorComponent).putClientProperty(ContainerHandler.strings[1], ContainerHandler.strings[0]);
            }
            if (editorComponent instanceof JTextField) {
                final JTextField textField = (JTextField)editorComponent;
                final Document document = textField.getDocument();
                if (document instanceof IntegerDocument
                        || document instanceof DecimalDocument) {
                    // Alignment 4 is SwingConstants.RIGHT, so numbers line up at the right edge.
                    textField.setHorizontalAlignment(4);
                }
            }
            // Only an added child that is the current editor is moved: a left inset of 3 turns
            // bounds x 0, width 100 into x 3, width 97.
            if (editorComponent != null && editorComponent == containerEvent.getChild() && insets != null && insets.left > 0) {
                final Rectangle bounds = editorComponent.getBounds();
                if (bounds.x < insets.left) {
                    bounds.x += insets.left;
                    bounds.width -= insets.left;
                    editorComponent.setBounds(bounds);
                }
            }
        }
    }

    /**
     * Reacts to table property changes named by its own key table; with the flag clear, a match
     * from the row-converter check onward ends the handling, while with the flag set the later
     * checks also run.
     */
    public class PropertyHandler implements PropertyChangeListener {
        private static final String[] strings;

        static {
            final int[] key = {50, 8, 124, 116, 93};
            final String[] scrambled = {"", "", "", "", "", "", "", "", "", "", "", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
        }

        @Override
        public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
            final boolean flag = NokiaLookAndFeel.flag;
            if (StripedTableUI.this.table == null) {
                return;
            }
            // On a parent change, borders follow the same rule as installDefaults: removed in a
            // scroll pane's viewport, installed elsewhere, and reinstalled there only when a
            // header exists and the flag is set.
            if (PropertyHandler.strings[6].equals(propertyChangeEvent.getPropertyName())) {
                final Component component = (Component)propertyChangeEvent.getNewValue();
                borders: {
                    if (component instanceof JViewport && component.getParent() instanceof JScrollPane) {
                        LookAndFeel.uninstallBorder(StripedTableUI.this.table);
                        if (StripedTableUI.this.table.getTableHeader() == null) {
                            break borders;
                        }
                        LookAndFeel.uninstallBorder(StripedTableUI.this.table.getTableHeader());
                        if (!flag) {
                            break borders;
                        }
                    }
                    LookAndFeel.installBorder(StripedTableUI.this.table, PropertyHandler.strings[8]);
                    if (StripedTableUI.this.table.getTableHeader() != null) {
                        LookAndFeel.installBorder(StripedTableUI.this.table.getTableHeader(), PropertyHandler.strings[4]);
                    }
                }
                // Removal from a parent resets the Point stored under strings[2] to (-1,-1).
                if (propertyChangeEvent.getNewValue() == null && StripedTableUI.this.table != null) {
                    final Point point = (Point)StripedTableUI.this.table.getClientProperty(PropertyHandler.strings[2]);
                    if (point != null) {
                        point.move(-1, -1);
                    }
                }
            }
            if (PropertyHandler.strings[9].equals(propertyChangeEvent.getPropertyName())) {
                // A null converter returns at once, so the stored converter is kept and no later
                // check runs for this event.
                if (propertyChangeEvent.getNewValue() == null) {
                    return;
                }
                // The new converter replaces rowConverter and the cached Method is cleared, so
                // convertRowIndex looks it up again.
                StripedTableUI.this.table.putClientProperty(PropertyHandler.strings[11], (propertyChangeEvent.getNewValue() != null));
                StripedTableUI.this.rowConverter = propertyChangeEvent.getNewValue();
                StripedTableUI.this.convertRowMethod = null;
                if (!flag) {
                    return;
                }
            }
            if (PropertyHandler.strings[10].equals(propertyChangeEvent.getPropertyName())) {
                // This property only triggers a new layout and repaint.
                StripedTableUI.this.table.revalidate();
                StripedTableUI.this.table.repaint();
                if (!flag) {
                    return;
                }
            }
            // Row height is recomputed before layout and paint are refreshed.
            if (PropertyHandler.strings[3].equals(propertyChangeEvent.getPropertyName())) {
                StripedTableUI.this.updateRowHeight();
                StripedTableUI.this.table.revalidate();
                StripedTableUI.this.table.repaint();
                if (!flag) {
                    return;
                }
            }
            // Either property re-runs configureGridSpacing, which depends on striping and on
            // horizontal line visibility.
            if (PropertyHandler.strings[5].equals(propertyChangeEvent.getPropertyName()) || PropertyHandler.strings[1].equals(propertyChangeEvent.getPropertyName())) {
                StripedTableUI.this.configureGridSpacing();
                StripedTableUI.this.table.revalidate();
                StripedTableUI.this.table.repaint();
                if (!flag) {
                    return;
                }
            }
            // Repaints the enclosing scroll pane when the table sits in one; otherwise returns.
            if (PropertyHandler.strings[0].equals(propertyChangeEvent.getPropertyName())) {
                if (StripedTableUI.this.table.getParent() == null || !(StripedTableUI.this.table.getParent().getParent() instanceof JScrollPane)) {
                    return;
                }
                StripedTableUI.this.table.getParent().getParent().repaint();
                if (!flag) {
                    return;
                }
            }
            // The selection listener follows the selection model, removed from the old one and
            // added to the new, so selection repaints keep working after setSelectionModel.
            if (PropertyHandler.strings[7].equals(propertyChangeEvent.getPropertyName())) {
                final Object oldValue = propertyChangeEvent.getOldValue();
                if (oldValue instanceof ListSelectionModel) {
                    ((ListSelectionModel)oldValue).removeListSelectionListener(StripedTableUI.this.selectionListener);
                }
                final Object newValue = propertyChangeEvent.getNewValue();
                if (newValue instanceof ListSelectionModel) {
                    ((ListSelectionModel)newValue).addListSelectionListener(StripedTableUI.this.selectionListener);
                }
            }
        }
    }

    /**
     * Keeps the hovered position in a Point held as a table client property and repaints whole row
     * bands as the mouse moves, and switches the cursor over editable cells.
     */
    public class MouseHandler extends MouseInputAdapter {
        private static final String[] strings;

        static {
            final int[] key = {64, 36, 107, 22, 82};
            final String[] scrambled = {"", "", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
        }

        @Override
        public void mouseEntered(final MouseEvent mouseEvent) {
            // Entering counts as a move, so the first hovered row is painted at once.
            this.mouseMoved(mouseEvent);
        }

        @Override
        public void mouseExited(final MouseEvent mouseEvent) {
            // The Point is copied before being reset to (-1,-1), so the row it held can still be
            // found and repainted.
            final Point point = (Point)StripedTableUI.this.table.getClientProperty(MouseHandler.strings[2]);
            final Point point2 = (Point)point.clone();
            point.move(-1, -1);
            final int rowAtPoint = StripedTableUI.this.table.rowAtPoint(point2);
            final int columnAtPoint = StripedTableUI.this.table.columnAtPoint(point2);
            final Rectangle cellRect = StripedTableUI.this.table.getCellRect(rowAtPoint, columnAtPoint, true);
            // The repaint area spans the full table width at that row's height, so row-level
            // rollover clears as well.
            cellRect.setFrame(0.0, cellRect.getY(), StripedTableUI.this.table.getWidth(), cellRect.getHeight());
            StripedTableUI.this.table.repaint(cellRect);
        }

        @Override
        public void mouseMoved(final MouseEvent mouseEvent) {
            // The old hover cell comes from the stored Point and the new one from the event; both
            // rows are repainted below.
            final Point point = (Point)StripedTableUI.this.table.getClientProperty(MouseHandler.strings[1]);
            final int rowAtPoint = StripedTableUI.this.table.rowAtPoint(point);
            final int columnAtPoint = StripedTableUI.this.table.columnAtPoint(point);
            final Point point2 = mouseEvent.getPoint();
            final int rowAtPoint2 = StripedTableUI.this.table.rowAtPoint(point2);
            final int columnAtPoint2 = StripedTableUI.this.table.columnAtPoint(point2);
            if (rowAtPoint2 >= 0 && columnAtPoint2 >= 0) {
                // Over an editable cell the edit cursor is used unless client property strings[0]
                // is FALSE, and with the flag set it is then reset; other cells reset it; outside
                // any cell the cursor is left alone.
                if (StripedTableUI.this.table.isCellEditable(rowAtPoint2, columnAtPoint2) && !Boolean.FALSE.equals(StripedTableUI.this.table.getClientProperty(MouseHandler.strings[0]))) {
                    LafSettings.setEditCursor(StripedTableUI.this.table);
                    if (NokiaLookAndFeel.flag) {
                        LafSettings.resetCursor(StripedTableUI.this.table);
                    }
                }
                else {
                    LafSettings.resetCursor(StripedTableUI.this.table);
                }
            }
            // The stored Point changes in place, so every holder of that object sees the new
            // position.
            point.move((int)point2.getX(), (int)point2.getY());
            final Rectangle cellRect = StripedTableUI.this.table.getCellRect(rowAtPoint, columnAtPoint, true);
            cellRect.setFrame(0.0, cellRect.getY(), StripedTableUI.this.table.getWidth(), cellRect.getHeight());
            StripedTableUI.this.table.repaint(cellRect);
            final Rectangle cellRect2 = StripedTableUI.this.table.getCellRect(rowAtPoint2, columnAtPoint2, true);
            cellRect2.setFrame(0.0, cellRect2.getY(), StripedTableUI.this.table.getWidth(), cellRect2.getHeight());
            StripedTableUI.this.table.repaint(cellRect2);
        }
    }

    /**
     * Repaints what depends on focus: cell (0,0) when there is no lead row or column, since
     * paintCell draws it focused only while the table owns focus, and the whole table when it has
     * no rows, since paintEmptyText draws a focus border. Losing focus runs the same steps.
     */
    public class FocusHandler implements FocusListener {
        @Override
        public void focusGained(final FocusEvent focusEvent) {
            final int leadSelectionIndex = StripedTableUI.this.table.getSelectionModel().getLeadSelectionIndex();
            final int leadSelectionIndex2 = StripedTableUI.this.table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
            if (leadSelectionIndex < 0 || leadSelectionIndex2 < 0) {
                final Rectangle cellRect = StripedTableUI.this.table.getCellRect(0, 0, true);
                if (cellRect != null) {
                    StripedTableUI.this.table.repaint(cellRect);
                }
            }
            if (StripedTableUI.this.table.getRowCount() <= 0) {
                StripedTableUI.this.table.repaint();
            }
        }

        @Override
        public void focusLost(final FocusEvent focusEvent) {
            this.focusGained(focusEvent);
        }
    }

    /**
     * Passes 4 to BaseCellRenderer; DecimalRenderer extends this class and so gets the same
     * argument.
     */
    static class IntegerRenderer extends BaseCellRenderer {
        public IntegerRenderer() {
            super(4);
        }
    }

    /**
     * Renders Boolean cells as a centered check box that is enabled only for editable cells of an
     * enabled table.
     */
    static class BooleanRenderer extends JCheckBox implements TableCellRenderer, UIResource {
        private static final Border emptyBorder;
        private static final String[] strings;

        static {
            final int[] key = {98, 9, 101, 114, 50};
            final String[] scrambled = {"", "", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
            // One shared 1-pixel empty border for cells without focus.
            emptyBorder = new EmptyBorder(1, 1, 1, 1);
        }

        public BooleanRenderer() {
            // Alignment 0 is SwingConstants.CENTER.
            this.setHorizontalAlignment(0);
            this.putClientProperty(BooleanRenderer.strings[2], BooleanRenderer.strings[1]);
            this.setBorderPainted(true);
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object o, final boolean b, final boolean b2, final int n, final int n2) {
            final boolean flag = NokiaLookAndFeel.flag;
            final boolean b3 = table.isCellEditable(n, n2) && table.isEnabled();
            this.setEnabled(b3);
            // Selected cells take the table's selection colors with the flag clear; with the flag
            // set these are overwritten by the normal colors.
            if (b) {
                this.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
                if (flag) {
                    this.setForeground(table.getForeground());
                    this.setBackground(table.getBackground());
                }
            }
            else {
                this.setForeground(table.getForeground());
                this.setBackground(table.getBackground());
            }
            // A null value shows as unchecked.
            this.setSelected(o != null && (boolean)o);
            // Rollover and enabled go on the button model so the check box draws its hover and
            // disabled states.
            this.getModel().setRollover(ComponentUtil.isRolloverCell(table, n, n2));
            this.getModel().setEnabled(b3);
            // A focused cell gets the UIManager border strings[0]; with the flag set it is
            // replaced by the empty border.
            if (b2) {
                this.setBorder(UIManager.getBorder(BooleanRenderer.strings[0]));
                if (!flag) {
                    return this;
                }
            }
            this.setBorder(BooleanRenderer.emptyBorder);
            return this;
        }
    }

    /**
     * Shows Icon values as the label icon; any other value, null included, clears the icon, and
     * this method sets no text.
     */
    static class IconRenderer extends BaseCellRenderer {
        @Override
        public void setValue(final Object o) {
            Icon icon;
            if (o instanceof Icon) {
                icon = (Icon)o;
            }
            else {
                icon = null;
            }
            this.setIcon(icon);
        }
    }

    /**
     * Text editor that turns the typed string into the column's type through that class's public
     * constructor taking one String. getTableCellEditorComponent must run first, because it finds
     * the constructor stopCellEditing uses.
     */
    static class ObjectEditor extends ObjectCellEditor {
        private Class<?>[] parameterTypes;
        private Constructor<?> constructor;
        Object editorValue;
        private static final String[] strings;

        static {
            final int[] key = {14, 22, 86, 102, 21};
            final String[] scrambled = {"", "", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
        }

        public ObjectEditor() {
            super(new JTextField());
            // The single String parameter type used for the constructor lookup.
            this.parameterTypes = new Class<?>[] { String.class };
            this.getComponent().setName(ObjectEditor.strings[1]);
        }

        @Override
        public boolean stopCellEditing() {
            // An empty string skips conversion: String columns store it, other columns keep
            // editorValue null, and editing stops.
            final String s = (String)super.getCellEditorValue();
            if ("".equals(s)) {
                if (this.constructor.getDeclaringClass() == String.class) {
                    this.editorValue = s;
                }
                return super.stopCellEditing();
            }
            // An Integer column with text 12 yields Integer 12; with text abc the constructor
            // throws, the field turns the error color strings[2], and false keeps the editor open.
            try {
                this.editorValue = this.constructor.newInstance(s);
            }
            catch (Exception ex) {
                ((JComponent)this.getComponent()).setForeground(UIManager.getColor(ObjectEditor.strings[2]));
                return false;
            }
            return super.stopCellEditing();
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object o, final boolean b, final int n, final int n2) {
            // Each edit starts with no value and the normal foreground from strings[0], clearing
            // an earlier error color.
            this.editorValue = null;
            ((JComponent)this.getComponent()).setForeground(UIManager.getColor(ObjectEditor.strings[0]));
            ((JComponent)this.getComponent()).setBorder(editorBorder);
            try {
                Class<?> columnClass = table.getColumnClass(n2);
                // Object columns are edited as String; a class without a public String constructor
                // makes this return null, so no editor component is offered.
                if (columnClass == Object.class) {
                    columnClass = String.class;
                }
                this.constructor = columnClass.getConstructor(this.parameterTypes);
            }
            catch (Exception ex) {
                return null;
            }
            return super.getTableCellEditorComponent(table, o, b, n, n2);
        }

        @Override
        public Object getCellEditorValue() {
            // Returns the value built in stopCellEditing, not the raw text.
            return this.editorValue;
        }
    }

    /**
     * Same conversion as ObjectEditor, with the text right-aligned (4 is JTextField.RIGHT).
     */
    static class NumberEditor extends ObjectEditor {
        public NumberEditor() {
            ((JTextField)this.getComponent()).setHorizontalAlignment(4);
        }
    }

    /**
     * Formats with the default-locale NumberFormat, created on first use and kept; null shows as
     * empty text.
     */
    static class DecimalRenderer extends IntegerRenderer {
        NumberFormat numberFormat;

        @Override
        public void setValue(final Object o) {
            if (this.numberFormat == null) {
                this.numberFormat = NumberFormat.getInstance();
            }
            this.setText((o == null) ? "" : this.numberFormat.format(o));
        }
    }

    /**
     * Formats with DateFormat's default date style, created on first use and kept; null shows as
     * empty text.
     */
    static class DateRenderer extends BaseCellRenderer {
        DateFormat dateFormat;

        @Override
        public void setValue(final Object o) {
            if (this.dateFormat == null) {
                this.dateFormat = DateFormat.getDateInstance();
            }
            this.setText((o == null) ? "" : this.dateFormat.format(o));
        }
    }

    /**
     * Check-box editor for Boolean cells, centered (alignment 0), with focus painting off and
     * tagged by a client property from its key table.
     */
    static class BooleanEditor extends DefaultCellEditor {
        private static final String[] strings;

        static {
            final int[] key = {32, 55, 88, 127, 34};
            final String[] scrambled = {"", ""};
            strings = new String[scrambled.length];
            for (int index = 0; index < scrambled.length; index++) {
                strings[index] = unscramble(scrambled[index], key);
            }
        }

        public BooleanEditor() {
            super(new JCheckBox());
            final JCheckBox checkBox = (JCheckBox)this.getComponent();
            checkBox.setHorizontalAlignment(0);
            checkBox.putClientProperty(BooleanEditor.strings[0], BooleanEditor.strings[1]);
            checkBox.setFocusPainted(false);
        }
    }
}
