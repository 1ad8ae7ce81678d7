/*
 * Paints a tab background through PainterSupport, reading its inputs from extendedCacheKeys: a
 * two-color array, then rotated, right-to-left and centered flags. A rotated tab is drawn in
 * swapped logical coordinates. The method then fills the open side with the component background,
 * lays a vertical gradient and draws a top line in a UIManager color. Unless the tab is centered,
 * it also adds a shadow built with IconTransforms and SplitImageFilter. It reads the shared
 * BasePainter.modeFlag, and may increment it.
 */
package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

import javax.swing.UIManager;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.util.IconTransforms;

public class GradientTabPainter extends PainterSupport {
    /**
     * Shared instance; 16 is the cache size handed to PainterSupport.
     */
    public static final GradientTabPainter INSTANCE = new GradientTabPainter(16);
    
    /**
     * Index 0 names the shadow line color and index 1 the top line color.
     */
    private static final String[] colorKeys = { decode(""), decode("") };

    public GradientTabPainter(int cacheSize) {
        super(cacheSize);
    }

    @Override
    protected void paint(Component c, Graphics g, int width, int height, Object[] extendedCacheKeys) {
        int flag = BasePainter.modeFlag;
        int w = width;
        int h = height;
        Graphics2D g2 = (Graphics2D)g;

        Color[] colors = (Color[])extendedCacheKeys[0];
        // Only Boolean.TRUE counts, so a null flag reads as false.
        boolean rotated = Boolean.TRUE.equals(extendedCacheKeys[1]);
        boolean rtl = Boolean.TRUE.equals(extendedCacheKeys[2]);
        boolean center = Boolean.TRUE.equals(extendedCacheKeys[3]);

        // The rotation and translation send logical (x, y) to device (y, h - x), so once w and h
        // are swapped the tab's top edge lies along the component's left side. A centered rotated
        // tab also flips its direction.
        if (rotated) {
            g2.rotate(-Math.PI / 2);

            g2.translate(-h, 0);

            int tmp = w;
            w = h;
            h = tmp;

            if (center) rtl = !rtl;
        }

        // Paint the background at the open side
        g.setColor(c.getBackground());
        if (rtl) {
            g.fillRect(w - 4, 1, 4, h - 1);
            if (flag != 0)
                g.fillRect(0, 1, 5, h - 1);
        } else
            g.fillRect(0, 1, 5, h - 1);

        // Draw the gradient
        g2.setPaint(new GradientPaint(0, 1, colors[0], 0, h - 1, colors[1]));
        g2.fillRect(rtl?0:1, 0, w, h);

        int offset = 0;

        if (rotated) offset++;

        // For a 60-pixel left-to-right tab the line runs from x = 8 to 60. Right-to-left tabs
        // start at 4, and rotated tabs reach one pixel further.
        int left = rtl ? 0 : 4;
        int right = w + offset;
        left+=4;
        // Draw the top line
        g.setColor(UIManager.getColor(colorKeys[1]));
        g.drawLine(left, 0, right, 0);

        if (!center) {
            // Get a soft shadow
            BufferedImage image = IconTransforms.createImage(w / 2 + 1, h, c.getBackground());

            Graphics ig = image.getGraphics().create();
            ig.setColor(UIManager.getColor(colorKeys[0]));
            ig.drawLine(0, 0, w / 2 + 1, 0);
            ig.dispose();

            SplitImageFilter filter = new SplitImageFilter(w / 2, !rtl);
            Image filteredImage = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), filter));
            g.drawImage(filteredImage, rtl ? 0 : w / 2, 0, w / 2 + 1, h, null);
        }

        // When LafSettings.toggleFlag is set, each paint increments the shared modeFlag, which
        // WaveImageFilter also reads.
        if (LafSettings.toggleFlag) {
            flag++;
            BasePainter.modeFlag = flag;
        }
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
