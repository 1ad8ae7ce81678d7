/*
 * Swing delegate for a JTableHeader that stacks up to four bands per column: an optional group row
 * at the top, the header cells, an optional band of group header values, and an optional row of
 * filter combo boxes at the bottom. computeHeaderHeight, reached through getPreferredSize,
 * recomputes groupRowHeight, groupHeaderHeight and filterHeight, and paint, the mouse handlers and
 * the filter placement all read those fields, so they reflect the last layout pass. A click on a
 * header cell of a HeaderTableModel sorts through updateSelection, and the ALT mnemonics reach the
 * same path through ColumnSelectAction and keyToColumn. Around sorts and filters from a
 * SortableTableModel, beforeSortFilter stores the selection as model rows and afterSortFilter maps
 * it back to view rows. Filter combo boxes are children of the header, kept by model column in
 * columnFilters, and their cell editors are collected into the list handed to the model.
 */
package com.nokia.laf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentInputMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import com.nokia.laf.table.TableFilterComboBox;

/**
 * Implementation of base class for table header ui
 */
public class TableHeaderUI
        extends BasicTableHeaderUI
        implements PropertyChangeListener, com.nokia.widgets.table.SortFilterListener, TableModelListener
{
    /**
     * Values for the group header band, indexed by model column in getHeaderRendererComponent; the
     * band is painted only while this is non-null and useGroupHeaders is true.
     */
    protected Object[] headerValues = null;
    /**
     * Height of the group header band that sits just above the filter row; computeHeaderHeight
     * resets it to zero and raises it to the tallest group header component.
     */
    protected int groupHeaderHeight = 0;
    protected boolean useGroupHeaders = false;
    /**
     * The header's default renderer as found at install time, put back by uninstallUI if the
     * renderer then in place is still a look-and-feel resource.
     */
    protected TableCellRenderer savedRenderer;
    /**
     * Installed as the default renderer only when the existing one is a look-and-feel resource, so
     * an application renderer is never replaced.
     */
    protected TableCellRenderer fallbackRenderer = new com.nokia.widgets.table.HeaderCellRenderer();
    protected TableCellRenderer headerRenderer;
    /**
     * Draws the cells of the top group row, unless the header's client property asks for the
     * default renderer instead.
     */
    protected TableCellRenderer groupRenderer;
    /**
     * Height of the top group row; zero when no column in the filter map produces a renderer
     * component, and then no group row is painted or hit-tested.
     */
    private int groupRowHeight;
    /**
     * Static, so every instance writes the same rectangle; paint fills it afresh from cellRect for
     * each cell before use.
     */
    private static final Rectangle scratchBounds;
    /**
     * Created on the first mnemonic by createInputMap and installed for WHEN_IN_FOCUSED_WINDOW;
     * null until then.
     */
    private InputMap inputMap;
    /**
     * Maps a key code registered as an ALT mnemonic to the column index given to addFilterKey;
     * ColumnSelectAction reads it back.
     */
    private Map keyToColumn = new HashMap();
    private com.nokia.laf.table.HeaderPopupMenu filterPopup;
    /**
     * Height of the filter row at the bottom of the header; zero hides the row and skips all
     * filter painting and placement.
     */
    private int filterHeight;
    /**
     * Filter combo boxes keyed by model column index; each one is also a child component of the
     * header.
     */
    private Map<Integer, TableFilterComboBox> columnFilters = new HashMap<Integer, TableFilterComboBox>();
    /**
     * Cell editors of the filter combo boxes, handed to the model; null after
     * uninstallFilterModel, which makes a further uninstall return at once.
     */
    private com.nokia.widgets.table.FilterEditorList filterCollection = new com.nokia.widgets.table.FilterEditorList();
    /**
     * Swapped with the header cursor by restoreCursor, so it alternates between the resize cursor
     * and the cursor that was shown before.
     */
    private Cursor savedCursor;
    /**
     * View index of the column that keyboard nudging resizes; getResizingColumnIndex clamps it to
     * the current column count.
     */
    private int resizingColumn = 0;
    /**
     * Snapshot taken by beforeSortFilter: selected rows and the lead row as model rows, columns
     * and the lead column as view indices; afterSortFilter restores from it.
     */
    private int[] selectedRows;
    private int leadRow = -1;
    private int[] selectedColumns;
    private int leadColumn = -1;
    /**
     * Hover handler registered alongside the base mouse handler, so both receive each mouse event
     * on the header.
     */
    private MouseInputAdapter mouseHandler = new HeaderHoverHandler();
    private static final String[] strings;

    // decodes the string table
    static {
        // Fills the lookup table of 68 entries that the class indexes as client property keys,
        // property names and action keys: each character is XOR-ed with one of five keys chosen by
        // its position modulo 5, and the state counter moves on to the next slot until the last
        // one is filled.
        String[] decoded = new String[68];
        int index = 0;
        String encoded = "";
        int state = -1;
        decode: while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int offset = position;
                    while (true) {
                        char c = chars[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 118;
                                break;
                            case 1:
                                key = 20;
                                break;
                            case 2:
                                key = 122;
                                break;
                            case 3:
                                key = 117;
                                break;
                            default:
                                key = 10;
                                break;
                        }
                        chars[offset] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    phase = 1;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    switch (current) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decode;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decode;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decode;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decode;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decode;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decode;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decode;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decode;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decode;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decode;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decode;
                        case 11:
                            decoded[index] = value;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decode;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decode;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decode;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decode;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decode;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decode;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decode;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decode;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decode;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue decode;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            state = 22;
                            continue decode;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            state = 23;
                            continue decode;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            state = 24;
                            continue decode;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            state = 25;
                            continue decode;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            state = 26;
                            continue decode;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            state = 27;
                            continue decode;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            state = 28;
                            continue decode;
                        case 28:
                            decoded[index] = value;
                            index = 30;
                            encoded = "";
                            state = 29;
                            continue decode;
                        case 29:
                            decoded[index] = value;
                            index = 31;
                            encoded = "";
                            state = 30;
                            continue decode;
                        case 30:
                            decoded[index] = value;
                            index = 32;
                            encoded = "";
                            state = 31;
                            continue decode;
                        case 31:
                            decoded[index] = value;
                            index = 33;
                            encoded = "";
                            state = 32;
                            continue decode;
                        case 32:
                            decoded[index] = value;
                            index = 34;
                            encoded = "";
                            state = 33;
                            continue decode;
                        case 33:
                            decoded[index] = value;
                            index = 35;
                            encoded = "";
                            state = 34;
                            continue decode;
                        case 34:
                            decoded[index] = value;
                            index = 36;
                            encoded = "";
                            state = 35;
                            continue decode;
                        case 35:
                            decoded[index] = value;
                            index = 37;
                            encoded = "";
                            state = 36;
                            continue decode;
                        case 36:
                            decoded[index] = value;
                            index = 38;
                            encoded = "";
                            state = 37;
                            continue decode;
                        case 37:
                            decoded[index] = value;
                            index = 39;
                            encoded = "";
                            state = 38;
                            continue decode;
                        case 38:
                            decoded[index] = value;
                            index = 40;
                            encoded = "";
                            state = 39;
                            continue decode;
                        case 39:
                            decoded[index] = value;
                            index = 41;
                            encoded = "";
                            state = 40;
                            continue decode;
                        case 40:
                            decoded[index] = value;
                            index = 42;
                            encoded = "";
                            state = 41;
                            continue decode;
                        case 41:
                            decoded[index] = value;
                            index = 43;
                            encoded = "";
                            state = 42;
                            continue decode;
                        case 42:
                            decoded[index] = value;
                            index = 44;
                            encoded = "";
                            state = 43;
                            continue decode;
                        case 43:
                            decoded[index] = value;
                            index = 45;
                            encoded = "";
                            state = 44;
                            continue decode;
                        case 44:
                            decoded[index] = value;
                            index = 46;
                            encoded = "";
                            state = 45;
                            continue decode;
                        case 45:
                            decoded[index] = value;
                            index = 47;
                            encoded = "";
                            state = 46;
                            continue decode;
                        case 46:
                            decoded[index] = value;
                            index = 48;
                            encoded = "";
                            state = 47;
                            continue decode;
                        case 47:
                            decoded[index] = value;
                            index = 49;
                            encoded = "";
                            state = 48;
                            continue decode;
                        case 48:
                            decoded[index] = value;
                            index = 50;
                            encoded = "";
                            state = 49;
                            continue decode;
                        case 49:
                            decoded[index] = value;
                            index = 51;
                            encoded = "";
                            state = 50;
                            continue decode;
                        case 50:
                            decoded[index] = value;
                            index = 52;
                            encoded = "";
                            state = 51;
                            continue decode;
                        case 51:
                            decoded[index] = value;
                            index = 53;
                            encoded = "";
                            state = 52;
                            continue decode;
                        case 52:
                            decoded[index] = value;
                            index = 54;
                            encoded = "";
                            state = 53;
                            continue decode;
                        case 53:
                            decoded[index] = value;
                            index = 55;
                            encoded = "";
                            state = 54;
                            continue decode;
                        case 54:
                            decoded[index] = value;
                            index = 56;
                            encoded = "";
                            state = 55;
                            continue decode;
                        case 55:
                            decoded[index] = value;
                            index = 57;
                            encoded = "";
                            state = 56;
                            continue decode;
                        case 56:
                            decoded[index] = value;
                            index = 58;
                            encoded = "";
                            state = 57;
                            continue decode;
                        case 57:
                            decoded[index] = value;
                            index = 59;
                            encoded = "";
                            state = 58;
                            continue decode;
                        case 58:
                            decoded[index] = value;
                            index = 60;
                            encoded = "";
                            state = 59;
                            continue decode;
                        case 59:
                            decoded[index] = value;
                            index = 61;
                            encoded = "";
                            state = 60;
                            continue decode;
                        case 60:
                            decoded[index] = value;
                            index = 62;
                            encoded = "";
                            state = 61;
                            continue decode;
                        case 61:
                            decoded[index] = value;
                            index = 63;
                            encoded = "";
                            state = 62;
                            continue decode;
                        case 62:
                            decoded[index] = value;
                            index = 64;
                            encoded = "";
                            state = 63;
                            continue decode;
                        case 63:
                            decoded[index] = value;
                            index = 65;
                            encoded = "";
                            state = 64;
                            continue decode;
                        case 64:
                            decoded[index] = value;
                            index = 66;
                            encoded = "";
                            state = 65;
                            continue decode;
                        case 65:
                            decoded[index] = value;
                            index = 67;
                            encoded = "";
                            state = 66;
                            continue decode;
                        case 66:
                            decoded[index] = value;
                            break decode;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
        // The table is published only after the loop ends, so every entry is set before any method
        // indexes it; the shared scratch rectangle is created here because it is a static final
        // field.
        strings = decoded;
        scratchBounds = new Rectangle();
    }

    /**
     * Factory method for creating UI object for this object
     * @param c
     *            component to create UI for
     * @return created UI object
     */
    public static ComponentUI createUI(final JComponent c) {
        // Each header gets its own instance, since the delegate keeps per-header state such as
        // filters, key bindings and the selection snapshot.
        return new TableHeaderUI();
    }

    /**
     * Runs the base installation first, which sets the header field and registers listeners
     * through installListeners, so header can be used below; the renderer swap happens before the
     * filter setup reads the table.
     */
    @Override
    public void installUI(final JComponent c) {
        super.installUI(c);
        c.putClientProperty(strings[22], Boolean.TRUE);
        c.setOpaque(false);
        // A mutable Point is stored under this key; the hover code moves it in place rather than
        // replacing it, so it has to exist before the first mouse event.
        header.putClientProperty(strings[19], new Point(-1, -1));
        // Captured before the fallback replacement below so uninstallUI can put the same renderer
        // back.
        savedRenderer = header.getDefaultRenderer();
        // instantiate renderers
        headerRenderer = createHeaderRenderer();
        groupRenderer = createGroupRenderer();
        // replace action maps to handle selection actions
        final JTable table = header.getTable();
        final ActionMap headerActions = createActionMap();
        // The UI action map now holds only the column selection action from createActionMap.
        SwingUtilities.replaceUIActionMap(header, headerActions);
        // replace default renderer if necessary
        if (savedRenderer instanceof UIResource) {
            header.setDefaultRenderer(fallbackRenderer);
        }
        if (table != null) {
            // Group header values come from the table, not the header, and must be an Object array
            // for this cast.
            headerValues = (Object[]) table.getClientProperty(strings[17]);
            useGroupHeaders = Boolean.TRUE.equals(table.getClientProperty(strings[20]));
            if (table.getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
                // Mnemonics are registered for every HeaderTableModel, while the filter combo
                // boxes are built only when the table carries the flag.
                installFilters((com.nokia.widgets.table.HeaderTableModel) table.getModel());
                if (com.nokia.widgets.util.ClientFlags.isSet(table, strings[18])) {
                    installFilterModel((com.nokia.widgets.table.HeaderTableModel) table.getModel());
                }
            }
        }
        // The filter popup is installed only when the model can filter and the header has no popup
        // of the application's own; uninstallUI removes it only while it is still the one set
        // here.
        if (getFilterModel() != null
            && (header.getComponentPopupMenu() == null || header.getComponentPopupMenu() instanceof UIResource)) {
            filterPopup = new com.nokia.laf.table.HeaderPopupMenu(header);
            header.setComponentPopupMenu(filterPopup);
        }
        header.putClientProperty(strings[21], new Point(-1, -1));
        // savedCursor starts as the east-resize cursor, so the first restoreCursor call from the
        // mouse handler shows the resize cursor and keeps the current one for later.
        updateCursor();
        savedCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    }

    /**
     * Widths are summed in a long so many wide columns cannot wrap around, and createPreferredSize
     * clamps the total; columns of 100, 80 and 1 give 181 plus the left and right insets. The
     * height comes from computeHeaderHeight, which also resets the band heights that paint uses.
     */
    @Override
    public Dimension getPreferredSize(final JComponent c) {
        long width = 0;

        for (final Enumeration<?> enumeration = header.getColumnModel().getColumns(); enumeration.hasMoreElements(); ) {
            final TableColumn aColumn = (TableColumn) enumeration.nextElement();
            width += aColumn.getPreferredWidth();
        }

        final Dimension retValue = createPreferredSize(width);
        final Insets insets = header.getInsets();
        retValue.width += insets.left + insets.right;
        return retValue;
    }

    /**
     * Adds both horizontal insets to the base width but only the top inset to the base height.
     */
    @Override
    public Dimension getMinimumSize(final JComponent c) {
        final Dimension minimumSize = super.getMinimumSize(c);
        final Insets insets = header.getInsets();
        minimumSize.width += (insets.left + insets.right);
        minimumSize.height += insets.top;
        return minimumSize;
    }

    /**
     * Returns column associated filters
     * 
     * @return copy of the filters by model column
     */
    public Map<Integer, TableFilterComboBox> getColumnFilters() {
        // A new map on each call, so callers may change it without touching columnFilters; the
        // combo boxes inside are the same objects the header holds as children.
        return new HashMap<Integer, TableFilterComboBox>(columnFilters);
    }

    /**
     * Resets all column filters.
     */
    public void releaseColumnFilters() {
        // Walks a copy of the map; the filter components stay in place and only the value each one
        // holds is cleared.
        for (final TableFilterComboBox filter : getColumnFilters().values()) {
            filter.clearValue();
        }
    }

    /**
     * Refreshes the header: installs the column mnemonics of the table's
     * model again, and lays out and repaints the header.
     */
    public void refresh() {
        final JTable table = header.getTable();
        // Only the ALT mnemonics are rebuilt here; the filter combo boxes and their editors are
        // left as they are.
        if (table != null && table.getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
            installFilters((com.nokia.widgets.table.HeaderTableModel) table.getModel());
        }
        header.revalidate();
        header.repaint();
    }

    /**
     * Returns current height of filter row
     * @return filter row height
     */
    public int getFilterHeight() {
        // Zero until computeHeaderHeight has run with the table's filter flag set.
        return filterHeight;
    }

    /**
     * Undoes installUI: the renderer is restored only when the current one is still a
     * look-and-feel resource, the popup only while it is still ours, and the filter model is
     * detached while header is still set. The base call comes last because it sets header to null.
     */
    @Override
    public void uninstallUI(final JComponent c) {
        if (header.getDefaultRenderer() instanceof UIResource) {
            header.setDefaultRenderer(savedRenderer);
        }
        if (filterPopup != null && header.getComponentPopupMenu() == filterPopup) {
            filterPopup.uninstall();
            header.setComponentPopupMenu(null);
        }
        headerValues = null;
        // remove key bindings
        clearInputMap();
        final JTable table = header.getTable();
        if (table != null && table.getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
            uninstallFilterModel((com.nokia.widgets.table.HeaderTableModel) table.getModel());
        }
        // Both UI maps are replaced with null so the header keeps no bindings that point at this
        // delegate.
        SwingUtilities.replaceUIActionMap(c, null);
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW, null);
        super.uninstallUI(c);
    }

    /**
     * Paints only the columns the clip touches, from cMin to cmax2, advancing cellRect.x by each
     * column's width; the dragged column is skipped in the main pass and painted last at its
     * shifted position, above the others.
     */
    @Override
    public void paint(final Graphics g, final JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);
        // With no columns columnAtPoint has nothing to find, so nothing is drawn.
        if (header.getColumnModel().getColumnCount() <= 0)
        {
            return;
        }
        final boolean ltr = header.getComponentOrientation().isLeftToRight();
        final Rectangle clip = g.getClipBounds();
        final Point left = clip.getLocation();
        final Point right = new Point((clip.x + clip.width) - 1, clip.y);
        final TableColumnModel cm = header.getColumnModel();
        // In right-to-left order the clip's right edge holds the first column, so the two probe
        // points swap roles.
        int cMin = header.columnAtPoint((ltr ? left : right));
        final int cMax = header.columnAtPoint((ltr ? right : left));
        // -1 here means the clip starts outside any column, so painting begins at column 0.
        if(cMin == -1) {
            cMin = 0;
        }
        // If the table does not have enough columns to fill the view we'll get -1.
        // Replace this with the index of the last column.
        final int cmax2 = cMax == -1 ? cm.getColumnCount() - 1 : cMax;
        final TableColumn draggedColumn = header.getDraggedColumn();
        final int columnMargin = cm.getColumnMargin();
        // Running cell rectangle: only its x is advanced per column, and its width is reset from
        // each column's width minus the column margin.
        final Rectangle cellRect = header.getHeaderRect(cMin);
        // True when the header is a viewport's view; hasCorner also needs a corner component with
        // a positive width, which lets the last cell take one extra pixel.
        final boolean atEnd = header.getParent() instanceof JViewport;
        final Container maybeScrollPane = header.getParent().getParent();
        final boolean hasCorner =
                atEnd && maybeScrollPane instanceof JScrollPane
                    && ((JScrollPane) maybeScrollPane).getCorner(strings[47]) != null
                    && ((JScrollPane) maybeScrollPane).getCorner(strings[46]).getWidth() > 0;
        final Insets insets = header.getInsets();
        if (ltr) {
            for (int column = cMin; column <= cmax2; column++) {
                final TableColumn aColumn = cm.getColumn(column);
                int columnWidth = aColumn.getWidth();
                cellRect.width = columnWidth - columnMargin;
                // scratchBounds is a copy of cellRect moved by the insets, so the pixel
                // corrections below never disturb the running x position.
                scratchBounds.setBounds(cellRect);
                scratchBounds.y += insets.top;
                scratchBounds.x += insets.left;
                // The width comes from the table's first-row cell rather than from cellRect, so
                // header cells line up with the body columns.
                scratchBounds.width = header.getTable().getCellRect(0, column, false).width;
                final boolean filterTable = header.getTable() instanceof com.nokia.widgets.table.FilteringTable;
                // adjust rendering bounds for the last column
                final boolean properParent = header.getTable().getParent() instanceof JViewport;
                // For a filtering table inside a viewport the last column gives back one of the
                // pixels added just below.
                if (column == (header.getTable().getColumnCount() - 1) && filterTable && properParent) {
                    scratchBounds.width -= 1;
                }
                scratchBounds.height -= insets.top + insets.bottom;
                // Inside a viewport, or for a filtering table, each cell widens by two pixels to
                // overlap its neighbour. Otherwise cells move three pixels left and widen by two,
                // except column 0, which keeps its x and ends one pixel narrower (unchanged with
                // the look-and-feel flag); column 2 with a table cell width of 80 paints at x
                // minus 3 with width 82.
                if (properParent || filterTable) {
                    scratchBounds.width += 2;
                } else {
                    scratchBounds.width += 1;
                    scratchBounds.x -= 3;
                    if (column == 0) {
                        scratchBounds.x += 3;
                        scratchBounds.width -= 2;
                        if (NokiaLookAndFeel.flag) {
                            scratchBounds.width += 1;
                        }
                    } else {
                        scratchBounds.width += 1;
                    }
                }
                // Outside the flat style every column after the first moves one more pixel left so
                // its border overlaps the previous cell, and the last column loses a pixel when no
                // corner is shown.
                if (!com.nokia.widgets.util.ComponentUtil.isFlatStyle(this.header.getTable()) && column > 0) {
                    if (column > 0) {
                        scratchBounds.x -= 1;
                    }
                    if (column == header.getColumnModel().getColumnCount() - 1 && hasCorner == false) {
                        scratchBounds.width -= 1;
                    }
                }
                // The last column widens by one when it stops short of the visible width inside a
                // viewport or a corner follows it; outside a viewport it narrows by one, and by
                // one more when the table has no rows.
                if (column == cm.getColumnCount() - 1) {
                    if ((((scratchBounds.x + scratchBounds.width < header.getVisibleRect().width) && atEnd) ||
                        hasCorner)) {
                        scratchBounds.width += 1;
                    } else if (!atEnd) {
                        scratchBounds.width -= 1;
                        if (header.getTable().getRowCount() == 0) {
                            scratchBounds.width -= 1;
                        }
                    }
                }
                // Runs after the step above, so outside a viewport the last column ends with a net
                // change of zero, or minus one for an empty table.
                if (atEnd == false && column == cm.getColumnCount() - 1) {
                    scratchBounds.width += 1;
                }
                if (aColumn != draggedColumn) {
                    paintHeaderCell(g, scratchBounds, column);
                }
                cellRect.x += columnWidth;
            }
            // With a filter row present, a grid-colored line closes the bottom of the whole
            // header.
            if (filterHeight > 0) {
                // bottom line below the filter row
                g.setColor(header.getTable().getGridColor());
                g.drawLine(0, header.getHeight() - 1, header.getWidth() - 1, header.getHeight() - 1);
            }
        } else {
            // The right-to-left pass paints the first visible column at its own rectangle and each
            // following one further left, each two pixels wider; it applies none of the inset and
            // edge corrections of the left-to-right pass.
            TableColumn aColumn = cm.getColumn(cMin);
            if (aColumn != draggedColumn) {
                int width = aColumn.getWidth();
                cellRect.width = width - columnMargin;
                cellRect.x += columnMargin;
                scratchBounds.setBounds(cellRect);
                scratchBounds.width += 2;
                paintHeaderCell(g, scratchBounds, cMin);
            }
            for (int column = cMin + 1; column <= cmax2; column++) {
                aColumn = cm.getColumn(column);
                final int width = aColumn.getWidth();
                cellRect.width = width - columnMargin;
                // Moving left by the column's width places this cell to the left of the one
                // painted before it.
                cellRect.x -= width;
                if (aColumn != draggedColumn) {
                    scratchBounds.setBounds(cellRect);
                    scratchBounds.width += 2;
                    paintHeaderCell(g, scratchBounds, column);
                }
            }
        }
        // Paint the dragged column if we are dragging.
        if (draggedColumn != null) {
            // The dragged column's original slot is wiped with the parent's background, then the
            // cell is painted moved by the drag distance; both fills start below the group row so
            // that row stays in place during the drag.
            final int draggedColumnIndex = getColumnIndex(draggedColumn);
            final Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);
            // Fill the place of the moving column with the parent's background.
            g.setColor(header.getParent().getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y + groupRowHeight, draggedCellRect.width - 1,
                draggedCellRect.height - groupRowHeight);
            draggedCellRect.x += header.getDraggedDistance();
            // Fill the background.
            g.setColor(header.getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y + groupRowHeight, draggedCellRect.width,
                draggedCellRect.height - groupRowHeight);
            paintHeaderCell(g, draggedCellRect, draggedColumnIndex);
            // Move the dragged column's filter component along
            final TableFilterComboBox cfc =
                    columnFilters.get(header.getTable().convertColumnIndexToModel(draggedColumnIndex));
            // The filter combo box is a real child component, so it is moved by hand to follow the
            // dragged cell, keeping to the bottom filterHeight pixels of the header rect.
            if (cfc != null) {
                final Rectangle filterRect = header.getHeaderRect(draggedColumnIndex);
                filterRect.y = filterRect.height - filterHeight;
                filterRect.height = filterHeight;
                filterRect.width += 1;
                filterRect.x = draggedCellRect.x;
                cfc.setBounds(filterRect);
                cfc.doLayout();
            }
        }
        // Remove all components in the rendererPane.
        rendererPane.removeAll();
    }

    /**
     * The background is painted before anything else: a look-and-feel background gets the gradient
     * painter, followed by a flat fill when the look-and-feel flag is set, and an application
     * color gets a flat fill; a transparent header paints no background. The filter background
     * goes down before paint so cells and filters draw over it.
     */
    @Override
    public void update(final Graphics g, final JComponent c) {
        if (c.isOpaque()) {
            if (c.getBackground() instanceof UIResource) {
                com.nokia.laf.util.GradientPainting.paintContainerBackground(c, g);
                if (NokiaLookAndFeel.flag) {
                    g.setColor(c.getBackground());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            } else {
                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        }
        paintFilterBackground(g, c);
        paint(g, c);
    }

    /**
     * Fills from y = filterHeight - 4 with the height of the whole component, in a color taken
     * from UIManager; a filterHeight of 24 starts the fill at y 20. Nothing is drawn while there
     * is no filter row.
     */
    private void paintFilterBackground(final Graphics g, final JComponent c) {
        if (filterHeight > 0) {
            g.setColor(UIManager.getColor(strings[49]));
            g.fillRect(0, filterHeight - 4, c.getWidth(), c.getHeight());
        }
    }

    /**
     * Registered both on the header and on its table, so the same property names may arrive from
     * either source. Branches that return end the handling; the others fall through to the later
     * checks.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        final String property = evt.getPropertyName();
        TableModel newTableModel = null;
        if (strings[11].equals(property)) {
            if (header != null) {
                header.repaint();
            }
        }
        // A Boolean TRUE value builds the filter combo boxes, and any other value removes them.
        if (strings[6].equals(property)) {
            if (header.getTable() != null
                && header.getTable().getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
                final com.nokia.widgets.table.HeaderTableModel tm =
                        (com.nokia.widgets.table.HeaderTableModel) header.getTable().getModel();
                if (Boolean.TRUE.equals(evt.getNewValue())) {
                    installFilterModel(tm);
                } else {
                    uninstallFilterModel(tm);
                }
            }
            return;
        }
        if (strings[10].equals(property)) {
            if (header.getTable() != null
                && header.getTable().getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
                applyFilterState();
            }
            return;
        }
        // Shows or hides the clear-filter button according to the table's flag, then falls through
        // to the later checks.
        if (strings[15].equals(property) && header != null) {
            setClearFilterVisible(com.nokia.widgets.util.ClientFlags.isSet(header.getTable(), strings[14]));
        }
        if (strings[4].equals(property)) {
            updateCursor();
            return;
        }
        // For the names in this group, newTableModel stays null unless a table or model change
        // below sets it, and that decides whether mnemonics are rebuilt or cleared at the end.
        if (strings[5].equals(property) || strings[8].equals(property) || strings[7].equals(property)
            || strings[2].equals(property)) {
            if (strings[9].equals(property)) {
                headerValues = (Object[]) evt.getNewValue();
                return;
            }
            if (strings[3].equals(property)) {
                useGroupHeaders = Boolean.TRUE.equals(evt.getNewValue());
                header.revalidate();
                return;
            }
            // On a table change this object moves its property listener and its sort listener from
            // the old table to the new one.
            if (strings[13].equals(property)) {
                updateCursor();
                final JTable newTable = (JTable) evt.getNewValue();
                final JTable oldTable = (JTable) evt.getOldValue();
                if (newTable != null) {
                    newTable.addPropertyChangeListener(this);
                    newTableModel = newTable.getModel();
                    addTableListener(newTable);
                }
                if (oldTable != null) {
                    oldTable.removePropertyChangeListener(this);
                    removeTableListener(oldTable);
                }
            } else if (strings[12].equals(property)) {
                updateCursor();
                newTableModel = (TableModel) evt.getNewValue();
                final TableModel oldModel = (TableModel) evt.getOldValue();
                if (header != null && header.getTable() != null) {
                    if (oldModel != null) {
                        removeTableListener(header.getTable());
                    }
                    if (newTableModel != null) {
                        addTableListener(header.getTable());
                    }
                }
                if (oldModel instanceof com.nokia.widgets.table.CellStateModel) {
                    (oldModel).removeTableModelListener(this);
                }
                if (newTableModel instanceof com.nokia.widgets.table.CellStateModel) {
                    (newTableModel).addTableModelListener(this);
                }
            }
            // Only while the default renderer is a look-and-feel one: a HeaderTableModel gets its
            // mnemonics reinstalled, and any other model loses them.
            if (header != null && header.getDefaultRenderer() instanceof UIResource) {
                if (newTableModel instanceof com.nokia.widgets.table.HeaderTableModel) {
                    installFilters((com.nokia.widgets.table.HeaderTableModel) newTableModel);
                    if (NokiaLookAndFeel.flag) {
                        clearInputMap();
                    }
                } else {
                    clearInputMap();
                }
                header.repaint();
            }
        }
    }

    /**
     * Reads the FilterState from a table client property and applies it to every filter; with no
     * state set, the filters keep their current look.
     */
    private void applyFilterState() {
        if (header != null && header.getTable() != null) {
            final com.nokia.widgets.table.FilterState filterState =
                    (com.nokia.widgets.table.FilterState) header.getTable().getClientProperty(strings[52]);
            if (filterState != null) {
                for (final TableFilterComboBox filter : columnFilters.values()) {
                    applyColumnFilter(filter, filterState);
                }
            }
        }
    }

    /**
     * The editor receives the popup flag too, so its look matches the combo button; a null list
     * renderer from the state leaves the current renderer in place.
     */
    private void applyColumnFilter(final TableFilterComboBox filter, final com.nokia.widgets.table.FilterState filterState) {
        final int column = filter.getColumn();
        filter.setVisible(filterState.isFilterVisible(column));
        final boolean isPopupVisible = filterState.isPopupVisible(column);
        filter.setComboBoxButtonVisible(isPopupVisible);
        final JComponent editor = (JComponent) filter.getEditorField();
        if (editor != null) {
            editor.putClientProperty(strings[65], isPopupVisible);
        }
        final ListCellRenderer lcr = filterState.getListRenderer(column);
        if (lcr != null) {
            filter.setRenderer(lcr);
        }
    }

    /**
     * The base installListeners registers whatever this returns, so HeaderMouseHandler takes over
     * the base clicks, drags and resizing.
     */
    @Override
    protected MouseInputListener createMouseInputListener() {
        return new HeaderMouseHandler();
    }

    /**
     * The hover handler is added next to the base handler, so each mouse event reaches both. A
     * CellStateModel also gets this object as its TableModelListener, which only repaints the
     * header.
     */
    @Override
    protected void installListeners() {
        super.installListeners();
        header.addMouseMotionListener(mouseHandler);
        header.addMouseListener(mouseHandler);
        header.addPropertyChangeListener(strings[53], this);
        header.addPropertyChangeListener(strings[54], this);
        final JTable table = header.getTable();
        if (table != null) {
            table.addPropertyChangeListener(this);
            this.addTableListener(table);
            if (table.getModel() instanceof com.nokia.widgets.table.CellStateModel) {
                table.getModel().addTableModelListener(this);
            }
        }
    }

    /**
     * Removes the hover handler, the table property listener and the sort listener that
     * installListeners added.
     */
    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        header.removeMouseMotionListener(mouseHandler);
        header.removeMouseListener(mouseHandler);
        header.removePropertyChangeListener(strings[1], this);
        header.removePropertyChangeListener(strings[0], this);
        final JTable table = header.getTable();
        if (table != null) {
            table.removePropertyChangeListener(this);
            this.removeTableListener(table);
        }
    }

    /**
     * Only a SortableTableModel delivers sort and filter events; for other models beforeSortFilter
     * and afterSortFilter are not reached through this registration.
     */
    private void addTableListener(final JTable table) {
        if (table.getModel() instanceof com.nokia.widgets.table.SortableTableModel) {
            ((com.nokia.widgets.table.SortableTableModel) table.getModel()).addSortFilterListener(this);
        }
    }

    /**
     * Cursors are compared by identity: only the exact predefined default cursor is replaced by
     * the factory hand cursor, and only that hand cursor is cleared to null, so a cursor set by
     * the application stays. Without a table the hand cursor is removed.
     */
    private void updateCursor() {
        if (header == null) {
            return;
        }
        final JTable table = header.getTable();
        if (table == null) {
            if (header.getCursor() == CursorFactory.getCursor(Cursor.HAND_CURSOR)) {
                header.setCursor(null);
            }
            return;
        }
        // Sorting counts as available for a SortableTableModel or when the table carries this
        // flag.
        final boolean sortingAvailable = com.nokia.widgets.util.ClientFlags.isSet(table, strings[57]);
        if (table.getModel() instanceof com.nokia.widgets.table.SortableTableModel || sortingAvailable) {
            if (header.getCursor() == Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) {
                header.setCursor(CursorFactory.getCursor(Cursor.HAND_CURSOR));
            } else {
                return;
            }
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }
        if (header.getCursor() == CursorFactory.getCursor(Cursor.HAND_CURSOR)) {
            header.setCursor(null);
        }
    }

    /**
     * Counterpart of addTableListener; tables with other models need nothing removed.
     */
    private void removeTableListener(final JTable table) {
        if (table.getModel() instanceof com.nokia.widgets.table.SortableTableModel) {
            ((com.nokia.widgets.table.SortableTableModel) table.getModel()).removeSortFilterListener(this);
        }
    }

    /**
     * Create action map used for this UI.
     * @return action map
     */
    protected ActionMap createActionMap() {
        // A look-and-feel map, so the replaceUIActionMap call in uninstallUI can take it off
        // again.
        final ActionMap am = new ActionMapUIResource();
        am.put(strings[67], new ColumnSelectAction());
        return am;
    }

    /**
     * Factory method for the renderer of header values.
     * @return renderer for header values
     */
    protected TableCellRenderer createHeaderRenderer() {
        return new com.nokia.widgets.table.HeaderCellRenderer();
    }

    /**
     * Factory method for the renderer of filter cells.
     * @return renderer for filter cells
     */
    protected TableCellRenderer createFilterRenderer() {
        return new com.nokia.widgets.table.FilterCellRenderer(true);
    }

    /**
     * Factory method for the renderer of group row cells.
     * @return renderer for group header cells
     */
    protected TableCellRenderer createGroupRenderer() {
        // Same renderer class as for header values, switched into its group header mode; it draws
        // the cells of the group row.
        final com.nokia.widgets.table.HeaderCellRenderer groupRenderer =
                new com.nokia.widgets.table.HeaderCellRenderer();
        groupRenderer.setGroupHeaderRenderer();
        return groupRenderer;
    }

    /**
     * Returns the renderer component for the header value of the specified column.
     * 
     * @param column
     *            column to get renderer component for
     * @return renderer component for the header value
     */
    protected java.awt.Component getHeaderRendererComponent(final int column) {
        // Expects headerValues to be set; a model column past its length renders null, so with
        // four values a fifth model column shows an empty value. Row -1 passes the renderer a
        // header position rather than a body row.
        Object value = null;
        final int modelIndex = header.getTable().convertColumnIndexToModel(column);
        if (modelIndex < headerValues.length) {
            value = headerValues[modelIndex];
        }
        return headerRenderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
    }

    protected java.awt.Component getFilterRendererComponent(final int column) {
        // The filter map is keyed by view column; a column with no entry yields null, which
        // computeHeaderHeight and paintFilterComponent read as no group row cell there. When the
        // header property is TRUE the default renderer draws the cell with row -2, otherwise
        // groupRenderer with row -1.
        final Map filterMap = getFilterMap();
        if (filterMap != null && filterMap.containsKey(column)) {
            Object active = header.getClientProperty(strings[25]);
            if(active != null && active instanceof Boolean && ((Boolean)active) == true)
                return header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), filterMap.get(column), false, false, -2, column);
            return groupRenderer.getTableCellRendererComponent(header.getTable(), filterMap.get(column), false, false,
                -1, column);
        }
        return null;
    }

    /**
     * Null when there is no header, no table or the model cannot filter; installUI uses that to
     * decide on the filter popup.
     */
    private com.nokia.widgets.table.HeaderTableModel getFilterModel() {
        if (header != null && header.getTable() != null
            && header.getTable().getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
            return (com.nokia.widgets.table.HeaderTableModel) header.getTable().getModel();
        }
        return null;
    }

    /**
     * Determines whether a column can be resized
     * @param column
     *            column to check
     * @param header
     *            header containing column
     * @return true if is resizable
     */
    private static boolean isColumnResizable(final TableColumn column, final JTableHeader header) {
        // All three must hold: the column exists, the header allows resizing and the column itself
        // is resizable.
        return column != null && header.getResizingAllowed() && column.getResizable() ? true : false;
    }

    private ListCellRenderer getColumnRenderer(final int column) {
        final com.nokia.widgets.table.FilterState state =
                (com.nokia.widgets.table.FilterState) header.getTable().getClientProperty(strings[58]);
        // Same FilterState lookup as applyFilterState; null when the table has none.
        return state == null ? null : state.getListRenderer(column);
    }

    /**
     * Resize column to specified size.  In right-to-left mode the parent scroll
     * pane will also be updated if present.
     * @param c
     *            column being resized
     * @param header
     *            header containing column
     * @param oldWidth
     *            original column width
     * @param newWidth
     *            new column width
     * @return amount the view position was moved
     */
    private int resizeColumn(final TableColumn c, final JTableHeader header, final int oldWidth, final int newWidth) {
        // The width is always set; the result is the difference only when the view position was
        // moved below, otherwise 0.
        c.setWidth(newWidth);
        if (header.getParent() != null && header.getParent().getParent() != null
            && header.getParent().getParent() instanceof JScrollPane) {
            final Component parent = header.getParent().getParent();
            final JTable table = header.getTable();
            if (table != null) {
                // In right-to-left layout the table is resized at once by the same difference.
                // With auto resize off and the table at least as wide as the viewport, the view
                // moves by the difference, kept between 0 and the table width minus the view
                // width: a 300 wide view, a 400 wide table and a 10 pixel growth give a table of
                // 410 and move position 50 to 60.
                if (!parent.getComponentOrientation().isLeftToRight() && !header.getComponentOrientation().isLeftToRight()) {
                    final JViewport viewport = ((JScrollPane) parent).getViewport();
                    final int viewWidth = viewport.getWidth();
                    final int diff = newWidth - oldWidth;
                    final int newHeaderWidth = table.getWidth() + diff;
                    final Dimension tableSize = table.getSize();
                    tableSize.width += diff;
                    table.setSize(tableSize);
                    // update scroll position when auto resize is off
                    if (newHeaderWidth >= viewWidth
                        && table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
                        final Point pos = viewport.getViewPosition();
                        // keep the view position within bounds
                        pos.x = Math.max(0, Math.min(newHeaderWidth - viewWidth, pos.x + diff));
                        viewport.setViewPosition(pos);
                        return diff;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Clamps a stale index to the last column after columns were removed; with no columns the
     * index is returned as it is.
     */
    private int getResizingColumnIndex() {
        final int tc = header.getColumnModel().getColumnCount();
        if (resizingColumn >= tc) {
            if (tc > 0) {
                resizingColumn = tc - 1;
            }
        }
        return resizingColumn;
    }

    /**
     * Resizes the current resizing column by one pixel
     * @param smaller
     *            if true delta is -1 otherwise 1; in right-to-left mode
     *            the delta is inverted
     * @param h
     *            header containing resizable columns
     * @param ui
     *            ui owning the resizing column
     */
    private void nudgeResizingColumn(final boolean smaller, final JTableHeader h, final TableHeaderUI ui) {
        // Sets the header's resizing column so the table's layout treats this column as the one
        // being resized.
        final int column = ui.getResizingColumnIndex();
        final TableColumn c = h.getColumnModel().getColumn(column);
        h.setResizingColumn(c);
        final int width = c.getWidth();
        int newWidth = width;
        if (h.getComponentOrientation().isLeftToRight()) {
            newWidth += (smaller ? -1 : 1);
            // With the look-and-feel flag in left-to-right mode this cancels the step above and
            // the width stays as it is.
            if (NokiaLookAndFeel.flag) {
                newWidth += (smaller ? 1 : -1);
            }
        } else {
            newWidth += (smaller ? 1 : -1);
        }
        // The old width is passed along so resizeColumn can shift the view by the difference in
        // right-to-left mode.
        ui.resizeColumn(c, h, width, newWidth);
    }

    /**
     * Creates one combo box per view column, keyed by that column's model index, adds it to the
     * header as a child and gives its cell editor to a fresh FilterEditorList, which the model
     * receives at the end. The list is replaced before the loop, so no editors from an earlier
     * list are carried over.
     */
    private void installFilterModel(final com.nokia.widgets.table.HeaderTableModel model) {
        filterCollection = new com.nokia.widgets.table.FilterEditorList();
        for (int i = 0; i < header.getTable().getColumnCount(); i++) {
            final int modelIndex = header.getTable().convertColumnIndexToModel(i);
            final TableFilterComboBox cfc = createColumnFilter(modelIndex);
            header.add(cfc);
            columnFilters.put(modelIndex, cfc);
            // A list renderer from the table's FilterState takes precedence over the combo box's
            // own.
            final ListCellRenderer lcr = getColumnRenderer(modelIndex);
            if (lcr != null) {
                cfc.setRenderer(lcr);
            }
            filterCollection.addEditor(cfc.createCellEditor());
        }
        // hand the filter editors to the model
        model.setFilterEditors(filterCollection);
        setClearFilterVisible(true);
    }

    /**
     * Does nothing when there is no header or the scroll pane corner is not a FilterCornerPanel.
     */
    private void setClearFilterVisible(final boolean visible) {
        if (header == null) {
            return;
        }
        final com.nokia.laf.table.FilterCornerPanel p = getFilterPanel();
        if (p != null) {
            p.setClearFilterButtonShown(visible);
        }
    }

    private com.nokia.laf.table.FilterCornerPanel getFilterPanel() {
        // Searches the nearest JScrollPane ancestor, not only the direct grandparent.
        final JScrollPane sp =
                (JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, header);
        if (sp != null && sp.getCorner(strings[23]) instanceof com.nokia.laf.table.FilterCornerPanel) {
            return (com.nokia.laf.table.FilterCornerPanel) sp.getCorner(strings[24]);
        }
        return null;
    }

    /**
     * A null filterCollection marks the filters as already removed, so a second call returns at
     * once; the field starts non-null, so the first call proceeds. Each combo box is removed from
     * the header before the map is cleared, and the disposed list is detached from the model.
     */
    private void uninstallFilterModel(final com.nokia.widgets.table.HeaderTableModel model) {
        if (filterCollection == null) {
            return;
        }
        for (final java.awt.Component component : columnFilters.values()) {
            header.remove(component);
        }
        columnFilters.clear();
        filterCollection.dispose();
        filterCollection = null;
        // detach the filter editors from the model
        model.setFilterEditors(null);
        setClearFilterVisible(false);
    }

    /**
     * Stacks one column's bands inside cellRect: the header cell goes between the group row at the
     * top and the group header band and filter row at the bottom, so a 70 pixel cell with a 21
     * pixel group row, no band and a 24 pixel filter row paints the cell at y + 21 with height 25.
     * The filter setup runs first so the renderer sees the popup flag set on it.
     */
    private void paintHeaderCell(final Graphics g, final Rectangle cellRect, final int column) {
        final Component component = getHeaderCellComponent(column);
        if (component instanceof JComponent) {
            prepareCellProperties(cellRect, column, component);
        }
        if (filterHeight > 0) {
            prepareFilterComponent(g, column, component);
            paintColumnSeparator(g, cellRect, column);
        }
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y + groupRowHeight, cellRect.width,
            cellRect.height - groupHeaderHeight - groupRowHeight - filterHeight, true);
        // The band needs both the values and the flag; the group row needs a positive height from
        // computeHeaderHeight.
        if (headerValues != null && useGroupHeaders == true) {
            paintGroupHeader(g, cellRect, column);
        }
        if (groupRowHeight > 0) {
            paintFilterComponent(g, cellRect, column);
        }
    }

    /**
     * Hands layout and table state to the renderer component as client properties: whether the
     * cell starts within 4 pixels of the left edge (under one of two keys, depending on whether a
     * group row exists), the table's enabled state, whether it is empty, whether it has focus
     * without any selection, two values copied from table client properties and the column state
     * from ComponentUtil.
     */
    private void prepareCellProperties(final Rectangle cellRect, final int column, final Component component) {
        ((JComponent) component).putClientProperty(strings[39], true);
        ((JComponent) component).putClientProperty(strings[31], cellRect.x < 4 && groupRowHeight <= 0);
        ((JComponent) component).putClientProperty(strings[37], groupRowHeight > 0 && cellRect.x < 4);
        JTable t = header.getTable();
        if (t != null) {
            ((JComponent) component).putClientProperty(strings[33], t.getClientProperty(strings[28]));
            ((JComponent) component).putClientProperty(strings[34], t.isEnabled());
            ((JComponent) component).putClientProperty(strings[35], t.getRowCount() == 0);
            ((JComponent) component)
                    .putClientProperty(
                            strings[41],
                            t.isFocusOwner() && t.getSelectedRowCount() == 0
                                && t.getSelectedColumnCount() == 0);
            ((JComponent) component).putClientProperty(strings[30], t.getClientProperty(strings[42]));
            ((JComponent) component).putClientProperty(strings[43], t.getClientProperty(strings[36]));
            ((JComponent) component).putClientProperty(strings[38],
                com.nokia.widgets.util.ComponentUtil.getColumnState(header, column));
            ((JComponent) component).putClientProperty(strings[29], false);
        }
        // When the header sits in a scroll pane, the renderer is told so and receives a value from
        // the scroll pane's client properties.
        if (header.getParent().getParent() instanceof JScrollPane) {
            final JScrollPane gp = (JScrollPane) header.getParent().getParent();
            ((JComponent) component).putClientProperty(strings[32], true);
            ((JComponent) component).putClientProperty(strings[27],
                gp.getClientProperty(strings[40]));
        }
        // mark the last column when no vertical scroll bar and no group row is shown
        ((JComponent) component).putClientProperty(
            strings[26],
            column >= header.getColumnModel().getColumnCount() - 1 && !hasVerticalScrollBar()
                && groupRowHeight <= 0);
    }

    /**
     * Assumes the header has a parent; false when the grandparent is not a JScrollPane.
     */
    private boolean hasVerticalScrollBar() {
        final Component parent = header.getParent().getParent();
        return parent instanceof JScrollPane && ((JScrollPane) parent).getVerticalScrollBar().isVisible();
    }

    /**
     * The band sits directly above the filter row: for a 70 pixel cell, an 18 pixel band and a 24
     * pixel filter row it starts at y + 28.
     */
    private void paintGroupHeader(final Graphics g, final Rectangle cellRect, final int column) {
        final Component grp = getHeaderRendererComponent(column);
        rendererPane
                .paintComponent(g, grp, header, cellRect.x, cellRect.y + cellRect.height - groupHeaderHeight
                    - filterHeight, cellRect.width, groupHeaderHeight, true);
    }

    /**
     * Draws a group row cell only at columns that start one in the filter map; it spans
     * getFilterWidth pixels plus one extra pixel in each direction, so neighbouring cells share
     * their borders.
     */
    private void paintFilterComponent(final Graphics g, final Rectangle cellRect, final int column) {
        final Component grpComp = getFilterRendererComponent(column);
        if (grpComp != null) {
            final int groupWidth = getFilterWidth(column);
            // Marks the cell as first when it starts within 4 pixels of the left edge, and as last
            // when it reaches within 4 pixels of the right edge while no vertical scroll bar is
            // shown.
            if (grpComp instanceof JComponent) {
                ((JComponent) grpComp).putClientProperty(strings[60], cellRect.x < 4);
                ((JComponent) grpComp).putClientProperty(strings[59],
                    !this.hasVerticalScrollBar()
                        && cellRect.x + groupWidth > (header.getWidth() - 4));
                ((JComponent) grpComp).putClientProperty(strings[61], true);
            }
            if (groupWidth > 0) {
                // While this column is dragged, paint passes a cellRect already moved by the drag
                // distance; subtracting it again keeps the group row cell at its original place.
                int dragOffset = 0;
                if (header.getDraggedColumn() != null
                    && header.getTable().convertColumnIndexToView(
                        header.getDraggedColumn().getModelIndex()) == column) {
                    dragOffset = header.getDraggedDistance();
                }
                rendererPane.paintComponent(g, grpComp, header, cellRect.x - dragOffset, cellRect.y, groupWidth + 1,
                    groupRowHeight + 1, true);
            }
        }
    }

    /**
     * Draws a grid-colored vertical line at the cell's left edge, from the top of the filter row
     * down to filterHeight pixels below the cell's bottom; the last column gets a second one at
     * its right edge.
     */
    private void paintColumnSeparator(final Graphics g, final Rectangle cellRect, final int column) {
        g.setColor(com.nokia.laf.util.LafSettings.getGridColor(header.getTable()));
        g.drawLine(cellRect.x, cellRect.y + cellRect.height - filterHeight, cellRect.x, cellRect.y
            + cellRect.height + filterHeight);
        if (column == header.getColumnModel().getColumnCount() - 1) {
            // draw filter separator on last column
            g.drawLine((cellRect.x + cellRect.width) - 1, cellRect.y + cellRect.height - filterHeight,
                (cellRect.x + cellRect.width) - 1, cellRect.y + cellRect.height + filterHeight);
        }
    }

    /**
     * A column whose model index has no entry yet gets a new combo box here, added to the header
     * and, if an editor list exists, registered with it.
     */
    private void prepareFilterComponent(final Graphics g, final int column, final Component component) {
        final com.nokia.widgets.table.FilterState fs =
                (com.nokia.widgets.table.FilterState) header.getTable().getClientProperty(strings[63]);
        final int modelIndex = header.getTable().convertColumnIndexToModel(column);
        if (component instanceof JComponent) {
            ((JComponent) component).putClientProperty(strings[62], false);
        }
        TableFilterComboBox cfc = columnFilters.get(modelIndex);
        if (cfc == null) {
            cfc = createColumnFilter(modelIndex);
            header.add(cfc);
            columnFilters.put(modelIndex, cfc);
            if (filterCollection != null) {
                filterCollection.addEditor(cfc.createCellEditor());
            }
        }
        // With a FilterState present, the alignment is refreshed and the state applied again to
        // every filter, once for each cell painted.
        if (fs != null) {
            cfc.setHorizontalAlignment();
            applyFilterState();
        }
        final Rectangle filterRect = getFilterBounds(column);
        // Bounds are set only when they change, so repeated paints do not lay the combo box out
        // each time.
        if (!filterRect.equals(cfc.getBounds())) {
            cfc.setBounds(filterRect);
            cfc.doLayout();
        }
        if (component instanceof JComponent) {
            ((JComponent) component).putClientProperty(strings[64], cfc.createCellEditor()
                .isPopupVisible());
        }
        paintGridLines(g, filterRect);
    }

    /**
     * A header rect at x 100, width 80, height 70 with a 24 pixel filter row gives x 102, y 48,
     * width 78, height 22; the last column is one pixel wider.
     */
    private Rectangle getFilterBounds(final int column) {
        final Rectangle filterRect = header.getHeaderRect(column);
        filterRect.y = filterRect.height - filterHeight + 2;
        filterRect.height = filterHeight - 2;
        filterRect.width -= 2;
        filterRect.x += 2;
        if (column == header.getColumnModel().getColumnCount() - 1) {
            filterRect.width += 1;
        }
        return filterRect;
    }

    /**
     * A white line two pixels above the filter area separates it from the header cell, and a
     * grid-colored line marks its bottom row.
     */
    private void paintGridLines(final Graphics g, final Rectangle filterRect) {
        int filterHeaderPadding = 2;
        g.setColor(NokiaLookAndFeel.getWhite());
        g.drawLine(filterRect.x, filterRect.y - filterHeaderPadding, filterRect.x + filterRect.width, filterRect.y
            - filterHeaderPadding);
        g.setColor(header.getTable().getGridColor());
        g.drawLine(filterRect.x, filterRect.y + filterRect.height - 1, filterRect.x + filterRect.width, filterRect.y
            + filterRect.height - 1);
    }

    /**
     * Factory method creating filter combo box for column
     * @param column
     *            column to create filter for
     * @return created filter combo box
     */
    protected TableFilterComboBox createColumnFilter(final int column) {
        // The column argument is a model index; subclasses can return their own combo box type.
        return new TableFilterComboBox(header.getTable(), column);
    }

    /**
     * Returns the width of the group row cell starting at the column; it spans
     * up to the next column that starts a group row cell.
     * @param c
     *            column being painted
     * @return group row cell width or -1 if no cell starts at the column
     */
    private int getFilterWidth(final int c) {
        // Starts at -1 and adds table cell widths, spacing included, from c until the next column
        // that has its own entry, then adds 2 when another cell follows or 1 when the span reaches
        // the last column. With entries at 0 and 2 and widths 50, 60, 70, column 0 gives 49 + 60 +
        // 2 = 111 and column 2 gives 69 + 1 = 70.
        int groupWidth = -1;
        final Map filterMap = getFilterMap();
        if (filterMap != null && filterMap.get(c) != null) {
            for (int i = c; i < header.getColumnModel().getColumnCount(); i++) {
                final Rectangle cellRect = header.getTable().getCellRect(0, i, true);
                groupWidth += cellRect.width;
                if (filterMap.get(i + 1) != null) {
                    return groupWidth + 2;
                }
            }
            return groupWidth + 1;
        }
        return -1;
    }

    /**
     * Compares by identity; -1 when the column is not in the model.
     */
    private int getColumnIndex(final TableColumn column) {
        final TableColumnModel cm = header.getColumnModel();
        for (int nColumn = 0; nColumn < cm.getColumnCount(); nColumn++) {
            final TableColumn aColumn = cm.getColumn(nColumn);
            if (aColumn == column) {
                return nColumn;
            }
        }
        return -1;
    }

    /**
     * Before asking the renderer, the header gets a Boolean client property telling whether this
     * column's filter shows a popup, so the renderer can read it during this call; a column
     * without a filter gets false.
     */
    private Component getHeaderCellComponent(final int column) {
        final TableColumn aColumn = header.getColumnModel().getColumn(column);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }
        final TableFilterComboBox cfc = columnFilters.get(header.getTable().convertColumnIndexToModel(column));
        final boolean isPopupVisible = cfc != null ? cfc.createCellEditor().isPopupVisible() : false;
        header.putClientProperty(strings[66], Boolean.valueOf(isPopupVisible));
        final Component component =
                renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);
        return component;
    }

    /**
     * Rebuilds the ALT mnemonics from scratch. Columns are walked from last to first, so when two
     * share a key the lower index is written last into keyToColumn and wins; a mnemonic of zero or
     * less adds nothing.
     */
    private void installFilters(final com.nokia.widgets.table.HeaderTableModel model) {
        clearInputMap();
        for (int i = header.getColumnModel().getColumnCount() - 1; i >= 0; i--) {
            final int accelerator = model.getColumnMnemonic(i);
            if (accelerator > 0) {
                addFilterKey(i, accelerator);
            }
        }
    }

    private void addFilterKey(final int modelIndex, final int accelerator) {
        // The input map is created on the first mnemonic, so a header without mnemonics keeps its
        // original bindings untouched.
        if (inputMap == null) {
            this.createInputMap();
        }
        // ALT plus the key triggers the action stored under this key; keyToColumn maps the same
        // key code to the column so the action can find it.
        inputMap.put(KeyStroke.getKeyStroke(accelerator, InputEvent.ALT_MASK), strings[50]);
        keyToColumn.put(accelerator, modelIndex);
    }

    private void createInputMap() {
        // Its parent is the previous UI input map, so earlier bindings keep working behind the new
        // ones.
        inputMap = new ComponentInputMapUIResource(header);
        inputMap.setParent(SwingUtilities.getUIInputMap(header, JComponent.WHEN_IN_FOCUSED_WINDOW));
        SwingUtilities.replaceUIInputMap(header, JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
    }

    /**
     * Clears the contents but leaves the map installed as the header's UI input map, so later
     * addFilterKey calls reuse it.
     */
    private void clearInputMap() {
        if (inputMap != null) {
            keyToColumn.clear();
            inputMap.clear();
        }
    }

    /**
     * A summed width of 3,000,000,000 becomes Integer.MAX_VALUE.
     */
    private Dimension createPreferredSize(final long width) {
        long correctedWidth = width;
        if (width > Integer.MAX_VALUE) {
            correctedWidth = Integer.MAX_VALUE;
        }
        return new Dimension((int) correctedWidth, computeHeaderHeight());
    }

    /**
     * The three band heights are reset to zero and filled again, so every size query refreshes
     * what paint and the mouse handlers read. The result is the tallest header cell plus the
     * vertical insets plus all bands: a 24 pixel cell, no insets, a 21 pixel group row and a 19
     * pixel filter row give 64.
     */
    private int computeHeaderHeight() {
        if (header == null || header.getTable() == null) {
            return 0;
        }
        int rv = 0;
        boolean shouldUpdate = false;
        final TableColumnModel cm = header.getColumnModel();
        groupHeaderHeight = 0;
        filterHeight = 0;
        groupRowHeight = 0;
        if (this.getFilterMap() != null) {
            for (int i = 0; i < cm.getColumnCount(); i++) {
                final Component filterRendererComponent = getFilterRendererComponent(i);
                if (filterRendererComponent != null) {
                    // Any group row cell sets a floor of 21 pixels scaled for the display, raised
                    // to the tallest group row renderer.
                    if (groupRowHeight <= 0) {
                        groupRowHeight = com.nokia.widgets.util.DpScaler.scale(21);
                    }
                    groupRowHeight = Math.max(groupRowHeight, filterRendererComponent.getPreferredSize().height);
                }
            }
        }
        if (com.nokia.widgets.util.ClientFlags.isSet(header.getTable(), strings[44])) {
            // Three pixels more than a table row, then scaled; a row height of 16 passes 19 to the
            // scaler.
            filterHeight = com.nokia.widgets.util.DpScaler.scale(header.getTable().getRowHeight() + 3);
        }
        for (int i = 0; i < cm.getColumnCount(); i++) {
            if (headerValues != null && useGroupHeaders) {
                final java.awt.Component groupComp = getHeaderRendererComponent(i);
                final int h = groupComp.getPreferredSize().height;
                groupHeaderHeight = Math.max(groupHeaderHeight, h);
            }
            final TableColumn aColumn = cm.getColumn(i);
            final boolean alwaysRender =
                    header.getTable() != null
                        && Boolean.TRUE.equals(header.getTable().getClientProperty(strings[45]));
            // While shouldUpdate is false every column is measured, so measuring goes on for each
            // column until one renderer turns out taller than its insets.
            if (aColumn.getHeaderRenderer() != null || alwaysRender == true || shouldUpdate == false) {
                final Component cellComponent = getHeaderCellComponent(i);
                int margin = 0;
                if (cellComponent instanceof JComponent) {
                    final Insets insets = ((JComponent) cellComponent).getInsets();
                    if (insets != null) {
                        margin = insets.top + insets.bottom;
                    }
                }
                final int h = cellComponent.getPreferredSize().height;
                rv = Math.max(rv, h);
                if (h > margin) {
                    // once a renderer is taller than its insets, only columns with
                    // their own renderer are measured
                    shouldUpdate = true;
                }
            }
        }
        final Insets insets = header.getInsets();
        return rv + (insets.top + insets.bottom) + groupHeaderHeight + groupRowHeight + filterHeight;
    }

    /**
     * Sorts by a column and keeps the selection on the same data rows: selected view rows and the
     * lead row become model rows before the sort and view rows after it, while columns stay view
     * indices because sorting moves only rows. A contiguous result is restored as one interval;
     * otherwise rows and columns are added one by one with the lead last.
     */
    private void updateSelection(final JTableHeader header, final com.nokia.widgets.table.HeaderTableModel filterModel,
        final int column, final boolean control) {
        final JTable table = header.getTable();
        // Ignored for a missing or disabled table, a negative column such as an unmapped mnemonic,
        // or a column the model will not sort.
        if (table == null || !table.isEnabled() || column < 0 || !filterModel.isColumnSortable(column)) {
            return;
        }
        // A running edit is committed, or cancelled when the editor refuses, before rows move
        // under it.
        if (table.isEditing() && table.getCellEditor() != null) {
            if (!table.getCellEditor().stopCellEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
        }
        // convert view selection to model selection through filter model!
        final int[] viewRows = table.getSelectedRows();
        for (int vrow = 0; vrow < viewRows.length; vrow++) {
            final int mrow = viewRows[vrow];
            viewRows[vrow] = filterModel.toModelRow(mrow);
        }
        int vrow = table.getSelectionModel().getLeadSelectionIndex();
        // A lead of -1 stays -1; only a real row is converted.
        final int mrowL = (vrow > -1) ? filterModel.toModelRow(vrow) : vrow;
        final int[] mcolL = table.getSelectedColumns();
        final int mcolLL = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
        header.repaint();
        // Control-clicks go to addSortColumn and plain clicks to sortByColumn; with the
        // look-and-feel flag a control-click calls both.
        if (control) {
            filterModel.addSortColumn(true, column);
            if (NokiaLookAndFeel.flag) {
                filterModel.sortByColumn(true, column);
            }
        } else {
            filterModel.sortByColumn(true, column);
        }
        // The selection is cleared first, so the intervals added below make up the whole new
        // selection.
        header.getTable().clearSelection();
        // convert model selection back to view selection
        for (int row = 0; row < viewRows.length; row++) {
            final int mrow = filterModel.toViewRow(viewRows[row]);
            viewRows[row] = mrow;
        }
        // convert lead model selection to view selection
        vrow = (mrowL > -1) ? filterModel.toViewRow(mrowL) : mrowL;
        // Rows 3, 4, 5 might map to 7, 2, 9 after the sort, which is not contiguous and takes the
        // one-by-one path; an empty selection counts as contiguous but fails the length check and
        // restores nothing.
        if (isContiguous(viewRows) && isContiguous(mcolL)) {
            if (viewRows.length > 0 && viewRows[0] > -1 && viewRows[viewRows.length - 1] > -1 && mcolL.length > 0
                && mcolL[0] > -1 && mcolL[mcolL.length - 1] > -1
                && viewRows[viewRows.length - 1] < table.getRowCount() && viewRows[0] < table.getRowCount()) {
                // reverse order to maintain proper lead selection index on multiselection
                if (viewRows[0] == vrow) {
                    // addRowSelectionInterval makes its second argument the lead, so passing the
                    // last row first keeps the old lead at viewRows[0].
                    table.addRowSelectionInterval(viewRows[viewRows.length - 1], viewRows[0]);
                    if (NokiaLookAndFeel.flag) {
                        table.addRowSelectionInterval(viewRows[0], viewRows[viewRows.length - 1]);
                    }
                } else {
                    table.addRowSelectionInterval(viewRows[0], viewRows[viewRows.length - 1]);
                }
                if (mcolL[0] == mcolLL) {
                    table.addColumnSelectionInterval(mcolL[mcolL.length - 1], mcolL[0]);
                    if (NokiaLookAndFeel.flag == false) {
                        return;
                    }
                }
                table.addColumnSelectionInterval(mcolL[0], mcolL[mcolL.length - 1]);
                if (NokiaLookAndFeel.flag == false) {
                    return;
                }
            } else {
                return;
            }
        }
        // In single interval mode the one-by-one path is skipped, so a non-contiguous result
        // leaves the selection empty.
        if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            return;
        }
        for (int i = 0; i < viewRows.length; i++) {
            if (viewRows[i] > -1 && viewRows[i] != vrow && viewRows[i] < table.getRowCount()) {
                table.addRowSelectionInterval(viewRows[i], viewRows[i]);
            }
        }
        // The lead row is added after the others so it becomes the selection model's lead; the
        // lead column below is handled the same way.
        if (vrow > -1 && viewRows.length > 0 && vrow < table.getRowCount()) {
            table.addRowSelectionInterval(vrow, vrow);
        }
        for (int i = 0; i < mcolL.length; i++) {
            if (mcolL[i] > -1 && mcolL[i] != mcolLL) {
                table.addColumnSelectionInterval(mcolL[i], mcolL[i]);
            }
        }
        if (mcolLL > -1 && mcolL.length > 0) {
            table.addColumnSelectionInterval(mcolLL, mcolLL);
        }
    }

    /**
     * True when every neighbouring pair differs by exactly one in either direction, so 3, 4, 5 and
     * 5, 4, 3 pass and 3, 5 fails; empty and single-element arrays count as contiguous.
     */
    private boolean isContiguous(final int[] selection) {
        for (int row = 0; row < selection.length; row++) {
            if (row > 0 && Math.abs(selection[row - 1] - selection[row]) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The hover column is kept as the x of a Point client property, not as a pixel position; -1
     * when the property is missing.
     */
    int getHoverColumn() {
        final Point current = (Point) header.getClientProperty(strings[55]);
        return current != null ? (int) current.getX() : -1;
    }

    /**
     * Updates the existing Point in place, with the column in x and 0 in y; nothing happens if the
     * property was never installed.
     */
    void setHoverColumn(final int column) {
        final Point p = (Point) header.getClientProperty(strings[56]);
        if (p != null) {
            p.setLocation(column, 0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterSortFilter(final com.nokia.widgets.table.SortFilterEvent e) {
        // Restores the snapshot from beforeSortFilter: model rows become view rows again and, for
        // filter events, rows that map to -1 are dropped. The snapshot is not cleared, so it stays
        // until the next beforeSortFilter replaces it, and each restoring path ends by scrolling
        // the lead cell into view.
        if (selectedRows != null && selectedColumns != null) {
            JTable table = header.getTable();
            // A table flag, true when absent, turns the restoring off.
            if (com.nokia.widgets.util.ClientFlags.getBoolean(table, strings[16], true) == false) {
                return;
            }
            table.clearSelection();
            final com.nokia.widgets.table.HeaderTableModel filterModel =
                    (com.nokia.widgets.table.HeaderTableModel) header.getTable().getModel();
            for (int row = 0; row < selectedRows.length; row++) {
                selectedRows[row] = filterModel.toViewRow(selectedRows[row]);
            }
            // on filter changes drop rows that are no longer visible
            if (e.getType() == com.nokia.widgets.table.SortFilterEvent.FILTER) {
                // The clear-all button in the scroll pane corner is active exactly while the
                // model's filter reports itself active.
                final com.nokia.laf.table.FilterCornerPanel panel = getFilterPanel();
                if (panel != null && getFilterModel() != null && getFilterModel().getFilter() != null) {
                    panel.setClearAllButtonActive(getFilterModel().getFilter().isActive());
                    panel.repaint();
                }
                // remove -1 values
                final List<Integer> validSelection = new ArrayList<Integer>();
                for (final int row : selectedRows) {
                    if (row >= 0) {
                        validSelection.add(row);
                    }
                }
                // If every selected row was filtered out, the selection stays empty.
                if (validSelection.size() == 0) {
                    table.repaint();
                    return;
                }
                selectedRows = new int[validSelection.size()];
                int row = 0;
                for (final int validRow : validSelection) {
                    selectedRows[row++] = validRow;
                }
            }
            // The lead row is converted the same way; a lead that maps to -1 is then not added.
            int mrowL = leadRow;
            leadRow = mrowL > -1 ? filterModel.toViewRow(mrowL) : mrowL;
            if (isContiguous(selectedRows) && isContiguous(selectedColumns)) {
                if (selectedRows.length > 0 && selectedRows[0] > -1
                    && selectedRows[selectedRows.length - 1] > -1 && selectedColumns.length > 0
                    && selectedColumns[0] > -1 && selectedColumns[selectedColumns.length - 1] > -1) {
                    // reverse order to maintain proper lead selection index on multiselection
                    if (selectedRows[0] == leadRow) {
                        // Same ordering as in updateSelection: the second argument becomes the
                        // lead, so the old lead ends up at selectedRows[0].
                        table.addRowSelectionInterval(selectedRows[selectedRows.length - 1], selectedRows[0]);
                        if (NokiaLookAndFeel.flag) {
                            table.addRowSelectionInterval(selectedRows[0], selectedRows[selectedRows.length - 1]);
                        }
                    } else {
                        table.addRowSelectionInterval(selectedRows[0], selectedRows[selectedRows.length - 1]);
                    }
                    if (selectedColumns[0] == leadColumn) {
                        table.addColumnSelectionInterval(selectedColumns[selectedColumns.length - 1],
                            selectedColumns[0]);
                        if (NokiaLookAndFeel.flag == false) {
                            table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
                            table.repaint();
                            return;
                        }
                    }
                    table.addColumnSelectionInterval(selectedColumns[0],
                        selectedColumns[selectedColumns.length - 1]);
                    if (NokiaLookAndFeel.flag == false) {
                        table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
                        table.repaint();
                        return;
                    }
                } else {
                    table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
                    table.repaint();
                    return;
                }
            }
            // In single interval mode a non-contiguous snapshot is not rebuilt and the selection
            // stays cleared.
            if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
                return;
            }
            for (int i = 0; i < selectedRows.length; i++) {
                if (selectedRows[i] > -1 && selectedRows[i] != leadRow) {
                    table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }
            }
            if (leadRow > -1 && selectedRows.length > 0) {
                table.addRowSelectionInterval(leadRow, leadRow);
            }
            for (int i = 0; i < selectedColumns.length; i++) {
                if (selectedColumns[i] > -1 && selectedColumns[i] != leadColumn) {
                    table.addColumnSelectionInterval(selectedColumns[i], selectedColumns[i]);
                }
            }
            if (leadColumn > -1 && selectedColumns.length > 0) {
                table.addColumnSelectionInterval(leadColumn, leadColumn);
            }
            table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
            table.repaint();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeSortFilter(final com.nokia.widgets.table.SortFilterEvent e) {
        // Snapshots the selection before the model changes: rows and the lead row as model rows,
        // columns and the lead column as view indices. Any exception drops the row snapshot, so
        // afterSortFilter restores nothing; selectedColumns then keeps whatever it held before.
        try {
            JTable table = header.getTable();
            // Same kind of opt-out flag as in afterSortFilter, also true when absent.
            if (com.nokia.widgets.util.ClientFlags.getBoolean(table, strings[48], true) == false) {
                return;
            }
            final com.nokia.widgets.table.HeaderTableModel filterModel =
                    (com.nokia.widgets.table.HeaderTableModel) header.getTable().getModel();
            selectedRows = table.getSelectedRows();
            for (int row = 0; row < selectedRows.length; row++) {
                selectedRows[row] = filterModel.toModelRow(selectedRows[row]);
            }
            leadRow = table.getSelectionModel().getLeadSelectionIndex();
            leadRow = leadRow > -1 ? filterModel.toModelRow(leadRow) : leadRow;
            selectedColumns = table.getSelectedColumns();
            leadColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
        } catch (final Exception npe) {
            selectedRows = null;
            leadRow = -1;
        }
    }

    /**
     * Raw table client property used as a map from view column to group row value; null when
     * unset, and it needs a table to be present.
     */
    private Map<Integer, Object> getFilterMap() {
        return (Map) header.getTable().getClientProperty(strings[51]);
    }

    /**
     * Registered only on CellStateModel models; every event repaints the whole header.
     */
    @Override
    public void tableChanged(final TableModelEvent e) {
        if (header != null) {
            header.repaint();
        }
    }

    /**
     * Class which monitors mouse move events to update row hover.
     */
    public class HeaderHoverHandler
            extends MouseInputAdapter
    {
        /**
         * This class's own 3-entry table, which hides the outer strings inside HeaderHoverHandler,
         * so indexes here refer to it.
         */
        private static final String[] strings;

        // decodes the string table
        static {
            // Filled the same way as the outer table, with a different set of five keys.
            String[] decoded = new String[3];
            int index = 0;
            String encoded = "";
            int state = -1;
            decode: while (true) {
                int current = state;
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                int phase;
                if (length == 1) {
                    phase = 0;
                } else {
                    phase = 1;
                }
                while (true) {
                    if (phase == 0) {
                        int offset = position;
                        while (true) {
                            char c = chars[offset];
                            int key;
                            switch (position % 5) {
                                case 0:
                                    key = 25;
                                    break;
                                case 1:
                                    key = 121;
                                    break;
                                case 2:
                                    key = 93;
                                    break;
                                case 3:
                                    key = 14;
                                    break;
                                default:
                                    key = 122;
                                    break;
                            }
                            chars[offset] = (char) (c ^ key);
                            position++;
                            if (length != 0) {
                                break;
                            }
                            offset = length;
                        }
                        phase = 1;
                        continue;
                    }
                    if (length <= position) {
                        String value = new String(chars).intern();
                        switch (current) {
                            case 0:
                                decoded[index] = value;
                                index = 2;
                                encoded = "";
                                state = 1;
                                continue decode;
                            case 1:
                                decoded[index] = value;
                                break decode;
                            default:
                                decoded[index] = value;
                                index = 1;
                                encoded = "";
                                state = 0;
                                continue decode;
                        }
                    }
                    phase = 0;
                }
            }
            strings = decoded;
        }

        @Override
        public void mouseEntered(final MouseEvent e) {
            // Entering is handled like a move, so hover tracking starts at the entry point.
            mouseMoved(e);
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            // The old position is cloned before the stored Point is moved to (-1, -1), so the
            // column under it can still be found and repainted.
            final Point last = (Point) header.getClientProperty(strings[2]);
            final Point clast = (Point) last.clone();
            last.move(-1, -1);
            final int column = header.columnAtPoint(clast);
            header.repaint(header.getHeaderRect(column));
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            // The stored Point holds the last mouse position in header pixels; it is moved in
            // place further down, so every holder of that object sees the update.
            final Point last = (Point) header.getClientProperty(strings[1]);
            int lastHover = header.columnAtPoint(last);
            final Point current = e.getPoint();
            final boolean canResize = com.nokia.widgets.util.ClientFlags.isSet(header, strings[0]);
            // With a group row shown, the top band is made not clickable and the rest clickable
            // for a HeaderTableModel.
            if (groupRowHeight > 0) {
                if (e.getY() < groupRowHeight) {
                    com.nokia.laf.util.LafSettings.clearClickable((Component) header);
                } else if (header.getTable().getModel() instanceof com.nokia.widgets.table.HeaderTableModel) {
                    com.nokia.laf.util.LafSettings.setClickable((Component) header);
                }
            }
            // With the header flag set, the whole header becomes clickable and the
            // HeaderTableModel check below is skipped.
            if (canResize) {
                com.nokia.laf.util.LafSettings.setClickable((Component) header);
                last.move((int) current.getX(), (int) current.getY());
                header.repaint(header.getHeaderRect(lastHover));
                header.repaint();
                return;
            }
            if (header.getTable() != null
                && !(header.getTable().getModel() instanceof com.nokia.widgets.table.HeaderTableModel)) {
                com.nokia.laf.util.LafSettings.clearClickable((Component) header);
            }
            last.move((int) current.getX(), (int) current.getY());
            // The previous hover column is repainted, then the whole header.
            header.repaint(header.getHeaderRect(lastHover));
            header.repaint();
        }
    }

    /**
     * Action for selecting columns based on column button selection.
     */
    private class ColumnSelectAction
            extends AbstractAction
    {
        /**
         * Runs from the ALT mnemonic bindings: the first character of the action command becomes a
         * key code, is looked up in keyToColumn and goes to updateSelection as a plain sort.
         * Lowercase letters move up by 32 to match upper-case key codes, so 'b' (98) becomes 66,
         * the code of the B key; an unknown key leaves column at -1, which updateSelection
         * ignores.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            if (!(e.getSource() instanceof JTableHeader)) {
                return;
            }
            final JTableHeader header = (JTableHeader) e.getSource();
            if (!header.isEnabled()) {
                return;
            }
            final javax.swing.table.TableModel model = header.getTable().getModel();
            if (!(model instanceof com.nokia.widgets.table.HeaderTableModel)) {
                return;
            }
            final com.nokia.widgets.table.HeaderTableModel filterModel =
                    (com.nokia.widgets.table.HeaderTableModel) model;
            final String command = e.getActionCommand();
            int column = -1;
            if (command != null && command.length() > 0) {
                final char key = command.charAt(0);
                final int keyCode = key >= 'a' && key <= 'z' ? key - 32 : key;
                final Integer col = (Integer) keyToColumn.get(keyCode);
                if (col != null) {
                    column = col;
                }
            }
            updateSelection(header, filterModel, column, false);
        }
    }

    /**
     * Mouse handler for header ui.  Handles things like resize and so forth.
     */
    public class HeaderMouseHandler
            extends MouseInputHandler
    {
        /**
         * Own 2-entry table, hiding the outer strings inside HeaderMouseHandler.
         */
        private static final String[] strings;

        // decodes the string table
        static {
            // Filled like the other tables, with its own set of five keys.
            String[] decoded = new String[2];
            int index = 0;
            String encoded = "";
            int state = -1;
            decode: while (true) {
                int current = state;
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                int phase;
                if (length == 1) {
                    phase = 0;
                } else {
                    phase = 1;
                }
                while (true) {
                    if (phase == 0) {
                        int offset = position;
                        while (true) {
                            char c = chars[offset];
                            int key;
                            switch (position % 5) {
                                case 0:
                                    key = 35;
                                    break;
                                case 1:
                                    key = 7;
                                    break;
                                case 2:
                                    key = 72;
                                    break;
                                case 3:
                                    key = 111;
                                    break;
                                default:
                                    key = 11;
                                    break;
                            }
                            chars[offset] = (char) (c ^ key);
                            position++;
                            if (length != 0) {
                                break;
                            }
                            offset = length;
                        }
                        phase = 1;
                        continue;
                    }
                    if (length <= position) {
                        String value = new String(chars).intern();
                        switch (current) {
                            case 0:
                                decoded[index] = value;
                                break decode;
                            default:
                                decoded[index] = value;
                                index = 1;
                                encoded = "";
                                state = 0;
                                continue decode;
                        }
                    }
                    phase = 0;
                }
            }
            strings = decoded;
        }

        /**
         * With a group row, the header is repainted and the hover cleared, and the method returns
         * without restoring the cursor or calling the base handler. Otherwise the hover is cleared
         * only while it points at an existing column.
         */
        @Override
        public void mouseExited(final MouseEvent e) {
            if (groupRowHeight > 0) {
                header.repaint();
                setHoverColumn(-1);
                return;
            }
            if (getHoverColumn() != -1 && getHoverColumn() < header.getColumnModel().getColumnCount()) {
                header.repaint();
                setHoverColumn(-1);
            }
            if (header.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
                restoreCursor();
            }
            super.mouseExited(e);
        }

        /**
         * Swaps the current header cursor with the saved one.
         */
        public void restoreCursor() {
            // A swap, not a reset: two calls in a row bring back the original cursor, and
            // mouseMoved relies on that to toggle between the resize cursor and the previous one.
            final Cursor cursor = header.getCursor();
            header.setCursor(savedCursor);
            savedCursor = cursor;
        }

        /**
         * Determines whether a column can be resized or not.  A column will
         * be said to be resizable if resizing is allowed for the header itself
         * and the column can be resized.
         * @param column
         *            column to check
         * @param header
         *            header containing column
         * @return true if column is resizable within header, false otherwise
         */
        private boolean canResize(final TableColumn column, final JTableHeader header) {
            // Same rule as isColumnResizable.
            return column != null && header.getResizingAllowed() && column.getResizable() ? true : false;
        }

        /**
         * Returns the column whose edge is near the point as a candidate for
         * resizing, or null if the point is not near a column edge.
         * @param point
         *            point containing mouse location
         * @param viewColumn
         *            column at mouse location
         * @return column to be resized
         */
        private TableColumn getResizeColumn(final Point point, final int viewColumn) {
            // A point counts as on an edge when it lies in the outer 3 pixels on either side of
            // the column. In left-to-right order the left half picks the previous column and the
            // right half the column itself; right-to-left order and the look-and-feel flag reverse
            // that. A column from x 100 to 180 gives r from 103 with width 74 and midpoint 140, so
            // x 101 picks the previous column.
            if (viewColumn == -1) {
                return null;
            }
            // rect for column
            final Rectangle r = header.getHeaderRect(viewColumn);
            r.grow(-3, 0);
            if (r.contains(point)) {
                return null;
            }
            // column to allow resize for
            final int midPoint = r.x + r.width / 2;
            int columnIndex;
            if (header.getComponentOrientation().isLeftToRight()) {
                columnIndex = point.x < midPoint ? viewColumn - 1 : viewColumn;
                if (NokiaLookAndFeel.flag) {
                    columnIndex = point.x < midPoint ? viewColumn : viewColumn - 1;
                }
            } else {
                columnIndex = point.x < midPoint ? viewColumn : viewColumn - 1;
            }
            // At the leading edge of the first column there is no previous column, so the result
            // is null.
            return columnIndex == -1 ? null : header.getColumnModel().getColumn(columnIndex);
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            // make sure header exists and is enabled
            if (header == null || !header.isEnabled()) {
                return;
            }
            // When the resize state under the mouse differs from the cursor shown, restoreCursor
            // swaps between the resize cursor and the saved one.
            final boolean canResize =
                    canResize(getResizeColumn(e.getPoint(), header.columnAtPoint(e.getPoint())), header);
            final boolean isSelecting = header.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            if (canResize != isSelecting) {
                restoreCursor();
            }
            // update hover location
            final int viewColumn = header.getTable().columnAtPoint(e.getPoint());
            // Inside a group row cell, shrunk by 3 pixels on each side, the base mouseMoved is
            // skipped unless the resize cursor is already shown.
            final Rectangle bounds = getGroupBounds(viewColumn);
            bounds.grow(-3, 0);
            if (bounds.contains(e.getPoint()) == false || header.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
                super.mouseMoved(e);
            }
            if (groupRowHeight > 0) {
                header.repaint();
            }
            final int column = header.getTable().columnAtPoint(e.getPoint());
            // Three bands clear the hover: the group header band at the bottom, the group row at
            // the top and the filter row at the bottom.
            final boolean groupSelected = e.getY() > header.getSize().height - groupHeaderHeight;
            final boolean groupRowSelected = e.getY() < groupRowHeight;
            final boolean filterSelected = e.getY() > header.getHeight() - filterHeight;
            if (!groupSelected && !groupRowSelected && !filterSelected) {
                // deselect hover
                if (column != getHoverColumn() && getHoverColumn() != -1) {
                    // The old hover cell is repainted two pixels wider, covering the overlap that
                    // paint adds to each cell.
                    if (getHoverColumn() >= 0 && getHoverColumn() < header.getColumnModel().getColumnCount()) {
                        final Rectangle rect = header.getHeaderRect(getHoverColumn());
                        header.repaint(rect.x, rect.y, rect.width + 2, rect.height);
                    }
                    if (column == -1) {
                        setHoverColumn(-1);
                    }
                }
                // invalidate cells if hovered
                if (column >= 0 && column < header.getColumnModel().getColumnCount() && column != getHoverColumn()) {
                    setHoverColumn(column);
                    header.repaint();
                }
            } else {
                setHoverColumn(-1);
                header.repaint();
            }
        }

        /**
         * Returns preferred column width for column appropriate for its contents.
         * @param viewColumn
         *            column to retrieve for
         * @return preferred column width
         */
        public int getPreferredColumnWidth(final int viewColumn) {
            // Prepares the renderer for every row, so the cost grows with the row count. The width
            // is the widest body cell or header component, at least 10, plus intercell spacing and
            // 1, and the last column adds another spacing and 1: content 90, header 70 and spacing
            // 1 give 92 for an inner column and 94 for the last. Without a table or model the
            // result is 11.
            final JTable table = header.getTable();
            int w = 10;
            if (table == null || table.getModel() == null) {
                return w + 1;
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                final TableCellRenderer renderer = table.getCellRenderer(row, viewColumn);
                final Component component = table.prepareRenderer(renderer, row, viewColumn);
                // Labels with this flag are measured through their UI delegate; with the
                // look-and-feel flag the component's own preferred width counts too.
                if (component instanceof JLabel && com.nokia.widgets.util.ClientFlags.isSet((JLabel) component, strings[1])) {
                    final JLabel label = (JLabel) component;
                    if (label.getUI().getPreferredSize(label) != null) {
                        w = Math.max(w, label.getUI().getPreferredSize(label).width);
                        if (NokiaLookAndFeel.flag) {
                            w = Math.max(w, component.getPreferredSize().width);
                        }
                    }
                } else {
                    w = Math.max(w, component.getPreferredSize().width);
                }
            }
            // the header itself must fit as well
            w = Math.max(w, createHeaderComponent(viewColumn).getPreferredSize().width);
            w += table.getIntercellSpacing().width;
            if (viewColumn == header.getColumnModel().getColumnCount() - 1) {
                // add 'hidden' margin
                w += table.getIntercellSpacing().width;
                w += 1;
            }
            return w + 1;
        }

        /**
         * Returns the amount the columns right of the view column can shrink
         * (width - min width) or grow (max width - width, or Integer.MAX_VALUE
         * if a column has no maximum).
         * @param viewColumn
         *            column whose following columns are checked
         * @param grow
         *            true to sum the shrinkable amount, false for the growable amount
         * @return width adjacent columns can be resized
         */
        public int getAdjacentWidth(final int viewColumn, final boolean grow) {
            // 0 for the last column. With grow true it sums width minus minimum width of the
            // following columns, with grow false maximum minus width, returning Integer.MAX_VALUE
            // as soon as one of them has no maximum; two following columns of width 50 and 60,
            // each with minimum 15, give 80 when grow is true.
            if (viewColumn == header.getColumnModel().getColumnCount() - 1) {
                return 0;
            }
            int totalWR = 0;
            for (int i = viewColumn + 1; i < header.getColumnModel().getColumnCount(); i++) {
                final TableColumn c = header.getColumnModel().getColumn(i);
                // compute resize amount
                int WR = 0;
                if (grow) {
                    WR = c.getWidth() - c.getMinWidth();
                } else {
                    if (c.getMaxWidth() == Integer.MAX_VALUE) {
                        return Integer.MAX_VALUE;
                    }
                    WR = c.getMaxWidth() - c.getWidth();
                }
                totalWR += WR;
            }
            return totalWR;
        }

        /**
         * Returns potential column for resizing.  If a column can be resized
         * it is returned; otherwise -1 is returned.  This column will be either
         * the column to the lead or trail of current column with whichever being
         * closer to the mouse.
         * @param e
         *            mouse event intervening
         * @return column to resize of -1
         */
        private int getResizeColumnAt(final MouseEvent e) {
            // Unlike getResizeColumn it ignores orientation and the look-and-feel flag: in the
            // outer 3 pixels the left half picks the previous column and the right half the column
            // itself.
            final Point p = e.getPoint();
            int column = header.columnAtPoint(p);
            if (column < 0) {
                return -1;
            }
            // get column size inset
            final Rectangle r = header.getHeaderRect(column);
            r.grow(-3, 0);
            if (r.contains(p)) {
                return -1;
            }
            if (p.getX() < r.getX() + r.getWidth() / 2.0) {
                if (column <= 0) {
                    // first column
                    return -1;
                }
                column--;
            }
            if (isColumnResizable(header.getColumnModel().getColumn(column), header) == false) {
                return -1;
            }
            return column;
        }

        /**
         * Creates component for column header
         * @param viewColumn
         *            view column to create header for
         * @return component for column header
         */
        private java.awt.Component createHeaderComponent(final int viewColumn) {
            // Same renderer choice as getHeaderCellComponent, but without setting the popup client
            // property.
            final TableColumn column = header.getColumnModel().getColumn(viewColumn);
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null) {
                renderer = header.getDefaultRenderer();
            }
            final java.awt.Component component =
                    renderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(), false, false, -1,
                        viewColumn);
            return component;
        }

        /**
         * Called when mouse is clicked inside header; used to update selection
         * models.
         * @param e
         *            mouse event to process
         */
        @Override
        public void mouseClicked(final MouseEvent e) {
            // A click near a resizable column edge is kept from the base handler.
            final int resizers = getResizeColumnAt(e);
            if (resizers < 0) {
                // only include mouse event for non-resize operations
                super.mouseClicked(e);
            }
            // A left double-click on a resizable edge fits that column to its content; with a
            // filter row, nudgeResizingColumn then shrinks the column at resizingColumn by one
            // pixel and the header is laid out again. A double-click away from an edge does
            // nothing further.
            if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                // adjust resize on double click if applicable
                resizeToFit(resizers);
                if (resizers >= 0 && filterHeight > 0) {
                    nudgeResizingColumn(true, header, TableHeaderUI.this);
                    header.revalidate();
                    header.doLayout();
                    header.repaint();
                }
                return;
            }
            final TableModel model = header.getTable().getModel();
            final int column = header.columnAtPoint(e.getPoint());
            final boolean isGroupCol = e.getY() < groupRowHeight;
            if (!isGroupCol) {
                // repaint the clicked header cell right away, including two pixels on the left
                final Rectangle cellRect = header.getHeaderRect(column);
                cellRect.y += groupRowHeight;
                cellRect.height -= groupRowHeight;
                cellRect.x -= 2;
                cellRect.width += 2;
                header.paintImmediately(cellRect);
            }
            final boolean canResize = com.nokia.widgets.util.ClientFlags.isSet(header, strings[0]);
            if (model instanceof com.nokia.widgets.table.HeaderTableModel && resizers < 0) {
                final com.nokia.widgets.table.HeaderTableModel filterModel =
                        (com.nokia.widgets.table.HeaderTableModel) model;
                // This local header is the event source and hides the field for the rest of the
                // branch.
                final JTableHeader header = (JTableHeader) e.getSource();
                if (!header.isEnabled()) {
                    return;
                }
                if (SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                // Turns the clicked view column into the model column that updateSelection sorts
                // by; sorting also needs the click between the group row and the group header
                // band, above the filter row, with the header flag off.
                int column1 = header.getTable().convertColumnIndexToModel(column);
                // clicks on group headers, the group row and the filter row do not sort
                if (e.getY() > header.getSize().height - groupHeaderHeight == false && isGroupCol == false
                    && !canResize && e.getY() < header.getSize().height - filterHeight) {
                    updateSelection(header, filterModel, column1, e.isControlDown());
                    if (NokiaLookAndFeel.flag == false) {
                        return;
                    }
                }
                // With the header flag set, a click presses the button inside the header renderer
                // instead of sorting; this also happens for models that cannot sort.
                if (canResize) {
                    clickFilterButton(column);
                }
            } else if (canResize) {
                clickFilterButton(column);
            }
        }

        /**
         * Works on a freshly prepared renderer component: clicking its first child button runs
         * that button's listeners, and the cell is repainted to show the result.
         */
        private void clickFilterButton(final int column) {
            final Component component = createHeaderComponent(column);
            if (component instanceof Container) {
                final Container c = (Container) component;
                if (c.getComponentCount() > 0 && c.getComponent(0) instanceof AbstractButton) {
                    ((AbstractButton) c.getComponent(0)).doClick();
                    header.repaint(header.getHeaderRect(column));
                }
            }
        }

        @Override
        public void mousePressed(final MouseEvent e) {
            // Presses inside a group row cell, shrunk by 3 pixels on each side, never reach the
            // base handler, so they start no column drag or resize there.
            final Point p = e.getPoint();
            final Rectangle bounds = getGroupBounds(header.columnAtPoint(p));
            bounds.grow(-3, 0);
            if (bounds.contains(p)) {
                return;
            }
            super.mousePressed(e);
        }

        /**
         * Determines group head associated with column.
         * 
         * @param viewColumn
         *            column to get group cell parent of
         * @return group header cell parent of column or -1 if none
         */
        private int findGroupStart(final int viewColumn) {
            // Assumes the map iterates its keys in ascending order: it keeps the last key not
            // above viewColumn and stops at the first larger one. With keys 0, 3, 6 and column 5
            // the result is 3; if every key exceeds the column the result is 0.
            final Map groupMap = getFilterMap();
            if (groupMap == null) {
                return -1;
            }
            int parentGroup = 0;
            for (final Object element : groupMap.keySet()) {
                final Integer index = (Integer) element;
                if (index > viewColumn) {
                    break;
                }
                parentGroup = index;
            }
            return parentGroup;
        }

        /**
         * Returns the bounding rectangle of the group row cell containing the
         * column located at view column
         * @param viewColumn
         *            view column index to retrieve parent cell of
         * @return rectangle bounding the group row cell
         */
        private Rectangle getGroupBounds(final int viewColumn) {
            // Uses the start column's rectangle with the span width from getFilterWidth and the
            // group row height; a start column without an entry gives width -1, an empty rectangle
            // that contains no point.
            final int parentIndex = findGroupStart(viewColumn);
            final Rectangle column = header.getHeaderRect(parentIndex);
            column.width = getFilterWidth(parentIndex);
            column.height = groupRowHeight;
            return column;
        }

        /**
         * Resizes the column to fit its contents; negative columns are ignored.
         * @param viewColumn
         *            column to resize to fit
         */
        protected void resizeToFit(final int viewColumn) {
            // Negative input comes from clicks away from a resizable edge.
            if (viewColumn < 0) {
                return;
            }
            final TableColumn column = header.getColumnModel().getColumn(viewColumn);
            final int optimalWidth = getPreferredColumnWidth(viewColumn);
            final int diff = optimalWidth - column.getWidth();
            if (diff == 0) {
                // no need for resize
                return;
            }
            // With auto resize off only this column and the table width change, by the same
            // difference: a column going from 80 to 110 widens the table by 30.
            if (header.getTable().getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
                // We can set up the width blindly
                header.setResizingColumn(column);
                column.setWidth(optimalWidth);
                final Dimension sz = header.getTable().getSize();
                sz.width += diff;
                header.getTable().setSize(sz);
                header.setResizingColumn(null);
                // update header size for paint
                header.revalidate();
                header.getTable().repaint();
                header.repaint();
                return;
            }
            // A growing column takes space from the following ones, so their shrinkable amount is
            // checked; a shrinking one gives space, so their growable amount. A 30 pixel growth
            // with 20 pixels to spare switches to AUTO_RESIZE_ALL_COLUMNS for this resize.
            final boolean lead = diff > 0;
            // switch to resizing all columns if the following columns cannot absorb the change
            int resizeMode = -1;
            if (Math.abs(getAdjacentWidth(viewColumn, lead)) < Math.abs(diff)) {
                resizeMode = header.getTable().getAutoResizeMode();
                header.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            }
            header.setResizingColumn(column);
            // Start to resize
            for (int i = 0; i < 10; i++) {
                column.setWidth(optimalWidth);
                column.setPreferredWidth(optimalWidth);
                header.getTable().doLayout();
            }
            header.revalidate();
            header.getTable().repaint();
            header.repaint();
            header.setResizingColumn(null);
            // restore auto resize mode
            if (resizeMode != -1) {
                header.getTable().setAutoResizeMode(resizeMode);
            }
        }
    }
}
