/*
 * Configures a toggle button as a JTable column-header renderer and paints it through a custom
 * button UI and a composite icon. getTableCellRendererComponent reads the table, its header,
 * client properties and the table model, and sets text, margin, font, alignment, enabled state and
 * the icon. It also fills the shared fields badgeCount, hasIndicator and tableHeader, which
 * HeaderButtonUI and BadgeIcon read later while painting, so each configure call must come before
 * the paint it affects. Sort arrows come from a HeaderTableModel and badge counts from a
 * CellStateModel, while client-property and UIManager keys come from static arrays built by
 * decode.
 */
package com.nokia.widgets.table;

import com.nokia.laf.RolloverButtonUI;
import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DpScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Header cell renderer for use with the HeaderTableModel.
 */
public class HeaderCellRenderer extends JToggleButton implements TableCellRenderer {
    /**
     * Set only by setGroupHeaderRenderer and never cleared; when true the renderer is disabled and
     * leading aligned, and it gets no sort or badge icon.
     */
    private boolean groupHeader = false;
    /**
     * Starts at -1 and is reset to 0 on each configure call that has a header, so a count from one
     * column never carries over to the next; BadgeIcon draws the badge only when it is above zero.
     */
    private int badgeCount = -1;
    /**
     * Written twice per cycle: from the header's client property when configured, then again from
     * the button's own client property in HeaderButtonUI.update just before the icon paints.
     */
    private boolean hasIndicator = false;
    /**
     * Becomes true on every setHorizontalAlignment call; alignment chosen from an Icon value or
     * from the column class is followed by a reset to false, so it is computed again on the next
     * call.
     */
    protected boolean alignmentSet = false;
    /**
     * The header from the last configure call; the UI reads it for text colour, disabled state and
     * the tooltip check.
     */
    protected JTableHeader tableHeader;

    /**
     * Both arrows are built once from the control text colour and shared by all renderers;
     * sortUpIcon is used when the sort direction is 1, sortDownIcon otherwise.
     */
    protected static final Icon sortUpIcon;
    protected static final Icon sortDownIcon;

    static {
        sortUpIcon = new ArrowIcon(4, 4, NokiaLookAndFeel.getControlTextColor(), 1);
        sortDownIcon = new ArrowIcon(4, 4, NokiaLookAndFeel.getControlTextColor(), 5);
    }


    /**
     * Chosen per call by ComponentUtil.isCompact on the table; the compact insets are smaller on
     * every side.
     */
    protected static final Insets defaultMargin = new Insets(4, 8, 3, 8);
    protected static final Insets compactMargin = new Insets(3, 4, 2, 4);

    /**
     * Constructor
     */
    public HeaderCellRenderer() {
        // The UI is installed before any properties are set, and the flag under strings[8] is
        // stored as a client property on the button.
        setUI(new HeaderButtonUI());
        putClientProperty(strings[8], Boolean.TRUE);
        // Because the button is not opaque, HeaderButtonUI.update skips painting the container
        // background.
        setOpaque(false);
        setIconTextGap(5);
    }

    /**
     * Constructor
     */
    public HeaderCellRenderer(final int halignment) {
        // Goes through the overridden setter, so alignmentSet becomes true and automatic alignment
        // by value or column class is skipped from then on.
        this();
        setHorizontalAlignment(halignment);
    }

    /**
     * Sets the renderer to be used as a group header renderer
     * The renderer will lose the Button behaviour of clicking etc.
     */
    public void setGroupHeaderRenderer() {
        // One-way switch: after this, configure calls use the group font path and skip the sort
        // and badge icons.
        groupHeader = true;
    }


    /**
     * @see javax.swing.JToggleButton#updateUI()
     */
    @Override
    public void updateUI() {
        // Always installs a fresh HeaderButtonUI instead of looking one up in UIManager, so a
        // look-and-feel change keeps the custom header painting.
        HeaderButtonUI ui = new HeaderButtonUI();
        setUI(ui);
    }

    /**
     * @see javax.swing.AbstractButton#setHorizontalAlignment(int)
     */
    @Override
    public void setHorizontalAlignment(final int alignment) {
        super.setHorizontalAlignment(alignment);
        alignmentSet = true;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(
        final JTable table,
        final Object value,
        final boolean isSelected,
        final boolean hasFocus,
        final int row,
        final int column) {

        // Shared switch that selects alternate code paths when non-zero
        final int alternateFlow = TableFlags.alternateFlow;
        // When true the text is cleared so only the icon shows; with alternateFlow non-zero and no
        // explicit alignment it stays false, so an Icon value also shows its toString as text.
        boolean textHandled = false;

        if (value instanceof Icon) {
            setIcon((Icon)value);
            textHandled = true;
            if (!alignmentSet) {
                setHorizontalAlignment(SwingConstants.CENTER);
                // Undoes the flag set by the call above, so centring for an icon value does not
                // count as an explicit alignment.
                alignmentSet = false;
                textHandled = alternateFlow == 0;
            }
        }

        // A null value, or a value already shown as an icon, leaves the text empty.
        if ((value != null) && (!textHandled)) {
            setText(value.toString());
        } else {
            setText("");
        }

        setMargin(ComponentUtil.isCompact(table) ? compactMargin : defaultMargin);

        // The border is reset on every call because the group-header path can replace it with an
        // empty border.
        setBorder(UIManager.getBorder(strings[5]));

        // Without a table or header only text, margin and border are set, and the earlier badge,
        // indicator and icon state is kept.
        if ((table != null) && (table.getTableHeader() != null)) {
            hasIndicator = Boolean.TRUE.equals(table.getTableHeader().getClientProperty(strings[2]));
            badgeCount = 0;
            // Cells are counted only when the table's client flag strings[4] is true and the table
            // has rows; otherwise the count stays 0.
            if (ClientFlags.getBoolean(table, strings[4], false)) {
                if (table.getRowCount() > 0) {
                    badgeCount = countEditableCells(table, column);
                }
            }

            JTableHeader tableHeader = table.getTableHeader();
            Object rolloverEnabled = table.getClientProperty(strings[6]);

            boolean rollover = isRolloverColumn(column, tableHeader);
            // The rollover flag goes into the button's client properties only when the table
            // property is missing or TRUE; the button model's rollover below is set either way.
            if ((rolloverEnabled == null) || Boolean.TRUE.equals(rolloverEnabled)) {
                putClientProperty(strings[7], rollover);
            }

            setHorizontalTextPosition(SwingConstants.LEADING);
            setRolloverEnabled(true);
            this.tableHeader = tableHeader;

            Color headerForeground = tableHeader.getForeground();
            getModel().setRollover(rollover);

            // A disabled table gets its foreground from UIManager under strings[3] instead of the
            // header colour.
            setForeground(table.isEnabled() ? headerForeground : UIManager.getColor(strings[3]));
            setBackground(tableHeader.getBackground());

            if (groupHeader) {
                Object state = table.getClientProperty(strings[1]);
                boolean fontApplied = false;
                // A Font in the table's strings[1] property gives the group header that font, no
                // border, a white background and the strings[0] foreground; otherwise it falls
                // back to the header font in bold.
                if ((state != null) && (state instanceof Font)) {
                    setFont((Font)state);
                    setBorder(BorderFactory.createEmptyBorder());
                    setForeground(UIManager.getColor(strings[0]));
                    setBackground(Color.WHITE);
                    fontApplied = alternateFlow == 0;
                }
                if (!fontApplied) {
                    setFont(tableHeader.getFont().deriveFont(Font.BOLD));
                    if (alternateFlow != 0) {
                        setFont(tableHeader.getFont());
                    }
                }
            } else {
                setFont(tableHeader.getFont());
            }

            // Automatic alignment runs only when none was set and the column index is in range:
            // Number columns go right, Boolean columns centre, others leading. With alternateFlow
            // non-zero, an Integer column falls through to the else branch and ends up leading.
            if ((!alignmentSet) && (table != null) && (column >= 0) && (column < table.getColumnCount())) {
                final Class< ?> columnClass = table.getColumnClass(column);
                if (columnClass != null) {
                    boolean aligned = false;
                    if (Number.class.isAssignableFrom(columnClass)) {
                        setHorizontalAlignment(SwingConstants.RIGHT);
                        aligned = alternateFlow == 0;
                    }
                    if (!aligned) {
                        if (Boolean.class.isAssignableFrom(columnClass)) {
                            setHorizontalAlignment(SwingConstants.CENTER);
                            if (alternateFlow != 0) {
                                setHorizontalAlignment(SwingConstants.LEADING);
                            }
                        } else {
                            setHorizontalAlignment(SwingConstants.LEADING);
                        }
                    }
                    alignmentSet = false;
                }
            }

            //Table group headers always render leading aligned
            if (groupHeader) {
                // This call is not followed by a reset, so alignmentSet stays true for group
                // headers.
                setHorizontalAlignment(SwingConstants.LEADING);
            }
            // This may be overwritten below by HeaderTableModel.isColumnEnabled, which is passed
            // the view column.
            setEnabled(tableHeader.isEnabled() && table.isEnabled() && (!groupHeader));
            final TableColumnModel cm = tableHeader.getColumnModel();

            // Returns before cm.getColumn, which would throw for an index outside the column
            // model.
            if ((column >= cm.getColumnCount()) || (column < 0)) {
                return this;
            }

            final int modelIndex = cm.getColumn(column).getModelIndex();

            // A replaceable icon becomes a BadgeIcon without an arrow, so badge and indicator
            // still show for models that are not a HeaderTableModel.
            if (LafSettings.isReplaceableIcon(getIcon()) && !groupHeader) {
                BadgeIcon badgeIcon = new BadgeIcon();
                setIcon(badgeIcon);
                setRolloverIcon(badgeIcon);
                setDisabledIcon(badgeIcon);
            }

            if ((table.getModel() != null) && (table.getModel() instanceof HeaderTableModel) && !groupHeader) {
                final HeaderTableModel htm = (HeaderTableModel)table.getModel();

                setEnabled(htm.isColumnEnabled(column));

                // The sort and mnemonic lookups use the model index, while the enabled state and
                // the displayed mnemonic index use the view column.
                updateSortIcon(htm, modelIndex);

                setMnemonic(htm.getColumnMnemonic(modelIndex));
                final int dmi = htm.getDisplayedMnemonicIndex(column);
                if (dmi >= 0) {
                    setDisplayedMnemonicIndex(dmi);
                    if (alternateFlow != 0) {
                        setBackground(tableHeader.getBackground());
                    }
                }
            } else {
                setBackground(tableHeader.getBackground());
            }

            // The gap is 5 only when the icon has width; a BadgeIcon with no badge, arrow or
            // indicator has width 0, so the text is not pushed aside.
            setIconTextGap((getIcon() != null) && (getIcon().getIconWidth() > 0) ? 5 : 0);

        }

        return this;
    }

    /**
     * Counts rows in the column whose cell is editable and flagged but not both overridable and
     * overridden; a disabled table or a model other than CellStateModel yields 0. For example,
     * three rows, the first editable and flagged, the second the same but also overridable and
     * overridden, the third flagged but not editable, give 1. The view column is converted to the
     * model index first.
     */
    private int countEditableCells(final JTable table, final int column) {
        final int alternateFlow = TableFlags.alternateFlow;
        if (!table.isEnabled()) {
            return 0;
        }

        final TableModel model = table.getModel();
        if (!(model instanceof CellStateModel)) {
            return 0;
        }

        final CellStateModel cellStateModel = (CellStateModel)model;

        int badgeCount = 0;

        final int modelColumn = table.convertColumnIndexToModel(column);

        // With the alternate flow the first row is visited without checking the row count
        for (int i = 0; ((alternateFlow != 0) && (i == 0)) || (i < table.getRowCount()); i++) {
            // With alternateFlow non-zero the editability test is bypassed, so every flagged row
            // that is not overridden counts.
            if ((cellStateModel.isCellEditable(i, modelColumn) || (alternateFlow != 0))
                && (cellStateModel.isCellFlagged(i, modelColumn)
                && !(cellStateModel.isCellOverridable(i, modelColumn) && cellStateModel.isCellOverridden(i, modelColumn)))) {
                badgeCount++;
            }
        }
        return badgeCount;
    }


    protected boolean isRolloverColumn(final int column, final JTableHeader tableHeader) {
        // A protected hook, so subclasses can change how the hovered column is found; by default
        // it defers to ComponentUtil.
        return ComponentUtil.isRolloverColumn(tableHeader, column);
    }

    /**
     * Shows the sort arrow when the column is one of the model's sort columns.
     */
    private void updateSortIcon(final HeaderTableModel htm, final int modelIndex) {
        final int alternateFlow = TableFlags.alternateFlow;
        // An icon that is not a UIResource, such as an Icon passed as the cell value, is left in
        // place; a BadgeIcon is a UIResource and gets replaced.
        final Icon oldIcon = getIcon();

        if ((oldIcon == null) || (oldIcon instanceof UIResource)) {
            // A new BadgeIcon is built on each call; the primary, secondary and tertiary sort
            // columns are checked in that order, and the first match installs an icon with an
            // arrow and returns.
            final int sort = htm.getSortDirection(modelIndex);
            final boolean ascending = sort == 1;
            BadgeIcon icon = new BadgeIcon();
            if (htm.getPrimarySortColumn() == modelIndex) {
                icon.setArrowIcon(ascending ? sortUpIcon : sortDownIcon);

                if (alternateFlow == 0) {
                    setIcon(icon);
                    setRolloverIcon(icon);
                    return;
                }
            }
            if (htm.getSecondarySortColumn() == modelIndex) {
                icon.setArrowIcon(ascending ? sortUpIcon : sortDownIcon);
                if (alternateFlow == 0) {
                    setIcon(icon);
                    setRolloverIcon(icon);
                    return;
                }
            }
            // Reached when the column is not a primary or secondary sort column, or always when
            // alternateFlow is non-zero; in that case the arrow ends up null on either branch.
            if (htm.getTertiarySortColumn() == modelIndex) {
                icon.setArrowIcon(ascending ? sortUpIcon : sortDownIcon);
                if (alternateFlow != 0) {
                    icon.setArrowIcon(null);
                }
            } else {
                icon.setArrowIcon(null);
            }
            // A column that is not sorted still gets an arrowless BadgeIcon, so its count badge
            // and indicator still paint.
            setIcon(icon);
            setRolloverIcon(icon);
        }

    }

    /**
     * HeaderButtonUI Implementation
     */
    class HeaderButtonUI extends RolloverButtonUI {
        @Override
        protected Color getDisabledTextColor() {
            // When the table is enabled but the button is disabled, for example a group header or
            // a column disabled by the model, the text keeps the header foreground instead of the
            // greyed colour.
            if ((tableHeader != null) && (tableHeader.getTable() != null) && tableHeader.getTable().isEnabled()) {
                return tableHeader.getForeground();
            } else {
                return super.getDisabledTextColor();
            }
        }

        /**
         * Left empty so this UI registers no keyboard actions for the renderer.
         */
        @Override
        protected void installKeyboardActions(final AbstractButton b) {
            // Do nothing
        }

        /**
         * Paints the background
         */
        @Override
        public void update(final Graphics g, final JComponent c) {
            // Must run before paint below, because BadgeIcon reads hasIndicator while the icon is
            // drawn.
            hasIndicator = ClientFlags.getBoolean(c, uiStrings[3], false);

            // Without a filled content area only text and icon are painted, and no background
            // shape.
            if ((!((AbstractButton)c).isContentAreaFilled())) {
                paint(g, c);
                return;
            }

            // The renderer may be painted before it was configured; fall back to the enclosing header.
            JTableHeader tableHeader = HeaderCellRenderer.this.tableHeader;
            if (tableHeader == null) {
                // During header painting the renderer sits in a CellRendererPane, whose parent is
                // the header.
                final Container p = getParent().getParent();
                if (p instanceof JTableHeader) {
                    tableHeader = (JTableHeader)p;
                }
            }

            // A missing header counts as enabled; a disabled header or a disabled table counts as
            // disabled.
            final boolean isDisabled = ((tableHeader != null) && !tableHeader.isEnabled())
                || ((tableHeader != null) && (tableHeader.getTable() != null) && !tableHeader.getTable().isEnabled());

            if (c.isOpaque()) {
                GradientPainting.paintContainerBackground(tableHeader, g);
            }

            // The hints returned here must be restored on every exit before paint runs, which both
            // return paths below do.
            final Object o = LafSettings.applyRenderingHints(g);

            boolean rollover = (tableHeader != null) && (tableHeader.getTable() != null)
                && Boolean.TRUE.equals(tableHeader.getTable().getClientProperty(uiStrings[6]));
            // The table's rollover property (uiStrings[6]) is copied onto the button and also
            // decides the background shape.
            c.putClientProperty(uiStrings[2], rollover);

            Shape background = createBackgroundShape(c, rollover);

            // A look-and-feel (UIResource) background is replaced by white, while an explicitly
            // set colour is used as it is.
            Color bgColor = getBackground() instanceof UIResource ? NokiaLookAndFeel.getWhite() : getBackground();

            //if table is disabled paint background with disabled color
            if (isDisabled) {
                g.setColor(LafSettings.isThemed(tableHeader) ? UIManager.getColor(uiStrings[4])
                        : ColorPalette.getDisabledBackground());
                ((Graphics2D)g).fill(background);
                // In the normal flow a disabled header shows only the flat disabled fill plus
                // text; with alternateFlow non-zero the gradients below are painted over it.
                if (TableFlags.alternateFlow == 0) {
                    LafSettings.restoreRenderingHints(g, o);
                    this.paint(g, c);
                    return;
                }
            }

            // Two equal colours make this a flat fill of the whole background shape.
            GradientPainting.paintVerticalShapeGradient(
                c,
                g,
                new Color[] {bgColor, bgColor},
                background);

            final boolean white =
                (Boolean.TRUE.equals(c.getClientProperty(uiStrings[1])));
            final Color col1 =
                getBackground() instanceof UIResource ? UIManager.getColor(uiStrings[5]) : getBackground();

            // The lower gradient ends in the UIManager colour uiStrings[0] when the button's
            // uiStrings[1] property is TRUE, and otherwise in col1.
            final Color col2 = white ? UIManager.getColor(uiStrings[0]) : col1;
            // Covers the lower part of the cell: with height 24 the rectangle starts at y 11
            // (24/3+3) and is 13 tall (16-3), so it ends at the bottom edge, inset 1 px on each
            // side.
            GradientPainting.paintVerticalShapeGradient(
                c,
                g,
                new Color[] {bgColor, col2},
                new Rectangle2D.Double(1, c.getHeight() / 3 + 3, c.getWidth() - 1 - 1, 2 * c.getHeight() / 3 - 3));

            LafSettings.restoreRenderingHints(g, o);

            this.paint(g, c);
        }


        private Shape createBackgroundShape(final JComponent c, final boolean rollover) {
            // Floating (property uiStrings[11], not while rolled over) and sorted (uiStrings[10])
            // choose among three rounded shapes; otherwise it is a plain rectangle from (1,1) with
            // the full component size.
            boolean floating = Boolean.TRUE.equals(c.getClientProperty(uiStrings[11])) && !rollover;
            boolean sorted = Boolean.TRUE.equals(c.getClientProperty(uiStrings[10]));
            int radius = ColorPalette.getCornerRadius();
            Shape background = null;

            if (floating) {
                if (sorted) {
                    background =
                        LafSettings.createCornerShape(
                            c,
                            1,
                            1,
                            c.getWidth() - 1,
                            c.getHeight() - 1,
                            radius,
                            5);
                } else {
                    background =
                        LafSettings.createMixedCornerShape(
                            c,
                            1,
                            1,
                            c.getWidth() - 1,
                            c.getHeight() - 1,
                            radius,
                            3,
                            5);
                }
            } else if (sorted) {
                background =
                    LafSettings.createMixedCornerShape(
                        c,
                        1,
                        1,
                        c.getWidth() - 1,
                        c.getHeight() - 1,
                        radius,
                        7,
                        5);
            } else {
                background = new Rectangle2D.Double(1, 1, c.getWidth(), c.getHeight());
            }
            return background;
        }

        @Override
        protected void paintText(
            final Graphics g,
            final AbstractButton b,
            final Rectangle textRect,
            final String text) {
            // After the text is drawn, this decides the tooltip, only when the header has no
            // tooltip of its own and the button's uiStrings[8] property is TRUE.
            super.paintText(g, b, textRect, text);
            if (tableHeader != null) {
                final String toolTip = tableHeader.getToolTipText();
                if (toolTip == null) {
                    if (Boolean.TRUE.equals(b.getClientProperty(uiStrings[8]))) {
                        if (HeaderCellRenderer.this.getText() != null) {
                            // The full text becomes the tooltip when the painted string differs
                            // from it and ends with uiStrings[9] or starts with uiStrings[7]; in
                            // every other case the tooltip is cleared.
                            if ((text != null) && !(HeaderCellRenderer.this.getText().equals(text))
                                && ((text.endsWith(uiStrings[9])) || (text.startsWith(uiStrings[7])))) {
                                HeaderCellRenderer.this.setToolTipText(getText());
                                if (TableFlags.alternateFlow == 0) {
                                    return;
                                }
                            }
                            HeaderCellRenderer.this.setToolTipText(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out, left to right from x, the count badge, a gap and the sort arrow, and pins the
     * indicator to the right edge of the cell. It reads the renderer's badgeCount and hasIndicator
     * at paint time; being a UIResource lets updateSortIcon replace it.
     */
    private class BadgeIcon implements Icon, UIResource {
        private final int gap = 4;
        private Icon arrowIcon;

        /**
         * Sets the arrowIcon.
         *
         * @param arrowIcon
         * The arrowIcon to set
         */
        public void setArrowIcon(final Icon arrowIcon) {
            this.arrowIcon = arrowIcon;
        }

        /**
         * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        @Override
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {

            int xOff = x;
            if (badgeCount > 0) {
                xOff += paintCountBadge(c, g, x, y);
                xOff += gap;
            }

            if (arrowIcon != null) {
                // Place the arrow roughly at the vertical center of the cell
                arrowIcon.paintIcon(c, g, xOff, y + c.getHeight() / 2 - getIconHeight() / 2 + 3);
            }

            if (hasIndicator) {
                Icon indicator = IconFactory.getIndicatorIcon();
                // x is taken from the component width, not from the x argument, and the vertical
                // centre uses the renderer's own height.
                indicator.paintIcon(
                    c,
                    g,
                    c.getWidth() - indicator.getIconWidth() - 4,
                    getHeight() / 2 - indicator.getIconHeight() / 2);
            }
        }

        /**
         * Paints the count badge and returns its width.
         */
        private int paintCountBadge(final Component c, final Graphics g, final int x, final int y) {
            // Draws a rounded pill, badge width wide and the scaled 10 px font height plus 6 px
            // tall, in the UIManager colour iconStrings[0]. The count is drawn in bold in
            // iconStrings[1], centred horizontally with its baseline at y plus the font ascent;
            // the font and hints are restored afterwards.
            final Object oldHints = LafSettings.applyRenderingHints(g);
            final int textGap = 3;

            final int fontHeight = 10;

            final int badgeWidth = getBadgeWidth();

            final float scaledFontHeight = DpScaler.scale(fontHeight);

            final RectangularShape rs =
                LafSettings.createRoundRect(
                    (JComponent)c,
                    x,
                    y,
                    badgeWidth,
                    (int)(scaledFontHeight + 2 * textGap),
                    14);

            g.setColor(UIManager.getColor(iconStrings[0]));
            ((Graphics2D)g).fill(rs);

            g.setColor(UIManager.getColor(iconStrings[1]));
            Font oldFont = g.getFont();

            g.setFont(g.getFont().deriveFont(scaledFontHeight).deriveFont(Font.BOLD));


            final FontMetrics fm = g.getFontMetrics();
            int fStringWidth = fm.stringWidth(String.valueOf(badgeCount));
            int fontX = x + badgeWidth / 2 - fStringWidth / 2;
            int fontY = y + fm.getAscent();
            g.drawString(String.valueOf(badgeCount), fontX, fontY);
            g.setFont(oldFont);
            LafSettings.restoreRenderingHints(g, oldHints);

            return badgeWidth;
        }

        /**
         * @return the scaled width of the count badge
         */
        private int getBadgeWidth() {
            final int charWidth = 5;
            final int baseWidth = 14;
            // 14 px for one digit plus 5 px for each extra digit, then scaled: a count of 7 gives
            // 14 and a count of 123 gives 24 before scaling.
            final int badgeWidth = DpScaler.scale(baseWidth + (String.valueOf(badgeCount).length() - 1) * charWidth);
            return badgeWidth;
        }

        /**
         * @see javax.swing.Icon#getIconWidth()
         */
        @Override
        public int getIconWidth() {
            // Mirrors paintIcon: badge width, plus the gap when an arrow follows, plus the arrow
            // width, plus the indicator width and 1; with an indicator but no arrow the gap is
            // subtracted. No badge, arrow or indicator gives 0.
            int iconWidth = 0;
            if (badgeCount > 0) {
                iconWidth += getBadgeWidth();
                if (arrowIcon != null) {
                    iconWidth += gap;
                }

            }

            if (arrowIcon != null) {
                iconWidth += arrowIcon.getIconWidth();
            }

            if (hasIndicator) {
                Icon indicator = IconFactory.getIndicatorIcon();
                iconWidth += indicator.getIconWidth() + 1;
                if (arrowIcon == null) {
                    iconWidth -= gap;
                }
            }
            return iconWidth;
        }

        /**
         * @see javax.swing.Icon#getIconHeight()
         */
        @Override
        public int getIconHeight() {
            // Fixed regardless of content; paintIcon uses it to centre the arrow vertically.
            return 16;
        }
    }

    /**
     * Lookup keys for the renderer's client properties and UIManager entries, indexed by position;
     * uiStrings serves HeaderButtonUI and iconStrings the badge colours.
     */
    private static final String[] strings =
        decode(new String[] {"", "", "", "", "", "", "", "", ""}, new int[] {23, 58, 103, 77, 68});

    private static final String[] uiStrings =
        decode(new String[] {"", "", "", "", "", "", "", "", "", "", "", ""}, new int[] {40, 25, 124, 57, 56});

    private static final String[] iconStrings =
        decode(new String[] {"", ""}, new int[] {1, 43, 65, 70, 100});

    /**
     * Reverses the XOR masking of the lookup keys.
     */
    private static String[] decode(final String[] masked, final int[] key) {
        // Each string is XORed character by character with the key, cycling through it and
        // restarting at the first key value for each string: in a 7-character entry with a 5-value
        // key, characters 5 and 6 use key[0] and key[1]. The results are interned so equal keys
        // share one instance.
        final String[] result = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            final char[] chars = masked[n].toCharArray();
            int index = 0;
            while (index < chars.length) {
                chars[index] = (char)(chars[index] ^ key[index % key.length]);
                index++;
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }
}
