package com.nokia.laf.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import com.nokia.widgets.buttons.DropDownButton;

/**
 * Static helpers of the look-and-feel: colours, shapes, painting, text layout,
 * component state and the shared flags that the UI delegates read.
 * <p>
 * Where a shape helper takes a side, the side is one of the compass constants of
 * {@link SwingConstants} ({@code NORTH}, {@code EAST}, {@code SOUTH}, {@code WEST}): that
 * side of the shape is kept square and the other corners are rounded. {@code EAST} and
 * {@code WEST} swap for a component laid out right to left.
 */
public final class LafSettings
{
    /** Arc (corner diameter) of the shapes whose callers give none. */
    private static final int DEFAULT_ARC = 10;

    /** Client-property key under which a label keeps its pending highlights. */
    private static final Object HIGHLIGHTS_KEY = new Object();

    /** Flag read by the look-and-feel when it builds its defaults. Starts false. */
    public static boolean inverted;

    /** Flag read by the custom look-and-feel. Starts false. */
    public static boolean invertFlow;

    /** Flag read by the progress controller. Starts false. */
    public static boolean flag;

    /** Flag read by several widgets while they handle events. Always false. */
    public static final boolean enabled = false;

    /** Flag read by the font chooser, drop-down button and search fields. Starts false. */
    public static boolean toggled;

    /** Flag read by the tree table. Starts false. */
    public static boolean DEBUG;

    /** Flag read by the toggle button UI. Always false. */
    public static final boolean debug = false;

    /** Flag read by the folder browser tree. Always false. */
    public static final boolean debugMode = false;

    /** Flag read by the root pane border. Starts false. */
    public static boolean debugToggle;

    /** Flag read by the gradient tab painter. Starts false. */
    public static boolean toggleFlag;

    /** Flag read by the search combo popup. Starts false. */
    public static boolean stateFlag;

    /** Flag read by the IP address field and its filter. Starts false. */
    public static boolean strictMode;

    /** Flag read by the tab button panel. Starts false. */
    public static boolean swapped;

    /** Flag read by the title pane. Starts false. */
    public static boolean alternateMode;

    /** Flag read by the check-box list and tree renderers. Starts false. */
    public static boolean branchToggle;

    /** Flag read by the status bindings. Starts false. */
    public static boolean countChanges;

    /** Flag read by the notification popup. Starts false. */
    public static boolean isTestEnabled;

    private LafSettings() {
    }

    // ------------------------------------------------------------------ colours

    /**
     * Reads a colour from its text, as {@link Color#decode(String)} does.
     * @param s the colour's text
     * @return the colour
     */
    public static Color parseColor(final String s) {
        return Color.decode(s);
    }

    /**
     * Returns the same colour with another alpha.
     * @param color the colour
     * @param alpha the alpha, 0 to 255
     * @return the colour with that alpha
     */
    public static Color withAlpha(final Color color, final int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Returns the same colour with another alpha, as {@link #withAlpha(Color, int)} does.
     * @param color the colour
     * @param alpha the alpha, 0 to 255
     * @return the colour with that alpha
     */
    public static Color deriveColor(final Color color, final int alpha) {
        return withAlpha(color, alpha);
    }

    /**
     * Returns black with the given alpha, the shade of shadows.
     * @param alpha the alpha, 0 to 255
     * @return the shade
     */
    public static Color alphaColor(final int alpha) {
        return new Color(0, 0, 0, alpha);
    }

    /**
     * Looks a colour up in the UI defaults.
     * @param key the key of the colour
     * @return the colour, or null where there is none
     */
    public static Color getColor(final String key) {
        return UIManager.getColor(key);
    }

    /**
     * Looks a colour up in the UI defaults, as {@link #getColor(String)} does.
     * @param key the key of the colour
     * @return the colour, or null where there is none
     */
    public static Color lookupColor(final String key) {
        return getColor(key);
    }

    /**
     * Returns the colour of a table's grid lines.
     * @param table the table, may be null
     * @return the grid colour, or null without a table
     */
    public static Color getGridColor(final JTable table) {
        return table == null ? null : table.getGridColor();
    }

    /**
     * Returns the background of the table shown in a scroll pane, or the viewport's
     * background where the view is no table.
     * @param scrollPane the scroll pane
     * @return the background
     */
    public static Color getTableBackground(final JScrollPane scrollPane) {
        final Component view = scrollPane.getViewport().getView();
        if (view instanceof JTable) {
            return view.getBackground();
        }
        return scrollPane.getViewport().getBackground();
    }

    /**
     * Returns the colour of the frame around a scroll pane: the grid colour of the table
     * it shows, or an edge shade of its background.
     * @param scrollPane the scroll pane
     * @return the frame colour
     */
    public static Color borderColor(final JScrollPane scrollPane) {
        final Component view = scrollPane.getViewport().getView();
        if (view instanceof JTable) {
            return ((JTable)view).getGridColor();
        }
        return edgeColor(scrollPane);
    }

    // ------------------------------------------------------------------ icons

    /**
     * Loads an image icon from a resource, found as {@link Class#getResource(String)}
     * finds it from this class.
     * @param name the resource name
     * @return the icon, or null where there is no such resource
     */
    public static ImageIcon loadIcon(final String name) {
        final URL url = LafSettings.class.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * Tells whether an icon may be replaced by the look-and-feel: it is unset or came
     * from the UI defaults.
     * @param icon the icon
     * @return true if it may be replaced
     */
    public static boolean isReplaceableIcon(final Icon icon) {
        return icon == null || icon instanceof UIResource;
    }

    // ------------------------------------------------------------------ rendering state

    /**
     * Keeps the rendering state of a graphics context (hints, paint, stroke and
     * composite) and turns antialiasing on.
     * @param g the graphics
     * @return the kept state, for {@link #restoreRenderingState(Graphics, Object)}
     */
    public static Object saveRenderingState(final Graphics g) {
        return pushState(g);
    }

    /**
     * Puts back a state kept by {@link #saveRenderingState(Graphics)}.
     * @param g the graphics
     * @param state the kept state
     */
    public static void restoreRenderingState(final Graphics g, final Object state) {
        popState(g, state);
    }

    /**
     * Keeps the rendering state of a graphics context and turns antialiasing on.
     * @param g the graphics
     * @return the kept state, for {@link #restoreState(Graphics, Object)}
     */
    public static Object saveState(final Graphics g) {
        return pushState(g);
    }

    /**
     * Puts back a state kept by {@link #saveState(Graphics)}.
     * @param g the graphics
     * @param state the kept state
     */
    public static void restoreState(final Graphics g, final Object state) {
        popState(g, state);
    }

    /**
     * Keeps the rendering state of a graphics context and turns antialiasing on.
     * @param g the graphics
     * @return the kept state, for {@link #restore(Graphics, Object)}
     */
    public static Object save(final Graphics g) {
        return pushState(g);
    }

    /**
     * Puts back a state kept by {@link #save(Graphics)}.
     * @param g the graphics
     * @param state the kept state
     */
    public static void restore(final Graphics g, final Object state) {
        popState(g, state);
    }

    /**
     * Keeps the rendering state of a graphics context and turns antialiasing on.
     * @param g the graphics
     * @return the kept state, for {@link #restoreRenderingHints(Graphics, Object)}
     */
    public static Object applyRenderingHints(final Graphics g) {
        return pushState(g);
    }

    /**
     * Puts back a state kept by {@link #applyRenderingHints(Graphics)}.
     * @param g the graphics
     * @param state the kept state
     */
    public static void restoreRenderingHints(final Graphics g, final Object state) {
        popState(g, state);
    }

    /**
     * Turns antialiasing on and returns the hint it had before.
     * @param g the graphics
     * @return the former antialiasing hint, for {@link #restoreAntialiasing(Graphics, Object)}
     */
    public static Object setAntialiasing(final Graphics g) {
        if (!(g instanceof Graphics2D)) {
            return null;
        }
        final Graphics2D g2 = (Graphics2D)g;
        final Object old = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return old;
    }

    /**
     * Puts back the antialiasing hint returned by {@link #setAntialiasing(Graphics)}.
     * @param g the graphics
     * @param hint the former hint
     */
    public static void restoreAntialiasing(final Graphics g, final Object hint) {
        if (g instanceof Graphics2D && hint != null) {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
        }
    }

    /**
     * Sets the font and colour of a component on the graphics that paints it.
     * @param g the graphics
     * @param c the component
     */
    public static void applyStyle(final Graphics g, final JComponent c) {
        g.setFont(c.getFont());
        g.setColor(c.getForeground());
    }

    /**
     * Limits painting to the size of a window.
     * @param g the graphics
     * @param windowBounds the window's bounds
     */
    public static void setWindowBounds(final Graphics g, final Rectangle windowBounds) {
        g.clipRect(0, 0, windowBounds.width, windowBounds.height);
    }

    private static Object pushState(final Graphics g) {
        if (!(g instanceof Graphics2D)) {
            return null;
        }
        final Graphics2D g2 = (Graphics2D)g;
        final RenderingState state = new RenderingState(g2);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return state;
    }

    private static void popState(final Graphics g, final Object state) {
        if (g instanceof Graphics2D && state instanceof RenderingState) {
            ((RenderingState)state).restore((Graphics2D)g);
        }
    }

    /** The part of a graphics context's state that the save helpers keep. */
    private static final class RenderingState
    {
        private final RenderingHints hints;
        private final Paint paint;
        private final Stroke stroke;
        private final Composite composite;

        RenderingState(final Graphics2D g) {
            hints = (RenderingHints)g.getRenderingHints().clone();
            paint = g.getPaint();
            stroke = g.getStroke();
            composite = g.getComposite();
        }

        void restore(final Graphics2D g) {
            g.setRenderingHints(hints);
            g.setPaint(paint);
            g.setStroke(stroke);
            g.setComposite(composite);
        }
    }

    // ------------------------------------------------------------------ shapes

    /**
     * Creates a rectangle whose corners are rounded except along one square side.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the side kept square
     * @return the shape
     */
    public static Shape createRoundedShape(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide);
    }

    /**
     * Creates a rectangle whose corners are rounded except along one square side.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the side kept square
     * @return the shape
     */
    public static Shape createCornerShape(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide);
    }

    /**
     * Creates a rectangle whose corners are rounded except along two square sides.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the first side kept square
     * @param otherSquareSide the second side kept square
     * @return the shape
     */
    public static Shape createMixedCornerShape(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide, final int otherSquareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide, otherSquareSide);
    }

    /**
     * Creates the outline of a popup that hangs from its menu: rounded except along two
     * square sides.
     * @param c the popup
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the first side kept square
     * @param otherSquareSide the second side kept square
     * @return the shape
     */
    public static Shape createNotchedShape(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide, final int otherSquareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide, otherSquareSide);
    }

    /**
     * Creates an edge strip of a window frame: rounded except along one square side.
     * @param c the root pane
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the side kept square
     * @return the shape
     */
    public static Shape createEdgeShape(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide);
    }

    /**
     * Creates a rectangle whose corners are rounded except along one square side.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the side kept square
     * @return the shape
     */
    public static Shape roundedRect(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide);
    }

    /**
     * Creates a rectangle whose corners are rounded except along two square sides.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @param squareSide the first side kept square
     * @param otherSquareSide the second side kept square
     * @return the shape
     */
    public static Shape partialRoundedRect(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int squareSide, final int otherSquareSide) {
        return cornerShape(c, x, y, w, h, arc, squareSide, otherSquareSide);
    }

    /**
     * Creates the outline of a rounded frame, drawn inside the given size.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the outer width
     * @param h the outer height
     * @param arc the corner diameter
     * @param inset how much the outline lies inside the right and bottom edges
     * @param roundBottom true to round the lower corners too, false to keep the bottom square
     * @return the shape
     */
    public static Shape roundedOutline(final Component c, final int x, final int y, final int w, final int h,
            final int arc, final int inset, final boolean roundBottom) {
        if (roundBottom) {
            return new RoundRectangle2D.Double(x, y, w - inset, h - inset, arc, arc);
        }
        return cornerShape(c, x, y, w - inset, h - inset, arc, SwingConstants.SOUTH);
    }

    /**
     * Creates a plain rectangle.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @return the shape
     */
    public static Shape plainRect(final Component c, final int x, final int y, final int w, final int h) {
        return new Rectangle2D.Double(x, y, w, h);
    }

    /**
     * Creates a rectangle with all corners rounded.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @return the shape
     */
    public static RectangularShape createRoundShape(final Component c, final int x, final int y, final int w,
            final int h, final int arc) {
        return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
    }

    /**
     * Creates a rectangle with all corners rounded by the default arc.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @return the shape
     */
    public static RectangularShape createRoundShape(final Component c, final int x, final int y, final int w,
            final int h) {
        return createRoundShape(c, x, y, w, h, DEFAULT_ARC);
    }

    /**
     * Creates a rectangle with all corners rounded.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @return the shape
     */
    public static RectangularShape createRoundRect(final Component c, final int x, final int y, final int w,
            final int h, final int arc) {
        return createRoundShape(c, x, y, w, h, arc);
    }

    /**
     * Creates a rectangle with all corners rounded.
     * @param c the component the shape is for
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     * @return the shape
     */
    public static Shape createRoundedArea(final Component c, final int x, final int y, final int w, final int h,
            final int arc) {
        return createRoundShape(c, x, y, w, h, arc);
    }

    /**
     * Creates the default shape of a button: its bounds, rounded by the default arc.
     * @param c the button
     * @return the shape
     */
    public static Shape createDefaultShape(final Component c) {
        return new RoundRectangle2D.Double(0, 0, c.getWidth() - 1, c.getHeight() - 1, DEFAULT_ARC, DEFAULT_ARC);
    }

    /**
     * Creates the outline of a button: its bounds, rounded by the default arc.
     * @param b the button
     * @return the shape
     */
    public static Shape createButtonOutline(final AbstractButton b) {
        return createDefaultShape(b);
    }

    /**
     * Creates the shoulder of a combo box: its bounds less an inset and a top offset,
     * rounded by the default arc. Callers clip it to the part they paint.
     * @param c the component
     * @param inset the inset from the left, right and bottom edges
     * @param top the top edge
     * @return the shape
     */
    public static RectangularShape createShoulderShape(final Component c, final int inset, final int top) {
        return new RoundRectangle2D.Double(inset, top, c.getWidth() - 2 * inset, c.getHeight() - top - inset,
                DEFAULT_ARC, DEFAULT_ARC);
    }

    /**
     * Creates a part of a component as a rectangle whose ends are fully rounded.
     * @param c the component
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @return the shape
     */
    public static RectangularShape getArea(final Component c, final int x, final int y, final int w, final int h) {
        final int arc = Math.min(w, h);
        return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
    }

    /**
     * Creates the whole area of a component as a rectangle whose ends are fully rounded.
     * @param c the component
     * @return the shape
     */
    public static RectangularShape getComponentArea(final Component c) {
        return getArea(c, 0, 0, c.getWidth(), c.getHeight());
    }

    /**
     * Creates the shape of a component: its bounds, rounded by the default arc. The caller
     * may move or resize it with {@link RectangularShape#setFrame(double, double, double, double)}.
     * @param c the component
     * @return the shape
     */
    public static RectangularShape getComponentShape(final Component c) {
        return new RoundRectangle2D.Double(0, 0, c.getWidth(), c.getHeight(), DEFAULT_ARC, DEFAULT_ARC);
    }

    /**
     * Creates a tab standing on the bottom edge of a component: {@code w} wide at its top,
     * {@code h} high, its right end falling off in a curve as far again as it is high.
     * @param g the graphics
     * @param c the component
     * @param w the width of the tab's top
     * @param h the height of the tab
     * @return the path
     */
    public static GeneralPath createPath(final Graphics g, final Component c, final int w, final int h) {
        final int bottom = c.getHeight();
        final int top = bottom - h;
        final GeneralPath path = new GeneralPath();
        path.moveTo(0, bottom);
        path.lineTo(0, top);
        path.lineTo(w, top);
        path.curveTo(w + h / 2f, top, w + h / 2f, bottom, w + h, bottom);
        path.closePath();
        return path;
    }

    /**
     * Returns a rectangle of the given size centred in a box the size of the given bounds,
     * with the box's corner at the origin.
     * @param bounds the bounds whose size is the box
     * @param w the width of the rectangle
     * @param h the height of the rectangle
     * @param rect the rectangle to fill in, or null for a new one
     * @return the rectangle
     */
    public static Rectangle centerRectangle(final Rectangle bounds, final int w, final int h, final Rectangle rect) {
        final Rectangle r = rect == null ? new Rectangle() : rect;
        r.setBounds((bounds.width - w) / 2, (bounds.height - h) / 2, w, h);
        return r;
    }

    /**
     * Sets a rectangle's location and size to zero.
     * @param r the rectangle
     */
    public static void resetRect(final Rectangle r) {
        r.x = 0;
        r.y = 0;
        r.width = 0;
        r.height = 0;
    }

    /**
     * Returns the insets of a component.
     * @param c the component
     * @return a new insets object
     */
    public static Insets computeInsets(final JComponent c) {
        return c.getInsets(new Insets(0, 0, 0, 0));
    }

    /**
     * Builds a rounded rectangle and squares the given sides off: the rounded rectangle is
     * stretched past each square side by its arc and then cut back to the bounds.
     */
    private static Shape cornerShape(final Component c, final double x, final double y, final double w,
            final double h, final double arc, final int... squareSides) {
        final boolean rightToLeft = c != null && !c.getComponentOrientation().isLeftToRight();
        double top = 0;
        double left = 0;
        double bottom = 0;
        double right = 0;
        for (int side : squareSides) {
            if (rightToLeft && side == SwingConstants.EAST) {
                side = SwingConstants.WEST;
            } else if (rightToLeft && side == SwingConstants.WEST) {
                side = SwingConstants.EAST;
            }
            switch (side) {
                case SwingConstants.NORTH:
                    top = arc;
                    break;
                case SwingConstants.EAST:
                    right = arc;
                    break;
                case SwingConstants.SOUTH:
                    bottom = arc;
                    break;
                case SwingConstants.WEST:
                    left = arc;
                    break;
                default:
                    break;
            }
        }
        final RoundRectangle2D rounded = new RoundRectangle2D.Double(x - left, y - top, w + left + right,
                h + top + bottom, arc, arc);
        if (top == 0 && left == 0 && bottom == 0 && right == 0) {
            return rounded;
        }
        final Area area = new Area(rounded);
        area.intersect(new Area(new Rectangle2D.Double(x, y, w, h)));
        return area;
    }

    // ------------------------------------------------------------------ fills and outlines

    /**
     * Fills a rounded rectangle, the given box less its insets, with a top-to-bottom
     * gradient through the given colours.
     * @param g the graphics
     * @param colors the colours, top first
     * @param insets the insets of the filled area within the box
     * @param x the left edge of the box
     * @param y the top edge of the box
     * @param w the width of the box
     * @param h the height of the box
     * @param arc the corner diameter
     */
    public static void paintRoundedGradient(final Graphics2D g, final Color[] colors, final Insets insets,
            final int x, final int y, final int w, final int h, final int arc) {
        fillInsetGradient(g, colors, insets, x, y, w, h, arc);
    }

    /**
     * Fills a rounded rectangle, the given box less its insets, with a top-to-bottom
     * gradient through the given colours.
     * @param g the graphics
     * @param colors the colours, top first
     * @param insets the insets of the filled area within the box
     * @param x the left edge of the box
     * @param y the top edge of the box
     * @param w the width of the box
     * @param h the height of the box
     * @param arc the corner diameter
     */
    public static void paintBackground(final Graphics g, final Color[] colors, final Insets insets, final int x,
            final int y, final int w, final int h, final int arc) {
        if (g instanceof Graphics2D) {
            fillInsetGradient((Graphics2D)g, colors, insets, x, y, w, h, arc);
        }
    }

    /**
     * Fills a rounded rectangle, the given box less its insets, with a top-to-bottom
     * gradient through the given colours.
     * @param g the graphics
     * @param colors the colours, top first
     * @param insets the insets of the filled area within the box
     * @param x the left edge of the box
     * @param y the top edge of the box
     * @param w the width of the box
     * @param h the height of the box
     * @param arc the corner diameter
     */
    public static void fillInsetGradient(final Graphics2D g, final Color[] colors, final Insets insets, final int x,
            final int y, final int w, final int h, final int arc) {
        final int fx = x + insets.left;
        final int fy = y + insets.top;
        final int fw = w - insets.left - insets.right;
        final int fh = h - insets.top - insets.bottom;
        fillVertical(g, colors, new RoundRectangle2D.Double(fx, fy, fw, fh, arc, arc), fy, fh);
    }

    /**
     * Fills a rectangle with a top-to-bottom gradient through the given colours.
     * @param g the graphics
     * @param colors the colours, top first
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void fillGradient(final Graphics2D g, final Color[] colors, final int x, final int y, final int w,
            final int h) {
        fillVertical(g, colors, new Rectangle(x, y, w, h), y, h);
    }

    /**
     * Fills the face of a button, a rectangle rounded by the default arc, with a
     * top-to-bottom gradient through the given colours. Null colours are left out. The
     * button's content area, inside its insets, is left to its text and icon.
     * @param g the graphics
     * @param b the button
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param colors the colours, top first
     */
    public static void fillButton(final Graphics g, final AbstractButton b, final int x, final int y, final int w,
            final int h, final Color[] colors) {
        if (g instanceof Graphics2D) {
            final Area face = new Area(new RoundRectangle2D.Double(x, y, w - 1, h - 1, DEFAULT_ARC, DEFAULT_ARC));
            face.subtract(new Area(SwingUtilities.calculateInnerArea(b, null)));
            fillVertical((Graphics2D)g, colors, face, y, h);
        }
    }

    /**
     * Draws the outline of a button, its edge, in one colour.
     * @param g the graphics
     * @param b the button
     * @param color the colour; nothing is painted without one
     */
    public static void paintButtonFill(final Graphics g, final AbstractButton b, final Color color) {
        if (color == null || !(g instanceof Graphics2D)) {
            return;
        }
        final Graphics2D g2 = (Graphics2D)g;
        final Object state = pushState(g2);
        g2.setColor(color);
        g2.draw(createButtonOutline(b));
        popState(g2, state);
    }

    /**
     * Draws the rounded outline of a button, in an edge shade of its background.
     * @param g the graphics
     * @param b the button
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void drawButtonOutline(final Graphics g, final AbstractButton b, final int x, final int y,
            final int w, final int h) {
        if (!(g instanceof Graphics2D)) {
            return;
        }
        final Graphics2D g2 = (Graphics2D)g;
        final Object state = pushState(g2);
        g2.setColor(edgeColor(b));
        g2.draw(new RoundRectangle2D.Double(x, y, w - 1, h - 1, DEFAULT_ARC, DEFAULT_ARC));
        popState(g2, state);
    }

    /**
     * Paints a soft shadow along the bottom edge of a button.
     * @param g the graphics
     * @param b the button
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void paintDropShadow(final Graphics g, final AbstractButton b, final int x, final int y,
            final int w, final int h) {
        final Color old = g.getColor();
        final int inset = DEFAULT_ARC / 2;
        g.setColor(alphaColor(32));
        g.drawLine(x + inset, y + h - 1, x + w - 1 - inset, y + h - 1);
        g.setColor(alphaColor(16));
        g.drawLine(x + inset + 1, y + h, x + w - 2 - inset, y + h);
        g.setColor(old);
    }

    /**
     * Fills the corners outside a rectangle rounded by the default arc with a colour, so
     * that the inside looks rounded against it.
     * @param g the graphics
     * @param color the colour of the corners
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void fillRoundBackground(final Graphics g, final Color color, final int x, final int y,
            final int w, final int h) {
        if (!(g instanceof Graphics2D)) {
            return;
        }
        final Graphics2D g2 = (Graphics2D)g;
        final Object state = pushState(g2);
        final Area corners = new Area(new Rectangle(x, y, w, h));
        corners.subtract(new Area(new RoundRectangle2D.Double(x, y, w, h, DEFAULT_ARC, DEFAULT_ARC)));
        g2.setColor(color);
        g2.fill(corners);
        popState(g2, state);
    }

    /**
     * Draws a rounded rectangle in a colour, antialiased.
     * @param g the graphics
     * @param color the colour
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     */
    public static void drawBorder(final Graphics g, final Color color, final int x, final int y, final int w,
            final int h, final int arc) {
        final Object state = pushState(g);
        g.setColor(color);
        g.drawRoundRect(x, y, w, h, arc, arc);
        popState(g, state);
    }

    /**
     * Draws a rectangle in a colour, as {@link Graphics#drawRect(int, int, int, int)} does.
     * @param g the graphics
     * @param color the colour
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void drawFrame(final Graphics g, final Color color, final int x, final int y, final int w,
            final int h) {
        g.setColor(color);
        g.drawRect(x, y, w, h);
    }

    /**
     * Draws a bevel: the top and left edges in one colour, the bottom and right edges in
     * another.
     * @param g the graphics
     * @param topLeft the colour of the top and left edges
     * @param bottomRight the colour of the bottom and right edges
     * @param x the left edge
     * @param y the top edge
     * @param w the width, as for {@link Graphics#drawRect(int, int, int, int)}
     * @param h the height, as for {@link Graphics#drawRect(int, int, int, int)}
     */
    public static void drawBevel(final Graphics g, final Color topLeft, final Color bottomRight, final int x,
            final int y, final int w, final int h) {
        g.setColor(topLeft);
        g.drawLine(x, y, x + w - 1, y);
        g.drawLine(x, y + 1, x, y + h - 1);
        g.setColor(bottomRight);
        g.drawLine(x, y + h, x + w, y + h);
        g.drawLine(x + w, y, x + w, y + h - 1);
    }

    /**
     * Draws a rectangle in the current colour, its four corner pixels left out.
     * @param g the graphics
     * @param x the left edge
     * @param y the top edge
     * @param w the width, as for {@link Graphics#drawRect(int, int, int, int)}
     * @param h the height, as for {@link Graphics#drawRect(int, int, int, int)}
     */
    public static void drawRoundRect(final Graphics g, final int x, final int y, final int w, final int h) {
        g.drawLine(x + 1, y, x + w - 1, y);
        g.drawLine(x + 1, y + h, x + w - 1, y + h);
        g.drawLine(x, y + 1, x, y + h - 1);
        g.drawLine(x + w, y + 1, x + w, y + h - 1);
    }

    /**
     * Draws a shape in an edge shade of a component's background, antialiased.
     * @param c the component
     * @param g the graphics
     * @param outline the shape
     */
    public static void paintOutline(final JComponent c, final Graphics2D g, final Shape outline) {
        final Object state = pushState(g);
        g.setColor(edgeColor(c));
        g.draw(outline);
        popState(g, state);
    }

    /**
     * Draws a faint light line along the top of a window frame, between its rounded corners.
     * @param g the graphics
     * @param rootPane the root pane
     * @param x the left edge
     * @param y the line's row
     * @param w the width
     * @param arc the corner diameter
     */
    public static void paintTopHighlight(final Graphics2D g, final JRootPane rootPane, final int x, final int y,
            final int w, final int arc) {
        final Color old = g.getColor();
        g.setColor(withAlpha(Color.WHITE, 128));
        g.drawLine(x + arc / 2, y, x + w - 1 - arc / 2, y);
        g.setColor(old);
    }

    /**
     * Draws a horizontal line in the current colour.
     * @param g the graphics
     * @param x the left end
     * @param y the row
     * @param w the length
     */
    public static void paintSeparator(final Graphics2D g, final int x, final int y, final int w) {
        g.drawLine(x, y, x + w - 1, y);
    }

    /**
     * Draws the rounded frame of a spinner in an edge shade of its background.
     * @param g the graphics
     * @param spinner the spinner
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param arc the corner diameter
     */
    public static void paintSpinnerBorder(final Graphics2D g, final JSpinner spinner, final int x, final int y,
            final int w, final int h, final int arc) {
        drawBorder(g, edgeColor(spinner), x, y, w - 1, h - 1, arc);
    }

    /**
     * Draws a dashed focus rectangle in the current colour.
     * @param g the graphics
     * @param r the rectangle
     */
    public static void paintFocusBorder(final Graphics2D g, final Rectangle r) {
        BasicGraphicsUtils.drawDashedRect(g, r.x, r.y, r.width, r.height);
    }

    /**
     * Draws a softly rounded focus outline in the current colour, antialiased.
     * @param g the graphics
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     */
    public static void paintFocusOutline(final Graphics g, final int x, final int y, final int w, final int h) {
        paintFocusOutline(g, null, x, y, w, h, null);
    }

    /**
     * Draws a softly rounded focus outline, antialiased.
     * @param g the graphics
     * @param c the component that has the focus
     * @param x the left edge
     * @param y the top edge
     * @param w the width
     * @param h the height
     * @param color the colour, or null for the current colour
     */
    public static void paintFocusOutline(final Graphics g, final Component c, final int x, final int y, final int w,
            final int h, final Color color) {
        if (w <= 0 || h <= 0) {
            return;
        }
        final Object state = pushState(g);
        final Color old = g.getColor();
        if (color != null) {
            g.setColor(color);
        }
        g.drawRoundRect(x, y, w - 1, h - 1, 4, 4);
        g.setColor(old);
        popState(g, state);
    }

    /**
     * Fills a small downward triangle, the marker of an editable cell, in a component's
     * foreground.
     * @param g the graphics
     * @param c the component
     * @param x the marker's left edge
     * @param y the marker's vertical centre
     * @param size the marker's width
     */
    public static void paintMarker(final Graphics g, final JComponent c, final int x, final int y, final int size) {
        final Color old = g.getColor();
        g.setColor(c.getForeground());
        fillArrow(g, x, y, size);
        g.setColor(old);
    }

    /**
     * Fills a small downward arrow near the right edge of a component, in its foreground
     * (faded while it is disabled).
     * @param g the graphics
     * @param c the component
     * @param dx the arrow's horizontal centre, from the component's right edge
     * @param dy the arrow's vertical offset from the component's middle
     */
    public static void paintDropDownDecoration(final Graphics2D g, final JComponent c, final int dx, final int dy) {
        final Color old = g.getColor();
        final Color fg = c.getForeground();
        g.setColor(c.isEnabled() ? fg : withAlpha(fg, fg.getAlpha() / 2));
        final int size = 7;
        fillArrow(g, c.getWidth() + dx - size / 2, c.getHeight() / 2 + dy, size);
        g.setColor(old);
    }

    /**
     * Paints the hover highlight of a row: a faint rounded band across the row and a
     * slightly stronger rounded outline around the row's content, both in shades of the
     * component's foreground.
     * @param g the graphics
     * @param c the component that renders the row
     * @param x the left edge of the row
     * @param y the top edge of the row
     * @param w the width of the row
     * @param h the height of the row
     * @param content the area of the row's content
     */
    public static void paintHoverHighlight(final Graphics g, final Component c, final int x, final int y,
            final int w, final int h, final Rectangle content) {
        final Color fg = c.getForeground();
        if (fg == null || w <= 0 || h <= 0) {
            return;
        }
        final Object state = pushState(g);
        final Color old = g.getColor();
        g.setColor(withAlpha(fg, fg.getAlpha() / 16));
        g.fillRoundRect(x, y, w, h, DEFAULT_ARC, DEFAULT_ARC);
        if (content != null && content.width > 0 && content.height > 0) {
            g.setColor(withAlpha(fg, fg.getAlpha() / 6));
            g.drawRoundRect(content.x, content.y, content.width, content.height, DEFAULT_ARC, DEFAULT_ARC);
        }
        g.setColor(old);
        popState(g, state);
    }

    /**
     * Paints a line after the text of a label, from the end of its text and icon to the
     * edge of its content area, half way down: a separator label.
     * @param g the graphics
     * @param c the label
     * @param text the label's text
     * @param icon the label's icon
     * @param textPosition the horizontal position of the text against the icon
     * @param contentRect the content area
     * @param iconRect the laid-out icon
     * @param gap the gap between icon, text and line
     */
    public static void paintDecoration(final Graphics g, final JComponent c, final String text, final Icon icon,
            final int textPosition, final Rectangle contentRect, final Rectangle iconRect, final int gap) {
        final FontMetrics fm = g.getFontMetrics();
        int textWidth = 0;
        if (text != null) {
            for (final String line : splitLines(text)) {
                textWidth = Math.max(textWidth, SwingUtilities.computeStringWidth(fm, line));
            }
        }
        final boolean leftToRight = c.getComponentOrientation().isLeftToRight();
        final int position = resolve(textPosition, leftToRight);
        final boolean hasIcon = icon != null && iconRect.width > 0;
        int start;
        if (!hasIcon) {
            start = contentRect.x + textWidth;
        } else if (position == SwingConstants.LEFT) {
            start = iconRect.x + iconRect.width;
        } else if (position == SwingConstants.RIGHT) {
            start = iconRect.x + iconRect.width + gap + textWidth;
        } else {
            start = Math.max(iconRect.x + iconRect.width, iconRect.x + (iconRect.width + textWidth) / 2);
        }
        if (textWidth > 0 || hasIcon) {
            start += gap;
        }
        final int end = contentRect.x + contentRect.width - 1;
        if (start >= end) {
            return;
        }
        final int y = contentRect.y + contentRect.height / 2;
        final Color old = g.getColor();
        final Color fg = c.getForeground();
        g.setColor(withAlpha(fg, fg.getAlpha() / 3));
        g.drawLine(start, y, end, y);
        g.setColor(old);
    }

    private static void fillArrow(final Graphics g, final int x, final int y, final int size) {
        final int half = Math.max(1, size / 2);
        final int top = y - half / 2;
        g.fillPolygon(new int[] {x, x + size, x + size / 2}, new int[] {top, top, top + half}, 3);
    }

    private static Color edgeColor(final Component c) {
        final Color bg = c.getBackground();
        return bg == null ? Color.GRAY : bg.darker();
    }

    /** Fills a shape with a top-to-bottom gradient through the non-null colours. */
    private static void fillVertical(final Graphics2D g, final Color[] colors, final Shape shape, final int top,
            final int height) {
        if (colors == null || height <= 0) {
            return;
        }
        final List<Color> stops = new ArrayList<>();
        for (final Color color : colors) {
            if (color != null) {
                stops.add(color);
            }
        }
        if (stops.isEmpty()) {
            return;
        }
        final Paint paint;
        if (stops.size() == 1) {
            paint = stops.get(0);
        } else if (stops.size() == 2) {
            paint = new GradientPaint(0, top, stops.get(0), 0, top + height, stops.get(1));
        } else {
            final float[] fractions = new float[stops.size()];
            for (int i = 0; i < fractions.length; i++) {
                fractions[i] = (float)i / (fractions.length - 1);
            }
            paint = new LinearGradientPaint(0, top, 0, top + height, fractions, stops.toArray(new Color[0]));
        }
        final Object state = pushState(g);
        g.setPaint(paint);
        g.fill(shape);
        popState(g, state);
    }

    // ------------------------------------------------------------------ tables and trees

    /**
     * Paints a table's background into an area below its rows: rows continue there with
     * every second one a shade darker.
     * @param g the graphics
     * @param table the table
     * @param bounds the area to paint
     */
    public static void paintBackground(final Graphics g, final JTable table, final Rectangle bounds) {
        final Color bg = table.getBackground();
        if (bg == null) {
            return;
        }
        final Color old = g.getColor();
        g.setColor(bg);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        final int rowHeight = table.getRowHeight();
        if (rowHeight > 0) {
            g.setColor(new Color(bg.getRed() * 19 / 20, bg.getGreen() * 19 / 20, bg.getBlue() * 19 / 20,
                    bg.getAlpha()));
            final int end = bounds.y + bounds.height;
            int row = table.getRowCount();
            for (int y = row * rowHeight; y < end; y += rowHeight, row++) {
                if (row % 2 == 1 && y + rowHeight > bounds.y) {
                    g.fillRect(bounds.x, y, bounds.width, rowHeight);
                }
            }
        }
        g.setColor(old);
    }

    /**
     * Carries a table's vertical grid lines on through a shape of the scroll pane around
     * it, such as the rounded strips above and below the rows.
     * @param g the graphics, in the scroll pane's coordinates
     * @param table the table
     * @param shape the area to paint in
     */
    public static void paintTableArea(final Graphics2D g, final JTable table, final Shape shape) {
        if (!table.getShowVerticalLines()) {
            return;
        }
        final Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
        if (scrollPane == null) {
            return;
        }
        final Shape clip = g.getClip();
        final Color old = g.getColor();
        g.clip(shape);
        g.setColor(table.getGridColor());
        final Rectangle bounds = shape.getBounds();
        int x = 0;
        final TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount() - 1; i++) {
            x += columns.getColumn(i).getWidth();
            final int lineX = SwingUtilities.convertPoint(table, x - 1, 0, scrollPane).x;
            g.drawLine(lineX, bounds.y, lineX, bounds.y + bounds.height);
        }
        g.setColor(old);
        g.setClip(clip);
    }

    /**
     * Carries a table's vertical grid lines on below its last row, through the given area
     * of its viewport.
     * @param g the graphics, in the viewport's coordinates
     * @param table the table
     * @param bounds the area of the viewport
     */
    public static void paintTableGrid(final Graphics g, final JTable table, final Rectangle bounds) {
        if (!table.getShowVerticalLines()) {
            return;
        }
        final int top = Math.max(bounds.y, table.getY() + table.getHeight());
        final int bottom = bounds.y + bounds.height;
        if (top >= bottom) {
            return;
        }
        final Color old = g.getColor();
        g.setColor(table.getGridColor());
        int x = table.getX();
        final TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            x += columns.getColumn(i).getWidth();
            g.drawLine(x - 1, top, x - 1, bottom - 1);
        }
        g.setColor(old);
    }

    /**
     * Tells whether a disabled table paints the disabled background: it does unless the
     * application gave it a background of its own.
     * @param table the table
     * @return true if it paints the disabled background
     */
    public static boolean usesDisabledBackground(final JTable table) {
        return table.getBackground() == null || table.getBackground() instanceof UIResource;
    }

    /**
     * Draws a text centred in the visible part of an empty tree, in a faded foreground.
     * @param g the graphics
     * @param tree the tree
     * @param text the text; nothing is drawn without one
     */
    public static void paintEmptyText(final Graphics g, final JTree tree, final String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        final Color old = g.getColor();
        g.setFont(tree.getFont());
        final FontMetrics fm = g.getFontMetrics();
        final Rectangle visible = tree.getVisibleRect();
        final Color fg = tree.getForeground();
        g.setColor(withAlpha(fg, fg.getAlpha() / 2));
        final int x = visible.x + (visible.width - SwingUtilities.computeStringWidth(fm, text)) / 2;
        final int y = visible.y + (visible.height - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(text, x, y);
        g.setColor(old);
    }

    /**
     * Sets the hand cursor on a component whose part under the mouse can be clicked.
     * @param c the component
     */
    public static void setClickable(final Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Takes the cursor set by {@link #setClickable(Component)} off again.
     * @param c the component
     */
    public static void clearClickable(final Component c) {
        c.setCursor(null);
    }

    /**
     * Sets the text cursor on a table whose cell under the mouse can be edited.
     * @param table the table
     */
    public static void setEditCursor(final JTable table) {
        table.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    }

    /**
     * Takes a cursor set on a table off again.
     * @param table the table
     */
    public static void resetCursor(final JTable table) {
        table.setCursor(null);
    }

    // ------------------------------------------------------------------ text

    /**
     * Splits a text into its lines, at each line feed, carriage return or the pair of them.
     * @param text the text
     * @return the lines, at least one
     */
    public static String[] splitLines(final String text) {
        final List<String> lines = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            final char ch = text.charAt(i);
            if (ch == '\n' || ch == '\r') {
                lines.add(text.substring(start, i));
                if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
            i++;
        }
        lines.add(text.substring(start));
        return lines.toArray(new String[0]);
    }

    /**
     * Clips a text at its end to fit a width, as Swing clips the text of a label.
     * @param text the text
     * @param fm the metrics of the font
     * @param width the width available
     * @return the text, clipped where it does not fit
     */
    public static String clipString(final String text, final FontMetrics fm, final int width) {
        if (text == null || SwingUtilities.computeStringWidth(fm, text) <= width) {
            return text;
        }
        return SwingUtilities.layoutCompoundLabel(fm, text, null, SwingConstants.CENTER, SwingConstants.LEFT,
                SwingConstants.CENTER, SwingConstants.RIGHT, new Rectangle(0, 0, Math.max(width, 1), fm.getHeight()),
                new Rectangle(), new Rectangle(), 0);
    }

    /**
     * Clips a text to fit a width, with Swing's clip mark, at the given place: at its start
     * for {@code LEFT} or {@code LEADING} (the end stays), in its middle for {@code CENTER}
     * (both ends stay), and at its end otherwise.
     * @param text the text
     * @param fm the metrics of the font
     * @param width the width available
     * @param position where the text is clipped
     * @return the text, clipped where it does not fit
     */
    public static String clipString(final String text, final FontMetrics fm, final int width, final int position) {
        if (text == null || SwingUtilities.computeStringWidth(fm, text) <= width) {
            return text;
        }
        final boolean atStart = position == SwingConstants.LEFT || position == SwingConstants.LEADING;
        if (!atStart && position != SwingConstants.CENTER) {
            return clipString(text, fm, width);
        }
        // Swing clips to its mark alone where no character fits beside it
        final String mark = clipString(text, fm, 1);
        final int available = width - SwingUtilities.computeStringWidth(fm, mark);
        if (available <= 0) {
            return mark;
        }
        if (atStart) {
            int begin = text.length();
            while (begin > 0 && SwingUtilities.computeStringWidth(fm, text.substring(begin - 1)) <= available) {
                begin--;
            }
            return mark + text.substring(begin);
        }
        int head = 0;
        int tail = text.length();
        boolean takeHead = true;
        while (head < tail) {
            final String next = takeHead
                    ? text.substring(0, head + 1) + text.substring(tail)
                    : text.substring(0, head) + text.substring(tail - 1);
            if (SwingUtilities.computeStringWidth(fm, next) > available) {
                break;
            }
            if (takeHead) {
                head++;
            } else {
                tail--;
            }
            takeHead = !takeHead;
        }
        return text.substring(0, head) + mark + text.substring(tail);
    }

    /**
     * Lays out the icon and text of a label-like component, as Swing lays out a compound
     * label, with a text of the given height (all its lines together).
     * @param c the component, whose orientation resolves leading and trailing
     * @param fm the metrics of the font
     * @param text the text
     * @param icon the icon
     * @param verticalAlignment the vertical alignment of icon and text in the view
     * @param horizontalAlignment the horizontal alignment of icon and text in the view
     * @param verticalTextPosition the vertical position of the text against the icon
     * @param horizontalTextPosition the horizontal position of the text against the icon
     * @param viewR the area to lay out in
     * @param iconR set to the icon's place
     * @param textR set to the text's place
     * @param gap the gap between icon and text
     * @param textHeight the height of the text
     * @param clip true to clip a text that does not fit
     * @return the text, clipped where asked and needed
     */
    public static String layoutCompoundLabel(final JComponent c, final FontMetrics fm, final String text,
            final Icon icon, final int verticalAlignment, final int horizontalAlignment,
            final int verticalTextPosition, final int horizontalTextPosition, final Rectangle viewR,
            final Rectangle iconR, final Rectangle textR, final int gap, final int textHeight, final boolean clip) {
        final boolean leftToRight = c == null || c.getComponentOrientation().isLeftToRight();
        final int hAlign = resolve(horizontalAlignment, leftToRight);
        final int hTextPos = resolve(horizontalTextPosition, leftToRight);
        if (icon != null) {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();
        } else {
            iconR.width = 0;
            iconR.height = 0;
        }
        String shown = text;
        final boolean hasText = text != null && !text.isEmpty();
        final int textGap = hasText && icon != null ? gap : 0;
        if (hasText) {
            textR.width = SwingUtilities.computeStringWidth(fm, text);
            textR.height = textHeight;
            if (clip) {
                final int available = hTextPos == SwingConstants.CENTER
                        ? viewR.width : viewR.width - (iconR.width + textGap);
                if (textR.width > available) {
                    shown = clipString(text, fm, available);
                    textR.width = SwingUtilities.computeStringWidth(fm, shown);
                }
            }
        } else {
            textR.width = 0;
            textR.height = 0;
        }

        // text against the icon, the icon at the origin
        if (verticalTextPosition == SwingConstants.TOP) {
            textR.y = hTextPos != SwingConstants.CENTER ? 0 : -(textR.height + textGap);
        } else if (verticalTextPosition == SwingConstants.BOTTOM) {
            textR.y = hTextPos != SwingConstants.CENTER ? iconR.height - textR.height : iconR.height + textGap;
        } else {
            textR.y = iconR.height / 2 - textR.height / 2;
        }
        if (hTextPos == SwingConstants.LEFT) {
            textR.x = -(textR.width + textGap);
        } else if (hTextPos == SwingConstants.CENTER) {
            textR.x = iconR.width / 2 - textR.width / 2;
        } else {
            textR.x = iconR.width + textGap;
        }

        // the pair of them in the view
        final int left = Math.min(0, textR.x);
        final int right = Math.max(iconR.width, textR.x + textR.width);
        final int top = Math.min(0, textR.y);
        final int bottom = Math.max(iconR.height, textR.y + textR.height);
        final int dx;
        if (hAlign == SwingConstants.LEFT) {
            dx = viewR.x - left;
        } else if (hAlign == SwingConstants.RIGHT) {
            dx = viewR.x + viewR.width - right;
        } else {
            dx = viewR.x + viewR.width / 2 - (left + (right - left) / 2);
        }
        final int dy;
        if (verticalAlignment == SwingConstants.TOP) {
            dy = viewR.y - top;
        } else if (verticalAlignment == SwingConstants.BOTTOM) {
            dy = viewR.y + viewR.height - bottom;
        } else {
            dy = viewR.y + viewR.height / 2 - (top + (bottom - top) / 2);
        }
        iconR.x = dx;
        iconR.y = dy;
        textR.x += dx;
        textR.y += dy;
        return shown;
    }

    /**
     * Lays out a label in its own area (its size less its insets): the view, icon and text
     * rectangles are filled in, the text being as high as all its lines.
     * @param label the label
     * @param fm the metrics of its font
     * @param viewR set to the label's area
     * @param iconR set to the icon's place
     * @param textR set to the widest line's place
     * @param clip true to clip a line that does not fit
     * @return the widest line, clipped where asked and needed
     */
    public static String layoutLabel(final JLabel label, final FontMetrics fm, final Rectangle viewR,
            final Rectangle iconR, final Rectangle textR, final boolean clip) {
        final Insets insets = label.getInsets();
        viewR.setBounds(insets.left, insets.top, label.getWidth() - insets.left - insets.right,
                label.getHeight() - insets.top - insets.bottom);
        final Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        final String text = label.getText();
        String widest = text;
        int lineCount = 1;
        if (text != null) {
            final String[] lines = splitLines(text);
            lineCount = lines.length;
            int widestWidth = -1;
            for (final String line : lines) {
                final int lineWidth = SwingUtilities.computeStringWidth(fm, line);
                if (lineWidth > widestWidth) {
                    widestWidth = lineWidth;
                    widest = line;
                }
            }
        }
        return layoutCompoundLabel(label, fm, widest, icon, label.getVerticalAlignment(),
                label.getHorizontalAlignment(), label.getVerticalTextPosition(), label.getHorizontalTextPosition(),
                viewR, iconR, textR, label.getIconTextGap(), fm.getHeight() * lineCount, clip);
    }

    /**
     * Draws a line of a label's text in the label's foreground, its mnemonic underlined.
     * @param label the label
     * @param g the graphics
     * @param text the line
     * @param x the left end
     * @param y the baseline
     * @param mnemonic the mnemonic character, or 0 for none
     * @param mnemonicIndex the index of the mnemonic in the line, or -1 to find it
     * @return true if the mnemonic was underlined in this line
     */
    public static boolean drawString(final JLabel label, final Graphics g, final String text, final int x,
            final int y, final int mnemonic, final int mnemonicIndex) {
        g.setColor(label.getForeground());
        final int index = mnemonicIndex(text, mnemonic, mnemonicIndex);
        if (g instanceof Graphics2D) {
            BasicGraphicsUtils.drawStringUnderlineCharAt(label, (Graphics2D)g, text, index, x, y);
        } else {
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
        }
        return index >= 0;
    }

    /**
     * Draws a line of text in the current colour, its mnemonic underlined.
     * @param g the graphics
     * @param text the line
     * @param mnemonic the mnemonic character, or 0 for none
     * @param x the left end
     * @param y the baseline
     * @param mnemonicIndex the index of the mnemonic in the line, or -1 to find it
     * @return true if the mnemonic was underlined in this line
     */
    public static boolean drawStringWithMnemonic(final Graphics g, final String text, final int mnemonic,
            final int x, final int y, final int mnemonicIndex) {
        final int index = mnemonicIndex(text, mnemonic, mnemonicIndex);
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
        return index >= 0;
    }

    /**
     * Draws a line of text in the current colour with a part of it highlighted: a faint
     * band of the same colour lies behind the characters from {@code start} to {@code end}.
     * @param g the graphics
     * @param text the line
     * @param x the left end
     * @param y the baseline
     * @param mnemonicIndex the index of the character to underline, or -1 for none
     * @param start the first highlighted character
     * @param end the index after the last highlighted character
     * @return true if a character was underlined
     */
    public static boolean drawHighlightedString(final Graphics g, final String text, final int x, final int y,
            final int mnemonicIndex, final int start, final int end) {
        final FontMetrics fm = g.getFontMetrics();
        final int from = Math.max(0, Math.min(start, text.length()));
        final int to = Math.max(from, Math.min(end, text.length()));
        final Color color = g.getColor();
        if (to > from) {
            final int bandX = x + SwingUtilities.computeStringWidth(fm, text.substring(0, from));
            final int bandWidth = SwingUtilities.computeStringWidth(fm, text.substring(from, to));
            g.setColor(withAlpha(color, color.getAlpha() / 4));
            g.fillRect(bandX, y - fm.getAscent(), bandWidth, fm.getHeight());
            g.setColor(color);
        }
        final int index = mnemonicIndex >= 0 && mnemonicIndex < text.length() ? mnemonicIndex : -1;
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
        return index >= 0;
    }

    /**
     * Draws the text of a button in a colour, with a shadow copy behind it.
     * @param g the graphics
     * @param text the text
     * @param mnemonicIndex the index of the character to underline, or -1 for none
     * @param x the left end
     * @param y the baseline
     * @param color the text colour, or null for the current colour
     * @param shadow the shadow colour, or null for no shadow
     * @param shadowOffset how many pixels below the text the shadow lies (above where negative)
     */
    public static void drawText(final Graphics g, final String text, final int mnemonicIndex, final int x,
            final int y, final Color color, final Color shadow, final int shadowOffset) {
        if (shadow != null) {
            final Color old = g.getColor();
            g.setColor(shadow);
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, -1, x, y + shadowOffset);
            g.setColor(old);
        }
        if (color != null) {
            g.setColor(color);
        }
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x, y);
    }

    private static int mnemonicIndex(final String text, final int mnemonic, final int index) {
        if (text == null || mnemonic == 0) {
            return -1;
        }
        if (index >= 0 && index < text.length()
                && Character.toUpperCase(text.charAt(index)) == Character.toUpperCase((char)mnemonic)) {
            return index;
        }
        final char upper = Character.toUpperCase((char)mnemonic);
        for (int i = 0; i < text.length(); i++) {
            if (Character.toUpperCase(text.charAt(i)) == upper) {
                return i;
            }
        }
        return -1;
    }

    private static int resolve(final int position, final boolean leftToRight) {
        if (position == SwingConstants.LEADING) {
            return leftToRight ? SwingConstants.LEFT : SwingConstants.RIGHT;
        }
        if (position == SwingConstants.TRAILING) {
            return leftToRight ? SwingConstants.RIGHT : SwingConstants.LEFT;
        }
        return position;
    }

    // ------------------------------------------------------------------ label highlights

    /**
     * Marks a range of a label's text to be highlighted with a colour. The marks are painted
     * behind the text by the label's next {@link #paintBackground(Graphics, JComponent)} and
     * used up by it.
     * @param label the label
     * @param start the first highlighted character
     * @param end the index after the last highlighted character
     * @param color the colour of the highlight
     */
    public static void addHighlight(final JLabel label, final int start, final int end, final Color color) {
        highlightRange(label, start, end, color);
    }

    /**
     * Marks a range of a label's text to be highlighted, as
     * {@link #addHighlight(JLabel, int, int, Color)} does.
     * @param label the label
     * @param start the first highlighted character
     * @param end the index after the last highlighted character
     * @param highlight the paint of the highlight
     */
    public static void highlight(final JLabel label, final int start, final int end, final Paint highlight) {
        highlightRange(label, start, end, highlight);
    }

    /**
     * Marks a range of a label's text to be highlighted, as
     * {@link #addHighlight(JLabel, int, int, Color)} does.
     * @param label the label
     * @param start the first highlighted character
     * @param end the index after the last highlighted character
     * @param highlight the paint of the highlight
     */
    @SuppressWarnings("unchecked")
    public static void highlightRange(final JLabel label, final int start, final int end, final Paint highlight) {
        if (highlight == null || end <= start) {
            return;
        }
        List<TextHighlight> marks = (List<TextHighlight>)label.getClientProperty(HIGHLIGHTS_KEY);
        if (marks == null) {
            marks = new ArrayList<>();
            label.putClientProperty(HIGHLIGHTS_KEY, marks);
        }
        for (final TextHighlight mark : marks) {
            if (mark.start == start && mark.end == end && mark.paint.equals(highlight)) {
                return;
            }
        }
        marks.add(new TextHighlight(start, end, highlight));
    }

    /**
     * Marks each place where a search text occurs in a label's text, ignoring case, to be
     * highlighted in a faint shade of the label's foreground.
     * @param label the label
     * @param search the search text
     */
    public static void applyStyle(final JLabel label, final String search) {
        final String text = label.getText();
        if (text == null || search == null || search.isEmpty()) {
            return;
        }
        final Color fg = label.getForeground();
        final Color shade = withAlpha(fg, fg.getAlpha() / 4);
        final String haystack = text.toLowerCase();
        final String needle = search.toLowerCase();
        int at = haystack.indexOf(needle);
        while (at >= 0) {
            highlightRange(label, at, at + needle.length(), shade);
            at = haystack.indexOf(needle, at + needle.length());
        }
    }

    /**
     * Drops the highlights marked on a label that are not painted yet.
     * @param label the label
     */
    public static void restoreStyle(final JLabel label) {
        label.putClientProperty(HIGHLIGHTS_KEY, null);
    }

    /**
     * Paints what lies behind a component's content: a background that the application set
     * on an opaque component, and for a label the highlights marked on its text, which
     * this uses up.
     * @param g the graphics
     * @param c the component
     */
    @SuppressWarnings("unchecked")
    public static void paintBackground(final Graphics g, final JComponent c) {
        final Color old = g.getColor();
        if (c.isOpaque() && c.getBackground() != null && !(c.getBackground() instanceof UIResource)) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        if (c instanceof JLabel && g instanceof Graphics2D) {
            final JLabel label = (JLabel)c;
            final List<TextHighlight> marks = (List<TextHighlight>)label.getClientProperty(HIGHLIGHTS_KEY);
            final String text = label.getText();
            if (marks != null && text != null && label.getClientProperty(BasicHTML.propertyKey) == null
                    && label.getFont() != null) {
                label.putClientProperty(HIGHLIGHTS_KEY, null);
                final String line = splitLines(text)[0];
                final FontMetrics fm = label.getFontMetrics(label.getFont());
                final Rectangle textR = new Rectangle();
                final String shown = layoutLabel(label, fm, new Rectangle(), new Rectangle(), textR, false);
                final int lineHeight = fm.getHeight();
                final Graphics2D g2 = (Graphics2D)g;
                final Paint paint = g2.getPaint();
                for (final TextHighlight mark : marks) {
                    final int from = Math.max(0, Math.min(mark.start, line.length()));
                    final int to = Math.max(from, Math.min(mark.end, line.length()));
                    if (to > from && line.equals(shown)) {
                        final int x = textR.x + SwingUtilities.computeStringWidth(fm, line.substring(0, from));
                        g2.setPaint(mark.paint);
                        g2.fillRect(x, textR.y, SwingUtilities.computeStringWidth(fm, line.substring(from, to)),
                                lineHeight);
                    }
                }
                g2.setPaint(paint);
            }
        }
        g.setColor(old);
    }

    /** A range of a label's text and the paint it is highlighted with. */
    private static final class TextHighlight
    {
        final int start;
        final int end;
        final Paint paint;

        TextHighlight(final int start, final int end, final Paint paint) {
            this.start = start;
            this.end = end;
            this.paint = paint;
        }
    }

    // ------------------------------------------------------------------ text components

    /**
     * Fills the background of an opaque text component with its background colour.
     * @param g the graphics
     * @param c the text component
     */
    public static void paintBackgroundStyle(final Graphics g, final JTextComponent c) {
        if (c.isOpaque() && c.getBackground() != null) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }

    /**
     * Paints the focus mark of a text field: a line along its bottom edge, in its selection
     * colour, while it has the focus.
     * @param g the graphics
     * @param c the text component
     */
    public static void paintDecorations(final Graphics g, final JTextComponent c) {
        if (!c.isFocusOwner() || c.getSelectionColor() == null) {
            return;
        }
        final Color old = g.getColor();
        final Insets insets = c.getInsets();
        g.setColor(c.getSelectionColor());
        final int y = c.getHeight() - Math.max(1, insets.bottom / 2);
        g.drawLine(insets.left, y, c.getWidth() - insets.right - 1, y);
        g.setColor(old);
    }

    /**
     * Fades a disabled text component: a half-clear layer of its background is laid over
     * its text.
     * @param g the graphics
     * @param c the text component
     */
    public static void paintTextOverlay(final Graphics g, final JTextComponent c) {
        if (c.isEnabled() || c.getBackground() == null) {
            return;
        }
        final Color old = g.getColor();
        final Color bg = c.getBackground();
        g.setColor(withAlpha(bg, bg.getAlpha() / 2));
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setColor(old);
    }

    /**
     * Gives a text component that cannot be edited the default cursor, where its cursor is
     * still the look-and-feel's.
     * @param c the text component
     */
    public static void installTextDefaults(final JTextComponent c) {
        if (c != null && !c.isEditable() && (!c.isCursorSet() || c.getCursor() instanceof UIResource)) {
            c.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Binds copy, cut, paste and select-all of a text component to the platform's menu
     * shortcut key as well.
     * @param c the text component
     */
    public static void installKeyboardActions(final JTextComponent c) {
        if (c == null) {
            return;
        }
        bindShortcut(c, KeyEvent.VK_C, DefaultEditorKit.copyAction);
        bindShortcut(c, KeyEvent.VK_X, DefaultEditorKit.cutAction);
        bindShortcut(c, KeyEvent.VK_V, DefaultEditorKit.pasteAction);
        bindShortcut(c, KeyEvent.VK_A, DefaultEditorKit.selectAllAction);
    }

    /**
     * Binds paste and select-all of a password field to the platform's menu shortcut key as
     * well; a password is never copied or cut.
     * @param c the password field
     */
    public static void installKeys(final JTextComponent c) {
        if (c == null) {
            return;
        }
        bindShortcut(c, KeyEvent.VK_V, DefaultEditorKit.pasteAction);
        bindShortcut(c, KeyEvent.VK_A, DefaultEditorKit.selectAllAction);
    }

    private static void bindShortcut(final JTextComponent c, final int keyCode, final String action) {
        final InputMap map = c.getInputMap(JComponent.WHEN_FOCUSED);
        final KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, menuShortcutMask());
        if (map.get(stroke) == null) {
            map.put(stroke, action);
        }
    }

    private static int menuShortcutMask() {
        if (GraphicsEnvironment.isHeadless()) {
            return InputEvent.CTRL_DOWN_MASK;
        }
        return Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
    }

    // ------------------------------------------------------------------ buttons

    /**
     * Gives a button the look-and-feel's behaviour: it tracks the mouse for rollover.
     * @param b the button
     */
    public static void initButton(final AbstractButton b) {
        b.setRolloverEnabled(true);
    }

    /**
     * Gives a button the look-and-feel's behaviour, as {@link #initButton(AbstractButton)}
     * does.
     * @param b the button
     */
    public static void applyButtonDefaults(final AbstractButton b) {
        initButton(b);
    }

    /**
     * Gives a button the look-and-feel's behaviour, as {@link #initButton(AbstractButton)}
     * does.
     * @param b the button
     */
    public static void applyDefaults(final AbstractButton b) {
        initButton(b);
    }

    /**
     * Copies each UI default whose key begins with the prefix onto the button as a client
     * property named by the rest of the key, where the button has none of that name yet.
     * @param b the button
     * @param prefix the prefix of the keys
     */
    public static void installPrefixedDefaults(final AbstractButton b, final String prefix) {
        copyDefaults(b, prefix, false, false);
    }

    /**
     * Copies each icon among the UI defaults whose key begins with the prefix onto the
     * button as a client property named by the rest of the key, where the button has none
     * of that name yet.
     * @param b the button
     * @param prefix the prefix of the keys
     */
    public static void applyIconPrefix(final AbstractButton b, final String prefix) {
        copyDefaults(b, prefix, true, false);
    }

    /**
     * Applies a style to a button: each UI default whose key begins with the style's name
     * is set on the button as a client property named by the rest of the key.
     * @param b the button
     * @param style the name of the style
     */
    public static void applyStyle(final AbstractButton b, final String style) {
        copyDefaults(b, style, false, true);
    }

    private static void copyDefaults(final JComponent c, final String prefix, final boolean iconsOnly,
            final boolean replace) {
        if (prefix == null) {
            return;
        }
        final UIDefaults defaults = UIManager.getDefaults();
        for (final Enumeration<Object> keys = defaults.keys(); keys.hasMoreElements();) {
            final Object key = keys.nextElement();
            if (!(key instanceof String) || !((String)key).startsWith(prefix)
                    || ((String)key).length() == prefix.length()) {
                continue;
            }
            final String name = ((String)key).substring(prefix.length());
            if (!replace && c.getClientProperty(name) != null) {
                continue;
            }
            final Object value = defaults.get(key);
            if (value != null && (!iconsOnly || value instanceof Icon)) {
                c.putClientProperty(name, value);
            }
        }
    }

    /**
     * Returns the preferred size of a button, as Swing's basic buttons measure it.
     * @param b the button
     * @param gap the gap between icon and text
     * @return the size
     */
    public static Dimension getPreferredSize(final AbstractButton b, final int gap) {
        return BasicGraphicsUtils.getPreferredButtonSize(b, gap);
    }

    /**
     * Returns the preferred size of a button, with or without its icon.
     * @param b the button
     * @param gap the gap between icon and text
     * @param withoutIcon true to measure the text and insets alone
     * @return the size
     */
    public static Dimension computePreferredSize(final AbstractButton b, final int gap, final boolean withoutIcon) {
        if (!withoutIcon) {
            return getPreferredSize(b, gap);
        }
        final Insets insets = b.getInsets();
        final String text = b.getText();
        int width = 0;
        int height = 0;
        if (text != null && !text.isEmpty() && b.getFont() != null) {
            final FontMetrics fm = b.getFontMetrics(b.getFont());
            width = SwingUtilities.computeStringWidth(fm, text);
            height = fm.getHeight();
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    /**
     * Tells whether a button is selected.
     * @param b the button
     * @return true if it is selected
     */
    public static boolean isSelectedButton(final AbstractButton b) {
        return b.isSelected();
    }

    /**
     * Tells whether a button's own popup shows: that of a menu, a drop-down button or the
     * combo box whose arrow button it is.
     * @param b the button
     * @return true if its popup shows
     */
    public static boolean isPopupOpen(final AbstractButton b) {
        if (b instanceof JMenu) {
            return ((JMenu)b).isPopupMenuVisible();
        }
        if (b instanceof DropDownButton) {
            return ((DropDownButton)b).isPopupVisible();
        }
        return b instanceof MetalComboBoxButton && ((MetalComboBoxButton)b).getComboBox().isPopupVisible();
    }

    /**
     * Tells whether a button is painted rounded: it is, unless it is a menu item or sits in
     * a tool bar or menu bar.
     * @param c the button
     * @return true if it is rounded
     */
    public static boolean isRounded(final Component c) {
        if (c instanceof JMenuItem) {
            return false;
        }
        final Container parent = c.getParent();
        return !(parent instanceof JToolBar) && !(parent instanceof JMenuBar);
    }

    /**
     * Tells whether a button paints its face while it is disabled or inactive: it does when
     * it fills its content area.
     * @param c the button
     * @return true if the face is painted
     */
    public static boolean paintsInactiveFill(final JComponent c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton)c).isContentAreaFilled();
        }
        return c.isOpaque();
    }

    // ------------------------------------------------------------------ component state

    /**
     * Tells whether a component is there and visible.
     * @param c the component, may be null
     * @return true if it is there and visible
     */
    public static boolean isDisplayed(final Component c) {
        return c != null && c.isVisible();
    }

    /**
     * Tells whether a component is there and visible, as {@link #isDisplayed(Component)} does.
     * @param c the component, may be null
     * @return true if it is there and visible
     */
    public static boolean isVisible(final Component c) {
        return isDisplayed(c);
    }

    /**
     * Tells whether a scroll bar shows, as a value for a client property.
     * @param scrollBar the scroll bar, may be null
     * @return {@code Boolean.TRUE} if it shows
     */
    public static Boolean scrollBarInfo(final Component scrollBar) {
        return Boolean.valueOf(isDisplayed(scrollBar));
    }

    /**
     * Tells whether a border is the look-and-feel's own (or none) rather than one the
     * application set.
     * @param border the border, may be null
     * @return true if it may be replaced
     */
    public static boolean isDefaultBorder(final Border border) {
        return border == null || border instanceof UIResource;
    }

    /**
     * Tells whether the installed look-and-feel is another than this library's.
     * @param c the component asking
     * @return true under a look-and-feel from elsewhere
     */
    public static boolean isCustomLaf(final Component c) {
        final LookAndFeel laf = UIManager.getLookAndFeel();
        if (laf == null) {
            return true;
        }
        final String own = LafSettings.class.getPackageName();
        final String lafPackage = own.substring(0, Math.max(0, own.lastIndexOf('.')));
        return !laf.getClass().getPackageName().equals(lafPackage);
    }

    /**
     * Tells whether a component is painted by this library's look-and-feel.
     * @param c the component
     * @return true under this library's look-and-feel
     */
    public static boolean isThemed(final Component c) {
        return !isCustomLaf(c);
    }

    /**
     * Tells whether a combo box is drawn highlighted: it cannot be edited and has the focus.
     * @param comboBox the combo box
     * @return true if it is highlighted
     */
    public static boolean isHighlighted(final JComboBox<?> comboBox) {
        return comboBox != null && !comboBox.isEditable() && comboBox.isFocusOwner();
    }

    /**
     * Tells whether a combo box is drawn in the style of a cell: it sits in a table, table
     * header, list or tree, or is painted by a cell renderer pane.
     * @param comboBox the combo box
     * @return true if it is drawn as a cell
     */
    public static boolean isCellStyle(final JComboBox<?> comboBox) {
        final Container parent = comboBox.getParent();
        return parent instanceof JTable || parent instanceof JTableHeader || parent instanceof JList
                || parent instanceof JTree || parent instanceof CellRendererPane;
    }

    /**
     * Tells whether a combo box is drawn in the alternate style of a table cell editor: it
     * sits in a table or is painted by a cell renderer pane.
     * @param comboBox the combo box
     * @return true if it is drawn in the alternate style
     */
    public static boolean isAlternateStyle(final JComboBox<?> comboBox) {
        final Container parent = comboBox.getParent();
        return parent instanceof JTable || parent instanceof CellRendererPane;
    }

    /**
     * Tells whether a root pane shows an option pane: its content pane's first component
     * is one.
     * @param rootPane the root pane
     * @return true if it shows an option pane
     */
    public static boolean hasOptionPane(final JRootPane rootPane) {
        if (rootPane == null || rootPane.getContentPane() == null) {
            return false;
        }
        final Container content = rootPane.getContentPane();
        return content.getComponentCount() > 0 && content.getComponent(0) instanceof JOptionPane;
    }

    /**
     * Tells whether a root pane's frame is drawn subdued, as it is for a window that shows
     * an option pane.
     * @param rootPane the root pane
     * @return true if it is subdued
     */
    public static boolean isSubdued(final JRootPane rootPane) {
        return hasOptionPane(rootPane);
    }

    /**
     * Tells whether a root pane uses the compact title of a dialog: its decoration is not
     * that of a frame.
     * @param rootPane the root pane
     * @return true if its title is compact
     */
    public static boolean usesCompactTitle(final JRootPane rootPane) {
        return rootPane != null && rootPane.getWindowDecorationStyle() != JRootPane.FRAME;
    }

    /**
     * Tells whether a root pane is decorated compactly, as
     * {@link #usesCompactTitle(JRootPane)} does.
     * @param rootPane the root pane
     * @return true if it is compact
     */
    public static boolean isCompact(final JRootPane rootPane) {
        return usesCompactTitle(rootPane);
    }

    /**
     * Tells whether a mouse event holds the platform's menu shortcut key where that key is
     * not the control key, so that a list should read it as the control key.
     * @param e the mouse event
     * @return true if the shortcut key should be swapped
     */
    public static boolean needsShortcutSwap(final MouseEvent e) {
        final int mask = menuShortcutMask();
        return mask != InputEvent.CTRL_DOWN_MASK && (e.getModifiersEx() & mask) != 0;
    }
}
