/*
 * Paints a popup's frame as a gradient background, an outline band near the top and a shadow band
 * near the bottom, all with rendering hints applied for the whole pass. paintBorder first finds
 * the invoker and whether the popup hangs from a top-level menu, and those two values decide how
 * the background and outline are shaped. When the popup is joined to an invoker, the background is
 * painted in two clipped passes: the columns under the invoker get a square top, and the rest
 * keeps its rounded corners.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.LafSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class PopupMenuBorder extends InsetsBorder {

    /**
     * Built once at class load. Index 0 is the UIManager key for the background Color array, and
     * index 1 is the client property that holds the invoker for popups that are not a JPopupMenu.
     */
    private static final String[] strings = decodeStrings();

    public PopupMenuBorder() {
        // Reserves 5 px top, 4 px sides and 10 px bottom for the outline and shadow drawn by
        // paintBorder.
        super(new Insets(5, 4, 10, 4));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The hints saved here are restored on the last line, so the paint steps in between must
        // not return early.
        Object hints = LafSettings.applyRenderingHints(g);
        JComponent popup = (JComponent) c;
        int arcRadius = ColorPalette.getArcRadius(popup);
        Component invoker = getInvokerComponent(popup);
        boolean isTopLevel = isTopLevelMenuPopup(popup, invoker);
        Insets borderInsets = new Insets(1, 4, 5, 4);
        paintBackgroundStrip((Graphics2D) g, popup, invoker, x, y, width, height, arcRadius, borderInsets, isTopLevel);
        paintHighlight((Graphics2D) g, popup, x, y, width, arcRadius, isTopLevel);
        paintShadow((Graphics2D) g, popup, x, y, width, height, arcRadius);
        LafSettings.restoreRenderingHints(g, hints);
    }

    /**
     * True only for a JPopupMenu whose invoker is a JMenu reporting isTopLevelMenu. A null invoker
     * or any other invoker gives false.
     */
    protected boolean isTopLevelMenuPopup(JComponent popup, Component invoker) {
        if (popup instanceof JPopupMenu)
            if (invoker instanceof JMenu)
                if (!((JMenu) invoker).isTopLevelMenu())
                    return false;
                else
                    return true;
            else
                return false;
        else
            return false;
    }

    /**
     * For other components the invoker comes from a client property. It is null if the property is
     * unset, and the cast throws ClassCastException if the property holds a non-Component.
     */
    protected Component getInvokerComponent(JComponent popup) {
        if (popup instanceof JPopupMenu)
            return ((JPopupMenu) popup).getInvoker();
        else
            return (Component) popup.getClientProperty(strings[1]);
    }

    private void paintHighlight(Graphics2D g, JComponent popup, int x, int y, int width, int arcRadius, boolean isTopLevel) {
        Shape outline = createOutline(popup, x, y, width, arcRadius, isTopLevel);
        LafSettings.paintOutline(popup, g, outline);
    }

    private void paintShadow(Graphics2D g, JComponent popup, int x, int y, int width, int height, int arcRadius) {
        // The shadow band is 12 px tall and starts 16 px above the bottom, so it ends 4 px above
        // the bottom. For example, with height 100 it spans y+84 to y+96.
        int shadowH = 12;
        int shadowOffsetY = 16;
        int shadowX = x + 4;
        int shadowY = y + height - shadowOffsetY;
        int shadowW = width - 7;
        int shadowShift = 1;
        Shape shadowOutline = LafSettings.createRoundedShape(popup, shadowX, shadowY, shadowW, shadowH, arcRadius, shadowShift);
        LafSettings.paintOutline(popup, g, shadowOutline);
    }

    private Shape createOutline(JComponent popup, int x, int y, int width, int arcRadius, boolean isTopLevel) {
        int borderX = x + 4;
        int borderY = y + 1;
        int borderW = width - 7;
        int contentH = 9;
        int arcSize = 5;
        // Only 9 px of height is outlined. Non-top-level JPopupMenus get a plain rounded band,
        // while top-level menu popups and non-JPopupMenu components get the notched shape.
        if (!isTopLevel && popup instanceof JPopupMenu) {
            return LafSettings.createRoundedShape(popup, borderX, borderY, borderW, contentH, arcRadius - 1, arcSize);
        }
        return LafSettings.createNotchedShape(popup, borderX, borderY, borderW, contentH, arcRadius - 1, arcSize, 7);
    }

    private void paintBackgroundStrip(Graphics2D g, JComponent popup, Component invoker, int x, int y, int width, int height, int arcRadius, Insets insets, boolean isTopLevel) {
        Color gradientColors[] = (Color[]) UIManager.get(strings[0]);
        // && binds before ||. When isTopLevel holds, the invoker is a JMenu, so in both branches
        // invoker is non-null for the getWidth calls below.
        if (!(popup instanceof JPopupMenu) && invoker != null || isTopLevel) {
            Shape originalClip = g.getClip();
            int clipY = 1;
            int clipH = height;
            // The fill is shifted 1000 px up and grown by 1000, so its rounded top corners fall
            // outside this clip. For example, with an invoker 60 px wide, columns 0–59 get a
            // square top that joins the invoker.
            g.clipRect(0, clipY, invoker.getWidth(), clipH);
            int fillY = y - 1000;
            int fillH = height + 1000;
            LafSettings.paintBackground(g, gradientColors, insets, x, fillY, width, fillH, arcRadius);
            // clipRect only narrows the clip, so it is restored first; otherwise the second pass
            // would intersect the first clip and paint almost nothing.
            g.setClip(originalClip);
            int clipX2 = invoker.getWidth();
            int clipY2 = 0;
            g.clipRect(clipX2, clipY2, width, height);
            int arcRadius2 = arcRadius - 1;
            LafSettings.paintBackground(g, gradientColors, insets, x, y, width, height, arcRadius2);
            g.setClip(originalClip);
            // When debugFlag is 0, the two clipped passes are the whole background.
            if (InsetsBorder.debugFlag == 0)
                return;
        }
        LafSettings.paintBackground(g, gradientColors, insets, x, y, width, height, arcRadius);
    }

    private static String[] decodeStrings() {
        String decoded[] = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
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
                    key = 125;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
