package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import com.nokia.laf.combobox.SearchComboPopup;
import com.nokia.laf.scrollbar.ScrollArrowButton;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.util.ClientFlags;

public class ThemedScrollBarUI extends BasicScrollBarUI implements PropertyChangeListener //Hover effect UI added to basicscroll ui
{
    protected boolean thumbHovered = false;
    protected boolean thumbWasHovered = false;
    protected boolean thumbPressed = false;
    private static Color trackColor;
    protected final static int padding = 5;
    protected final static int cornerRadius = ColorPalette.getArcSize();
    private int thickness;

    private JButton decreaseButton;
    private JButton increaseButton;

    public static ComponentUI createUI(final JComponent component) {
        return new ThemedScrollBarUI();
    }

    @Override
    protected void installDefaults() {
        this.thickness = UIManager.getInt(STRINGS[19]);
        if (this.thickness <= 0) {
            this.thickness = 17;
        }
        super.installDefaults();
        // apply the themed unit increment unless the client property is set
        if (!Boolean.TRUE.equals(this.scrollbar.getClientProperty(STRINGS[17]))) {
            final int scrollStep = UIManager.getInt(STRINGS[16]);
            if (scrollStep > 0) {
                this.scrollbar.removePropertyChangeListener(this);
                this.scrollbar.setUnitIncrement(scrollStep);
                this.scrollbar.addPropertyChangeListener(this);
            }
        }
        this.scrollbar.putClientProperty(STRINGS[18], Boolean.TRUE);
        this.scrollbar.setOpaque(false);
    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        if (this.scrollbar != null) {
            this.scrollbar.removePropertyChangeListener(this);
        }
    }

    private static final String[] STRINGS = decode(new String[]{
            /*  0 */"\u0019Q\u0005Q\u0012\u0002\u0000\"\t\u001dZ\f\b\u0001\u0001\u001b\u0017\fYS",
            /*  1 */"<\bV\u0005\u001a]2\u001d@",
            /*  2 */"q\u0011ZF8:\u0018r\u0014]",
            /*  3 */"\u0019z\u0005NV8:\u0018r\u0014]\u001e\u0000\u0016\f\\\u0002",
            /*  4 */"\"\t\u001dZ\f\b\u0001",
            /*  5 */"\u001ek\u0005\u0012\u001223!\rn+7\"",
            /*  6 */"y!\u00027\f\u0001\u001d\u0001",
            /*  7 */"9\t\bV=*\u0003\u0018",
            /*  8 */"9\t\bV=*\u0018",
            /*  9 */"\"\t\u001dZ\u001d\u001223!\rn",
            /* 10 */"\"\t\u001dZ\u001d\u0012/0=",
            /* 11 */"3\u0013KF7&",
            /* 12 */"!\u0017\u0001Q\f\u001338\u0004r\u0000R",
            /* 13 */"l\b_G\u001d\u0012&,\u001f|+VW>",
            /* 14 */"<\bQ\u0006\u001a]2\u001d@",
            /* 15 */"p, '",
            /* 16 */"!\u0017\u0001Q\f\u0013uir\n0{\br$\u0019",
            /* 17 */"*\u001aZ\u0001\u000b+:.s\u001dH\f\u0004\u0000g\u001e]\u001a\u0003",
            /* 18 */"\u0001\n_F\u0010#0.\u0018s\u001dH\u0015\u0001;.Y\u001a[F/>\u0002",
            /* 19 */"\f8\u0018t\u0019\u001a,-\u0000\u0004|"});

    // the strings above are stored XOR-masked with a five character cycle
    private static String[] decode(final String[] values) {
        for (int index = 0; index < values.length; index++) {
            final char[] chars = values[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                final int mask;
                switch (position % 5) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
            }
            values[index] = new String(chars).intern();
        }
        return values;
    }


    @Override
    public void update(final Graphics graphics, final JComponent component) {
        if (this.scrollbar.isOpaque() && !ClientFlags.isSet(component, STRINGS[4])) {
            GradientPainting.paintContainerBackground(component, graphics);
        }
        final Color backhlightcolor = graphics.getColor();
        graphics.setColor(component.getBackground());
        if (this.isVertical()) {
            GradientPainting.paintVerticalGradientByKey(component, graphics, STRINGS[2], 1, this.thickness - 1, component.getWidth() - 1, component.getHeight() - 2 * this.thickness + 1);
            if (!NokiaLookAndFeel.flag) {
                graphics.setColor(backhlightcolor);
                this.paint(graphics, component);
                return;
            }
        }
        GradientPainting.paintHorizontalBarByKey(component, graphics, STRINGS[3], this.thickness - 1, 1, component.getWidth() - 2 * this.thickness + 1, component.getHeight() - 2);
        graphics.setColor(backhlightcolor);
        this.paint(graphics, component);
    }

    @Override
    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
        if (ThemedScrollBarUI.trackColor == null) {
            ThemedScrollBarUI.trackColor = UIManager.getColor(STRINGS[14]);
        }
    }

    @Override
    protected JButton createDecreaseButton(final int orientation) {
        return this.decreaseButton = new ScrollArrowButton(orientation, this.thickness);
    }

    @Override
    protected JButton createIncreaseButton(final int orientation) {
        return this.increaseButton = new ScrollArrowButton(orientation, this.thickness);
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g, c);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    @Override
    protected void paintTrack(final Graphics g, final JComponent c, final Rectangle trackBounds) {
        g.translate(trackBounds.x, trackBounds.y);
        final Color trackEdgeColor = this.getEnabledTrackColor(c);
        final Color trackColor = this.getTrackColor(c);
        if (this.isVertical()) {
            this.paintVerticalTrack(g, c, trackBounds, trackEdgeColor, trackColor);
            if (NokiaLookAndFeel.flag) {
                this.paintHorizontalTrack(g, c, trackBounds, trackEdgeColor, trackColor);
            }
        } else {
            this.paintHorizontalTrack(g, c, trackBounds, trackEdgeColor, trackColor);
        }
        g.translate(-trackBounds.x, -trackBounds.y);
    }

    private Color getEnabledTrackColor(final JComponent c) {
        return c.isEnabled() ? ThemedScrollBarUI.trackColor : ThemedScrollBarUI.trackColor;
    }

    private Color getTrackColor(final JComponent c) {
        // scroll bars of tables use the table's own color
        if (c.getParent() instanceof JScrollPane) {
            final JScrollPane scrollPane = (JScrollPane) c.getParent();
            if (scrollPane.getViewport().getView() instanceof JTable) {
                return LafSettings.getTableBackground(scrollPane);
            }
        }
        // focus color inside a highlighted combo box popup
        if (ClientFlags.isSet(c, STRINGS[15])
                && c.getParent() != null
                && c.getParent().getParent() instanceof SearchComboPopup
                && LafSettings.isHighlighted(((SearchComboPopup) c.getParent().getParent())
                .getComboBox())) {
            return NokiaLookAndFeel.getCurrentTheme().getFocusColor();
        }
        return this.getEnabledTrackColor(c);
    }

    private void paintHorizontalTrack(final Graphics g, final JComponent jc, final Rectangle trackBounds, final Color trackEdgeColor, final Color trackColor) {
        g.setColor(trackEdgeColor);
        final int realTrackLength = this.getTrackLength(trackBounds);
        g.drawLine(0, 0, trackBounds.width, 0);
        g.setColor(trackColor);
        g.drawLine(0, trackBounds.height - 1, trackBounds.width, trackBounds.height - 1);
        g.setColor(UIManager.getColor(STRINGS[1]));
        final RoundRectangle2D.Double trackRect = new RoundRectangle2D.Double(0.0, 5.0, trackBounds.width, realTrackLength, ThemedScrollBarUI.cornerRadius, ThemedScrollBarUI.cornerRadius);
        GradientPainting.paintShapeGradientByKey(jc, g, STRINGS[0], trackRect);
    }

    private void paintVerticalTrack(final Graphics g, final JComponent jc, final Rectangle trackBounds, final Color trackEdgeColor, final Color trackColor) {
        g.setColor(trackEdgeColor);
        final int realTrackLength = this.getTrackLength(trackBounds);
        g.drawLine(0, 0, 0, trackBounds.height);
        g.setColor(trackColor);
        g.drawLine(trackBounds.width - 1, 0, trackBounds.width - 1, trackBounds.height);
        g.setColor(UIManager.getColor(STRINGS[6]));
        final RoundRectangle2D.Double trackRect = new RoundRectangle2D.Double(5.0, 0.0, realTrackLength, trackBounds.height, ThemedScrollBarUI.cornerRadius, ThemedScrollBarUI.cornerRadius);
        GradientPainting.paintVerticalShapeGradientByKey(jc, g, STRINGS[5], trackRect);
    }

    private int getTrackLength(final Rectangle trackBounds) {
        return this.isVertical() ? (trackBounds.width - 10) : (trackBounds.height - 10);
    }

    @Override
    protected void paintThumb(final Graphics g, final JComponent c,
                              final Rectangle thumbRect) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(thumbRect.x, thumbRect.y);

        Color[] thumbColor = this.thumbHovered ? (Color[]) UIManager.get(STRINGS[9])
                : (Color[]) UIManager.get(STRINGS[11]);

        if (this.thumbPressed) {
            thumbColor = (Color[]) UIManager.get(STRINGS[10]);
        }

        final int realThumbLength = this.getTrackLength(thumbRect);

        if (this.isVertical()) {
            GradientPainting
                    .paintShapeGradient(c, g, thumbColor, new RoundRectangle2D
                            .Double(5.0, 0.0, realThumbLength, thumbRect.height, ThemedScrollBarUI.cornerRadius, ThemedScrollBarUI.cornerRadius));
            if (this.thumbHovered) {
                g.translate(-thumbRect.x, -thumbRect.y);
                return;
            }
            g.setColor(UIManager.getColor(STRINGS[7]));
            g.drawLine(5, 3, 5, thumbRect.height - 4);
            if (!NokiaLookAndFeel.flag) {
                g.translate(-thumbRect.x, -thumbRect.y);
                return;
            }
        }

        GradientPainting
                .paintVerticalShapeGradient(c, g, thumbColor, new RoundRectangle2D
                        .Double(0.0, 5.0, thumbRect.width, realThumbLength, ThemedScrollBarUI.cornerRadius, ThemedScrollBarUI.cornerRadius));
        if (!this.thumbHovered) {
            g.setColor(UIManager.getColor(STRINGS[8]));
            g.drawLine(3, 5, thumbRect.width - 4, 5);
        }

        g.translate(-thumbRect.x, -thumbRect.y);
    }

    private boolean isVertical() {
        return this.scrollbar.getOrientation() == JScrollBar.VERTICAL;
    }

    @Override
    protected TrackListener createTrackListener() {
        return new HoverTrackListener();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        if (STRINGS[12].equals(event.getPropertyName()) && this.scrollbar != null) {
            this.scrollbar.putClientProperty(STRINGS[13], Boolean.TRUE);
        }
    }

    @Override
    protected void scrollByUnit(final int direction) {
        super.scrollByUnit(direction);
        this.scrollbar.repaint();
    }

    /**
     * Lays out the buttons, the track and the thumb of a vertical scroll bar.
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#layoutVScrollbar(javax.swing.JScrollBar)
     */
    @Override
    protected void layoutVScrollbar(final JScrollBar sb) {
        final Dimension sbSize = sb.getSize();
        final Insets sbInsets = sb.getInsets();

        /*
         * Width and left edge of the buttons and thumb.
         */
        final int itemW = sbSize.width - (sbInsets.left + sbInsets.right);
        final int itemX = sbInsets.left;
        /*
         * Nominal locations of the buttons, assuming their preferred size will fit.
         */
        int decrButtonH = this.decrButton.getPreferredSize().height;
        final int decrButtonY = sbInsets.top;

        int incrButtonH = this.incrButton.getPreferredSize().height;
        int incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);
        /*
         * The thumb must fit within the height left over after we subtract the
         * preferredSize of the buttons and the insets.
         */
        final int sbInsetsH = sbInsets.top + sbInsets.bottom;
        final int sbButtonsH = decrButtonH + incrButtonH;
        final float trackH = sbSize.height - (sbInsetsH + sbButtonsH);

        /* Compute the height and origin of the thumb. When the thumb is at
         * the bottom edge it is placed directly above the increase button.
         */
        final float min = sb.getMinimum();
        final float extent = sb.getVisibleAmount();
        final float range = sb.getMaximum() - min;
        final float value = sb.getValue();

        int thumbH = range <= 0 ? this.getMaximumThumbSize().height
                : (int) (trackH * (extent / range));
        thumbH = Math.max(thumbH, this.getMinimumThumbSize().height);
        thumbH = Math.min(thumbH, this.getMaximumThumbSize().height);

        int thumbY = incrButtonY - thumbH;
        if (sb.getValue() < (sb.getMaximum() - sb.getVisibleAmount())) {
            final float thumbTop = value - min;
            final float thumbRange = range - extent;
            thumbY = (int) (0.5f + (trackH - thumbH) * (thumbTop / thumbRange));
            thumbY += decrButtonY + decrButtonH;
        }

        /* If the buttons don't fit, allocate half of the available space to
         * each of them.
         */
        final int sbAvailableH = sbSize.height - sbInsetsH;
        if (sbAvailableH < sbButtonsH) {
            decrButtonH = incrButtonH = sbAvailableH / 2;
            incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);
        }

        this.decrButton.setBounds(itemX, decrButtonY, itemW, decrButtonH);
        this.incrButton.setBounds(itemX, incrButtonY, itemW, incrButtonH);

        /* Update the track.
         */
        final int itrackY = decrButtonY + decrButtonH;
        final int itrackH = incrButtonY - itrackY;
        this.trackRect.setBounds(itemX, itrackY, itemW, itrackH);

        /* If the thumb isn't going to fit, zero it's bounds. Otherwise,
         * make sure it fits between the buttons.  Note that setting the
         * thumbs bounds will cause a repaint.
         */
        if (thumbH >= (int) trackH) {
            this.setThumbBounds(0, 0, 0, 0);
            if (!NokiaLookAndFeel.flag) {
                return;
            }
        }

        if (thumbY + thumbH > incrButtonY - 1) {
            thumbY -= (thumbY + thumbH) - (incrButtonY - 1);
        }
        if (thumbY < (decrButtonY + decrButtonH + 1)) {
            thumbY = decrButtonY + decrButtonH + 1;
        }

        this.setThumbBounds(itemX, thumbY, itemW, thumbH);
    }

    @Override
    protected void layoutHScrollbar(final JScrollBar sb) {
        final boolean dbg = NokiaLookAndFeel.flag;

        super.layoutHScrollbar(sb);

        final Dimension sbSize = sb.getSize();
        final Insets sbInsets = sb.getInsets();

        /* Height and top edge of the buttons and thumb.
         */
        final int itemH = sbSize.height - (sbInsets.top + sbInsets.bottom);
        final int itemY = sbInsets.top;

        final boolean ltr = sb.getComponentOrientation().isLeftToRight();

        JButton ldrb, rdrb;
        ldrb = ltr ? this.decrButton : this.incrButton;
        rdrb = ltr ? this.incrButton : this.decrButton;

        /* Nominal locations of the buttons, assuming their preferred
         * size will fit.
         */
        int ldrbW = ldrb.getPreferredSize().width;
        final int ldrbX = sbInsets.left;

        int rdrbW = rdrb.getPreferredSize().width;
        int rdrbX = sbSize.width - (sbInsets.right + rdrbW);

        /* The thumb must fit within the width left over after we
         * subtract the preferredSize of the buttons and the insets.
         */
        final int sbInsetsW = sbInsets.left + sbInsets.right;
        final int sbButtonsW = ldrbW + rdrbW;
        final float trackW = sbSize.width - (sbInsetsW + sbButtonsW);

        final float min = sb.getMinimum();
        final float max = sb.getMaximum();
        final float extent = sb.getVisibleAmount();
        final float range = max - min;
        final float value = sb.getValue();

        int thumbW = range <= 0 ? this.getMaximumThumbSize().width
                : (int) (trackW * (extent / range));
        thumbW = Math.max(thumbW, this.getMinimumThumbSize().width);
        thumbW = Math.min(thumbW, this.getMaximumThumbSize().width);

        int thumbX = ltr ? rdrbX - thumbW : ldrbX + ldrbW;
        if (sb.getValue() < (max - sb.getVisibleAmount())) {
            final float thumbRight = trackW - thumbW;
            if (ltr) {
                thumbX = (int) (0.5f + (thumbRight * ((value - min) / (range - extent))));
                if (dbg) {
                    thumbX = (int) (0.5f + (thumbRight * (((max - extent) - value) / (range - extent))));
                }
            } else {
                thumbX = (int) (0.5f + (thumbRight * (((max - extent) - value) / (range - extent))));
            }
            thumbX += ldrbX + ldrbW;
        }

        /* If the buttons don't fit, allocate half of the available
         * space to each of them.
         */
        final int sbAvailableW = sbSize.width - sbInsetsW;
        if (sbAvailableW < sbButtonsW) {
            ldrbW = rdrbW = sbAvailableW / 2;
            rdrbX = sbSize.width - (sbInsets.right + rdrbW);
        }

        ldrb.setBounds(ldrbX, itemY, ldrbW, itemH);
        rdrb.setBounds(rdrbX, itemY, rdrbW, itemH);

        /* Update the track.
         */
        final int itrackX = ldrbX + ldrbW;
        final int itrackW = rdrbX - itrackX;
        this.trackRect.setBounds(itrackX, itemY, itrackW, itemH);

        /* If the thumb isn't going to fit, zero it's bounds.  Otherwise,
         * make sure it fits between the buttons.  Note that setting the
         * thumbs bounds will cause a repaint.
         */
        if (thumbW >= (int) trackW) {
            this.setThumbBounds(0, 0, 0, 0);
            if (!dbg) {
                return;
            }
        }

        if (thumbX + thumbW > rdrbX - 1) {
            thumbX -= (thumbX + thumbW) - (rdrbX - 1);
        }
        if (thumbX < (ldrbX + ldrbW + 1)) {
            thumbX = ldrbX + ldrbW + 1;
        }

        this.setThumbBounds(thumbX, itemY, thumbW, itemH);
    }

    protected class HoverTrackListener extends BasicScrollBarUI.TrackListener {
        @Override
        public void mousePressed(final MouseEvent e) {
            super.mousePressed(e);
            if (!ThemedScrollBarUI.this.scrollbar.isEnabled()) {
                return;
            }

            ThemedScrollBarUI.this.thumbPressed = ThemedScrollBarUI.this.thumbRect.contains(this.currentMouseX, this.currentMouseY);
            ThemedScrollBarUI.this.scrollbar.repaint(ThemedScrollBarUI.this.thumbRect);
        }

        @Override
        public void mouseReleased(final MouseEvent e) {
            super.mouseReleased(e);
            ThemedScrollBarUI.this.thumbPressed = false;
            ThemedScrollBarUI.this.scrollbar.repaint(ThemedScrollBarUI.this.thumbRect);
        }

        @Override
        public void mouseEntered(final MouseEvent e) {
            ThemedScrollBarUI.this.thumbHovered = false;
            ThemedScrollBarUI.this.thumbWasHovered = false;

            if (ThemedScrollBarUI.this.getThumbBounds().contains(e.getX(), e
                    .getY())) {
                ThemedScrollBarUI.this.thumbHovered = true;
            }
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            ThemedScrollBarUI.this.thumbHovered = false;

            if (ThemedScrollBarUI.this.thumbHovered != ThemedScrollBarUI.this.thumbWasHovered) {
                ThemedScrollBarUI.this.scrollbar.repaint(ThemedScrollBarUI.this.thumbRect);
                ThemedScrollBarUI.this.thumbWasHovered = ThemedScrollBarUI.this.thumbHovered;
            }
        }

        @Override
        public void mouseDragged(final MouseEvent e) {
            if (ThemedScrollBarUI.this.getThumbBounds().contains(e.getX(), e
                    .getY())) {
                ThemedScrollBarUI.this.thumbHovered = true;
            }
            super.mouseDragged(e);

            if (ThemedScrollBarUI.this.scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
                ThemedScrollBarUI.this.scrollbar.repaint();
            }
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            if (ThemedScrollBarUI.this.getThumbBounds().contains(e.getX(), e
                    .getY())) {
                ThemedScrollBarUI.this.thumbHovered = true;

                if (ThemedScrollBarUI.this.thumbHovered == ThemedScrollBarUI.this.thumbWasHovered) {
                    return;
                }
                ThemedScrollBarUI.this.scrollbar.repaint(ThemedScrollBarUI.this.thumbRect);
                ThemedScrollBarUI.this.thumbWasHovered = ThemedScrollBarUI.this.thumbHovered;

                if (!NokiaLookAndFeel.flag) {
                    return;
                }
            }

            ThemedScrollBarUI.this.thumbHovered = false;

            if (ThemedScrollBarUI.this.thumbHovered != ThemedScrollBarUI.this.thumbWasHovered) {
                ThemedScrollBarUI.this.scrollbar.repaint(ThemedScrollBarUI.this.thumbRect);
                ThemedScrollBarUI.this.thumbWasHovered = ThemedScrollBarUI.this.thumbHovered;
            }
        }
    }
}
