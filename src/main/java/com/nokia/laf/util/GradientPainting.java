/*
 * Static helpers that paint gradients, bars, shape fills and container backgrounds for Swing
 * components, taking colors either as a Color array or by looking one up in UIManager by key. The
 * ByKey variants fetch and cast the UIManager value, then hand it to the matching array variant.
 * Most array variants return silently when the colors are null, when the Graphics is not a
 * Graphics2D, or, for rectangle painters, when the size is not positive. The drawing itself is
 * done by shared painter instances for gradients, bars, shape fills, shape gradients, tabs and
 * containers. Two lookup keys are decoded once at class load and used by the Default methods.
 */
package com.nokia.laf.util;

import com.nokia.laf.painters.BarPainters;
import com.nokia.laf.painters.ContainerShapes;
import com.nokia.laf.painters.GradientPainters;
import com.nokia.laf.painters.GradientTabPainter;
import com.nokia.laf.painters.ShapeFills;
import com.nokia.laf.painters.ShapeGradients;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class GradientPainting
{
    /**
     * Lookup keys decoded once in the static block: index 1 feeds paintDefaultBarGradient and
     * index 0 feeds paintSplitGradientDefault.
     */
    private static final String[] strings;
    public static int counter = 0;
    
    static {
        final String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        strings = decoded;
    }
    
    // XORs every character with a repeating five-value key
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // Interning returns the pooled String instance, so each decoded key shares identity with
        // any equal string.
        return new String(chars).intern();
    }
    
    /**
     * Note the argument order: this method's n3 and n4 become the pair that
     * paintHorizontalGradient checks for positivity, and n and n2 become the pair handed first to
     * the painter. The other ByKey methods forward their arguments unchanged.
     */
    public static void paintHorizontalGradientByKey(final JComponent component, final Graphics graphics, final String s, final int n, final int n2, final int n3, final int n4) {
        paintHorizontalGradient(component, graphics, (Color[])UIManager.get(s), n3, n4, n, n2);
    }
    
    public static void paintComponentGradientByKey(final JComponent component, final Graphics graphics, final String s) {
        // The component's width and height go into the checked pair and 0,0 into the other, so the
        // gradient covers the whole component from its own origin; a zero-sized component paints
        // nothing.
        paintHorizontalGradient(component, graphics, (Color[])UIManager.get(s), component.getWidth(), component.getHeight(), 0, 0);
    }
    
    public static void paintHorizontalGradient(final JComponent component, final Graphics graphics, final Color[] array, final int n, final int n2, final int n3, final int n4) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        // n and n2 are the extent, as paintComponentGradientByKey shows, so an empty or negative
        // area is skipped before any painter runs.
        if (n <= 0 || n2 <= 0) {
            return;
        }
        // The final true selects the horizontal mode of the shared gradient painter;
        // paintVerticalGradientByKey passes false to the same painter.
        GradientPainters.painter.paint(component, (Graphics2D)graphics, array, n3, n4, n, n2, true);
    }
    
    public static void paintVerticalGradientByKey(final JComponent component, final Graphics graphics, final String s, final int n, final int n2, final int n3, final int n4) {
        final Color[] array = (Color[])UIManager.get(s);
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        if (n3 <= 0 || n4 <= 0) {
            return;
        }
        // Unlike paintVerticalGradient, this goes to the gradient painter rather than the bar
        // painter, with n3 and n4 as the checked size pair.
        GradientPainters.painter.paint(component, (Graphics2D)graphics, array, n, n2, n3, n4, false);
    }
    
    public static void paintVerticalBarByKey(final JComponent component, final Graphics graphics, final String s, final int n, final int n2, final int n3, final int n4) {
        paintVerticalGradient(component, graphics, (Color[])UIManager.get(s), n, n2, n3, n4);
    }
    
    public static void paintVerticalGradient(final JComponent component, final Graphics graphics, final Color[] array, final int n, final int n2, final int n3, final int n4) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        if (n3 <= 0 || n4 <= 0) {
            return;
        }
        BarPainters.painter.paint(component, (Graphics2D)graphics, array, n, n2, n3, n4, false);
    }
    
    public static void paintHorizontalBarByKey(final JComponent component, final Graphics graphics, final String s, final int n, final int n2, final int n3, final int n4) {
        paintHorizontalBar(component, graphics, (Color[])UIManager.get(s), n, n2, n3, n4);
    }
    
    public static void paintHorizontalBar(final JComponent component, final Graphics graphics, final Color[] array, final int n, final int n2, final int n3, final int n4) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        if (n3 <= 0 || n4 <= 0) {
            return;
        }
        // Same bar painter as paintVerticalGradient, with true instead of false as the orientation
        // flag.
        BarPainters.painter.paint(component, (Graphics2D)graphics, array, n, n2, n3, n4, true);
    }
    
    public static void paintShapeGradientByKey(final JComponent component, final Graphics graphics, final String s, final Shape shape) {
        paintShapeGradient(component, graphics, (Color[])UIManager.get(s), shape);
    }
    
    public static void paintShapeGradient(final JComponent component, final Graphics graphics, final Color[] array, final Shape shape) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        final Graphics2D graphics2D = (Graphics2D)graphics;
        final Rectangle bounds = shape.getBounds();
        // Shapes up to 10000 pixels on each side go to the shared fill painter. Larger ones fall
        // back to a plain two-color GradientPaint, which reads array[0] and array[1], so the array
        // needs at least two entries in that case. Example: bounds of 12000x50 take the fallback.
        if (bounds.width <= 10000 && bounds.height <= 10000) {
            ShapeFills.painter.paint(component, graphics2D, array, shape, false);
        }
        else {
            // The painting state and the current Paint are saved first and restored after the
            // fill, so the caller gets the Graphics back as it was.
            final Object saveState = LafSettings.saveState(graphics);
            final Paint paint = graphics2D.getPaint();
            // Runs left to right across the bounds: for x=0 and width=20000 the color goes from
            // array[0] at x=0 to array[1] at x=20000, with y held constant.
            graphics2D.setPaint(new GradientPaint(bounds.x, bounds.y, array[0], bounds.x + bounds.width, bounds.y, array[1]));
            graphics2D.fill(shape);
            graphics2D.setPaint(paint);
            LafSettings.restoreState(graphics, saveState);
        }
    }
    
    public static void paintVerticalShapeGradientByKey(final JComponent component, final Graphics graphics, final String s, final Shape shape) {
        paintVerticalShapeGradient(component, graphics, (Color[])UIManager.get(s), shape);
    }
    
    public static void paintVerticalShapeGradient(final JComponent component, final Graphics graphics, final Color[] array, final Shape shape) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        final Graphics2D graphics2D = (Graphics2D)graphics;
        final Rectangle bounds = shape.getBounds();
        if (bounds.width <= 10000 && bounds.height <= 10000) {
            ShapeFills.painter.paint(component, graphics2D, array, shape, true);
        }
        else {
            final Object saveState = LafSettings.saveState(graphics);
            final Paint paint = graphics2D.getPaint();
            // Top to bottom: only y varies, from bounds.y to bounds.y + bounds.height.
            graphics2D.setPaint(new GradientPaint(bounds.x, bounds.y, array[0], bounds.x, bounds.y + bounds.height, array[1]));
            graphics2D.fill(shape);
            graphics2D.setPaint(paint);
            LafSettings.restoreState(graphics, saveState);
        }
    }
    
    public static void paintContainerBackground(final Container container, final Graphics graphics) {
        if (container == null) {
            return;
        }
        // getLocalBounds gives (0, 0, width, height), so the fill covers the container in its own
        // coordinates.
        paintContainerShape(container, graphics, SwingUtilities.getLocalBounds(container));
    }
    
    public static void paintContainerShape(final Container container, final Graphics graphics, final Shape shape) {
        // A radius of 0 is passed to the rounded variant.
        paintContainerShapeRounded(container, graphics, shape, 0);
    }
    
    public static void paintContainerRounded(final Container container, final Graphics graphics, final int n) {
        paintContainerShapeRounded(container, graphics, SwingUtilities.getLocalBounds(container), n);
    }
    
    public static void paintContainerShapeRounded(final Container container, final Graphics graphics, final Shape shape, final int n) {
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        ContainerShapes.paintShape(container, (Graphics2D)graphics, shape, n);
    }
    
    /**
     * Paints the outline of a shape with the gradient held under a key,
     * from the top of the outline to its bottom.
     */
    public static void paintBorder(final JComponent component, final Graphics graphics, final String s, final Shape shape) {
        // The default BasicStroke has width 1, so the filled area is a one-pixel band along the
        // outline, and the gradient stays on the border only.
        paintVerticalShapeGradientByKey(component, graphics, s, new BasicStroke().createStrokedShape(shape));
    }
    
    public static void paintRoundedShapeByKey(final JComponent component, final Graphics graphics, final String s, final Shape shape) {
        paintRoundedShape(component, graphics, (Color[])UIManager.get(s), shape);
    }
    
    public static void paintRoundedShape(final JComponent component, final Graphics graphics, final Color[] array, final Shape shape) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        // true here and false in paintInsetShape select the two modes of the shared shape-gradient
        // painter.
        ShapeGradients.painter.paint(component, (Graphics2D)graphics, array, shape, true);
    }
    
    public static void paintInsetShapeByKey(final JComponent component, final Graphics graphics, final String s, final Shape shape) {
        paintInsetShape(component, graphics, (Color[])UIManager.get(s), shape);
    }
    
    public static void paintInsetShape(final JComponent component, final Graphics graphics, final Color[] array, final Shape shape) {
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        ShapeGradients.painter.paint(component, (Graphics2D)graphics, array, shape, false);
    }
    
    public static void paintDefaultBarGradient(final JComponent component, final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        paintHorizontalBar(component, graphics, (Color[])UIManager.get(strings[1]), n, n2, n3, n4);
    }
    
    public static void paintStatefulGradientByKey(final JComponent component, final Graphics graphics, final String s, final boolean b, final boolean b2, final boolean b3, final int n, final int n2, final int n3, final int n4) {
        final Color[] array = (Color[])UIManager.get(s);
        if (array == null) {
            return;
        }
        if (!(graphics instanceof Graphics2D)) {
            return;
        }
        if (n3 <= 0 || n4 <= 0) {
            return;
        }
        // The colors and the three flags travel in one Object array in parameter order, with the
        // booleans autoboxed. Changing this order changes what the tab painter receives.
        GradientTabPainter.INSTANCE.paint(component, (Graphics2D)graphics, n, n2, n3, n4, new Object[] { array, b, b2, b3 });
    }
    
    public static void paintSplitGradient(final Graphics graphics, final JComponent component, final Shape shape, final Color[] array) {
        // The array is read without a null check, so callers must pass at least two colors. A
        // missing key in paintSplitGradientByKey throws here.
        final Color color = array[0];
        // First pass: a two-stop gradient of the same color, which is a solid fill of the whole
        // shape.
        paintVerticalShapeGradient(component, graphics, new Color[] { color, color }, shape);
        final Area area = new Area(shape);
        // Removes a band from y=0 down to one third of the shape's height, spanning the
        // component's width. The cast happens before the division, so a height of 31 gives 31/3 =
        // 10. The band is anchored at the component's origin, not at the shape's top.
        area.subtract(new Area(new Rectangle(0, 0, component.getWidth(), (int)shape.getBounds().getHeight() / 3)));
        // The second pass blends from the first color to the second only outside that band, so the
        // top third stays solid.
        paintVerticalShapeGradient(component, graphics, new Color[] { color, array[1] }, area);
    }
    
    public static void paintSplitGradientByKey(final Graphics graphics, final JComponent component, final Shape shape, final String s) {
        paintSplitGradient(graphics, component, shape, (Color[])UIManager.get(s));
    }
    
    public static void paintSplitGradientDefault(final Graphics graphics, final JComponent component, final Shape shape) {
        paintSplitGradient(graphics, component, shape, (Color[])UIManager.get(strings[0]));
    }
}
