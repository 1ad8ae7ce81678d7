/*
 * Supplies the insets and painting for scroll panes. Panes inside a JSplitPane hand both insets
 * and painting to a shared PlainBorder. Panes whose view is a JPanel with no viewport inset, or
 * that carry a client flag, get zero insets; panes that resolve as flat get a bottom padding with
 * a separator painted across it. isFlatScrollPane and the viewport-inset checks are used by both
 * getBorderInsets and paintBorder, which keeps the reserved space and the painted parts
 * consistent.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.util.ClientFlags;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class ScrollPaneBorder extends InsetsBorder {

    private static final String[] strings = decodeStrings();

    /**
     * One static instance is shared by all ScrollPaneBorders for panes that sit in a split pane.
     */
    private static Border splitBorder = new PlainBorder();

    /**
     * Used both as the flat pane's bottom inset and as the separator's distance from the bottom,
     * so the separator lands at the top of the reserved gap.
     */
    private int bottomPadding = 10;

    public ScrollPaneBorder() {
        super(new Insets(0, 0, 1, 0));
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        Insets i = super.getBorderInsets(c, insets);
        // Split-pane children return here, so the flat padding and the zeroing rules below never
        // apply to them.
        if (c.getParent() instanceof JSplitPane) {
            Insets borderInsets = splitBorder.getBorderInsets(c);
            i.top = borderInsets.top;
            i.left = borderInsets.left;
            i.right = borderInsets.right;
            i.bottom = borderInsets.bottom;
            return i;
        }
        if (isFlatScrollPane(c)) {
            i.bottom = bottomPadding;
            // Also copies the bottom into the caller's Insets, in case super returned a different
            // object.
            insets.bottom = i.bottom;
        }
        if (c instanceof JScrollPane) {
            JScrollPane scrollPane = (JScrollPane) c;
            // The zeroing runs after the flat padding and so overrides it. A panel view without a
            // viewport inset, or a pane with the flag set, gets no border space.
            if (scrollPane.getViewport().getView() instanceof JPanel && hasNoViewportInset(scrollPane))
                i.top = i.left = i.right = i.bottom = 0;
            else
                if (ClientFlags.isFlagSet(scrollPane, strings[1])) {
                    i.top = i.left = i.right = i.bottom = 0;
                }
        }
        return i;
    }

    /**
     * True when there is no viewport border, when it is an EmptyBorder whatever its insets, or
     * when all its insets are 0. This is the same test as isViewportInsetless.
     */
    private boolean hasNoViewportInset(JScrollPane scrollPane) {
        Border viewportBorder = scrollPane.getViewportBorder();
        if (viewportBorder != null && !(viewportBorder instanceof EmptyBorder)) {
            Insets i = viewportBorder.getBorderInsets(scrollPane);
            if (i.top != 0 || i.left != 0 || i.right != 0 || i.bottom != 0)
                return false;
            else
                return true;
        } else {
            return true;
        }
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (!(c instanceof JScrollPane)) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) c;
        if (scrollPane.getParent() instanceof JSplitPane) {
            paintSplitPaneBorder(scrollPane, g, x, y, width, height);
            return;
        }
        // Matches the zero insets given to panel views, so nothing is drawn in space that was not
        // reserved.
        if (scrollPane.getViewport() != null && scrollPane.getViewport().getView() instanceof JPanel && hasNoViewportInset(scrollPane)) {
            return;
        }
        Color color = g.getColor();
        g.setColor(UIManager.getColor(strings[0]));
        Border viewportBorder = scrollPane.getViewportBorder();
        // The separator is 1 px shorter than the width, and also shorter by the vertical bar's
        // width when both bars show. For example, width 300 with a 15 px vertical bar gives 284.
        int scrollBarsVisible = 1;
        if (LafSettings.isVisible(scrollPane.getVerticalScrollBar())) {
            if (LafSettings.isVisible(scrollPane.getHorizontalScrollBar())) {
                scrollBarsVisible += scrollPane.getVerticalScrollBar().getWidth();
            }
        }
        if (isFlatScrollPane(scrollPane)) {
            LafSettings.paintSeparator((Graphics2D) g, x, height - bottomPadding, width - scrollBarsVisible);
            if (InsetsBorder.debugFlag == 0) {
                // The original color is restored on every exit that changed it, since the Graphics
                // goes on to later painting.
                g.setColor(color);
                return;
            }
        }
        // The bottom line is drawn only for a real, non-Empty viewport border with a positive
        // bottom inset.
        if (viewportBorder != null && viewportBorder.getBorderInsets(c).bottom > 0 && !(viewportBorder instanceof EmptyBorder)) {
            g.drawLine(4, height - 1, width - 6, height - 1);
        }
        g.setColor(color);
    }

    private void paintSplitPaneBorder(JScrollPane scrollPane, Graphics g, int x, int y, int width, int height) {
        Component view = scrollPane.getViewport().getView();
        // List and tree views get a rounded fill in their own background color, inset 2 px at the
        // sides and 1 px at the top, before the shared split border is drawn over it.
        if (view instanceof JList || view instanceof JTree) {
            g.setColor(view.getBackground());
            Object hints = LafSettings.applyRenderingHints(g);
            int offsetX = 2;
            int offsetY = 1;
            int fillWidth = scrollPane.getWidth() - 4;
            int fillHeight = scrollPane.getHeight() - 3;
            Shape rect = LafSettings.createRoundedArea(scrollPane, offsetX, offsetY, fillWidth, fillHeight, ColorPalette.getDefaultArcRadius());
            ((Graphics2D) g).fill(rect);
            LafSettings.restoreRenderingHints(g, hints);
        }
        splitBorder.paintBorder(scrollPane, g, x, y, width, height);
    }

    private boolean isFlatScrollPane(Component c) {
        if (!(c instanceof JScrollPane)) {
            return false;
        }
        JScrollPane scrollPane = (JScrollPane) c;
        Object prop = scrollPane.getClientProperty(strings[3]);
        // Without the explicit property, text-component views and insetless viewports are never
        // flat. Otherwise the flag is read with the UIManager boolean as its default, which is
        // false when the key is absent.
        if (prop == null && (scrollPane.getViewport().getView() instanceof JTextComponent)) {
            return false;
        }
        if (prop == null && isViewportInsetless(scrollPane)) {
            return false;
        } else {
            boolean defaultValue = UIManager.getBoolean(strings[2]);
            return ClientFlags.getFlag(scrollPane, strings[4], defaultValue);
        }
    }

    public static boolean isViewportInsetless(JScrollPane scrollPane) {
        if (scrollPane.getViewportBorder() != null && !(scrollPane.getViewportBorder() instanceof EmptyBorder)) {
            Insets i = scrollPane.getViewportBorder().getBorderInsets(scrollPane);
            if (i.top != 0 || i.bottom != 0 || i.left != 0 || i.right != 0)
                return false;
            else
                return true;
        } else {
            return true;
        }
    }

    private static String[] decodeStrings() {
        String decoded[] = new String[5];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        return decoded;
    }

    // Reverses the XOR encoding of a string constant
    private static String decode(String s) {
        // XORs each char with one of five fixed values picked by index mod 5, then interns the
        // result.
        char chars[] = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
