/*
 * Paints a component border using the colors held by BasePainter. The two-argument paint draws a
 * horizontal gradient sized from the component, and the sized paint outlines the given area in a
 * UIManager color. UiResourcePainter is the same painter marked as a UIResource.
 */
package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;

public class BorderPainter extends BasePainter {

    /**
     * Built once at class load. UIManager.getColor returns null when nothing is registered under
     * this key.
     */
    private static final String colorKey = decode("");

    public BorderPainter(final Color[] colors) {
        super(colors);
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
        // Passes two less than the width and one less than the height, so a 100 by 30 component
        // gives a 98 by 29 gradient area.
        GradientPainting.paintHorizontalGradient(c, g, getColors(), c.getWidth() - 2, c.getHeight() - 1, 1, 0);
    }

    @Override
    public void paint(Graphics g, JComponent c, int w, int h) {
    	LafSettings.drawBorder(g, UIManager.getColor(colorKey), 0,0, w - 1, h - 1, 7);
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles by index modulo 5; index 7 gives 7 % 5 = 2 and uses the third value,
            // 67.
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 47;
                    break;
            }
            // XOR with the same key restores the character, so one routine both encodes and
            // decodes.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Specialization of <code>BorderPainter</code>
     *
     * Specialized <code>UIResource</code> for <code>BorderPainter</code>
     */
    public static class UiResourcePainter extends BorderPainter implements UIResource {

        /**
         * Swing replaces UIResource values when a look and feel is uninstalled, but keeps values
         * an application set itself.
         */
        public UiResourcePainter(final Color[] colors) {
            super(colors);
        }
        
    } // End UiResourcePainter
}
