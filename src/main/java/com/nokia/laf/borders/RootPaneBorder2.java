/*
 * Paints the frame around a decorated root pane. It draws nested line borders whose colors depend
 * on whether the window is active, then a top stripe, a gradient title bar, small decoration lines
 * and, for active non-compact frames, a fading accent at the top left. The window decoration style
 * picks the UIManager Color arrays for the title gradient and for the decoration lines, and
 * warning and error dialogs also change the top stripe. Each step paints over parts of the one
 * before, so their order sets what ends up visible.
 */
package com.nokia.laf.borders;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RootPaneBorder2 extends InsetsBorder {

    /**
     * Nine keys built once at class load. getFrameKey, getPaletteKey and the paint methods pick
     * entries from this table by index.
     */
    private static final String[] strings = decodeStrings();

    public RootPaneBorder2() {
        super(4, 4, 5, 4);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        int flag = InsetsBorder.debugFlag;
        Window w = SwingUtilities.getWindowAncestor(c);
        // The cast throws ClassCastException unless the border is installed on a JRootPane.
        JRootPane root = (JRootPane) c;

        // Drawn first, because the stripe and title bar below overpaint its inner rows.
        drawOuterBorder(c, g, x, y, width, height, w);

        Color gradientColors[] = (Color[]) UIManager.get(getFrameKey(root));
        boolean whiteStripe = false;
        // Warning and error dialogs get a tinted top line, other styles a white stripe
        stripe: {
            // When debugFlag is 0, warning dialogs keep a looked-up tint, error dialogs use
            // gradientColors[1], and every other style gets the white stripe. The chosen color
            // also draws the line at y+1 just after this block.
            if (root.getWindowDecorationStyle() == JRootPane.WARNING_DIALOG) {
                g.setColor(LafSettings.lookupColor(strings[3]));
                if (flag == 0)
                    break stripe;
            }
            if (root.getWindowDecorationStyle() == JRootPane.ERROR_DIALOG) {
                g.setColor(gradientColors[1]);
                if (flag != 0) {
                    whiteStripe = true;
                    g.setColor(NokiaLookAndFeel.getWhite());
                    g.fillRect(x + 1, y + 2, width - 2, 1);
                }
            } else {
                whiteStripe = true;
                g.setColor(NokiaLookAndFeel.getWhite());
                g.fillRect(x + 1, y + 2, width - 2, 1);
            }
        }
        g.drawLine(x + 1, y + 1, width - 2, y + 1);
        Insets insets = getBorderInsets(c);
        // The bar always ends 32 px below y. With the normal top inset of 4 it starts at y+4 and
        // is 28 px tall; in compact mode it starts at y+2 and is 30 px tall.
        int topOffset = LafSettings.isCompact(root) ? 2 : insets.top;
        GradientPainting.paintHorizontalBar((JComponent) c, g, gradientColors, x + 5, y + topOffset, width - 6, 32 - topOffset);
        g.setColor(gradientColors[0]);
        // Fills a 4×9 block in the left inset with the first gradient color.
        g.fillRect(x + 1, y + 2, 4, 9);
        if (whiteStripe) {
            g.setColor(NokiaLookAndFeel.getWhite());
            // These two white lines sit at absolute rows 2 and 3, not relative to y, and they
            // overpaint the title bar's top rows.
            g.drawLine(x + 1, 2, (x + width) - 2, 2);
            g.drawLine(x + 1, 3, (x + width) - 2, 3);
        }
        drawDecorationLines(g, x, y, width, root);
        // The accent needs the white stripe, an active window and non-compact mode; a null window
        // skips it.
        if (whiteStripe && w != null && w.isActive() && !LafSettings.isCompact(root)) {
            drawTopLeftAccent(g, root);
        }
    }

    private void drawDecorationLines(Graphics g, int x, int y, int width, JRootPane root) {
        Color decorationColors[] = (Color[]) UIManager.get(getPaletteKey(root));
        g.setColor(decorationColors[0]);
        // Draws a short line in the left inset at y+10, a matching line at the right edge at y+31,
        // and a single white pixel just below it.
        g.drawLine(x + 1, y + 10, x + 4, y + 10);
        g.setColor(decorationColors[1]);
        g.drawLine((x + width) - 5, y + 31, (x + width) - 2, y + 31);
        g.setColor(NokiaLookAndFeel.getWhite());
        g.drawLine((x + width) - 4, y + 32, (x + width) - 4, y + 32);
    }

    private void drawOuterBorder(Component c, Graphics g, int x, int y, int width, int height, Window w) {
        // Active windows get a bottom line, and height drops by one so the line borders that
        // follow leave that row alone.
        if (w != null && w.isActive()) {
            g.setColor(UIManager.getColor(strings[7]));
            g.drawLine(0, height - 1, width - 1, height - 1);
            height--;
            // Each later border is narrower and overpaints the outer rows of the one before. The
            // result is a 1 px focus-colored edge, two white rows, then one near-white row. The
            // inactive set below builds the same layers in grays.
            BorderFactory.createLineBorder(new Color(250, 250, 250), 4).paintBorder(c, g, x, y, width, height);
            BorderFactory.createLineBorder(new Color(255, 255, 255), 3).paintBorder(c, g, x, y, width, height);
            BorderFactory.createLineBorder(NokiaLookAndFeel.getFocusColor(), 1).paintBorder(c, g, x, y, width, height);
            if (InsetsBorder.debugFlag == 0)
                return;
        }
        BorderFactory.createLineBorder(new Color(255, 255, 255), 4).paintBorder(c, g, x, y, width, height);
        BorderFactory.createLineBorder(new Color(235, 235, 235), 3).paintBorder(c, g, x, y, width, height);
        BorderFactory.createLineBorder(new Color(180, 180, 180), 1).paintBorder(c, g, x, y, width, height);
    }

    private void drawTopLeftAccent(Graphics g, JRootPane root) {
        g.setColor(NokiaLookAndFeel.getWhite());
        // A 3×3 white square at (1,8) is overpainted row by row: row 10 opaque, row 9 at alpha 130
        // (90 if subdued), and row 8 at alpha 14 (9 if subdued), so the accent fades upward.
        g.fillRect(1, 8, 3, 3);
        Color accentColors[] = (Color[]) UIManager.get(strings[8]);
        g.setColor(LafSettings.withAlpha(accentColors[0], 255));
        g.drawLine(1, 10, 3, 10);
        g.setColor(LafSettings.withAlpha(accentColors[0], LafSettings.isSubdued(root) ? 90 : 130));
        g.drawLine(1, 9, 3, 9);
        g.setColor(LafSettings.withAlpha(accentColors[0], LafSettings.isSubdued(root) ? 9 : 14));
        g.drawLine(1, 8, 3, 8);
    }

    private String getPaletteKey(JRootPane root) {
        int style = root.getWindowDecorationStyle();
        if (style == JRootPane.WARNING_DIALOG)
            return strings[5];
        if (style == JRootPane.ERROR_DIALOG)
            return strings[6];
        else
            return strings[4];
    }

    /**
     * Warning dialogs use entry 2, error dialogs entry 1, and all other styles entry 0.
     * getPaletteKey maps the styles to entries 5, 6 and 4 in the same way.
     */
    private String getFrameKey(JRootPane root) {
        int style = root.getWindowDecorationStyle();
        if (style == JRootPane.WARNING_DIALOG)
            return strings[2];
        if (style == JRootPane.ERROR_DIALOG)
            return strings[1];
        else
            return strings[0];
    }

    private static String[] decodeStrings() {
        String decoded[] = new String[9];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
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
                    key = 111;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
