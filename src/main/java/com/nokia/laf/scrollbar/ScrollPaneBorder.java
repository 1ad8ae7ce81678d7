/*
 * Supplies the border for scroll panes in this look and feel: it computes insets and paints a
 * rounded frame whose form depends on what the viewport shows. getBorderInsets picks inset sizes
 * from the view type, table framing and a header flag. paintBorder first works out an outer size,
 * which can grow under flagged scroll bars. It then paints the view's top and bottom edge strips
 * and, unless a client property turns it off, the outer outline with its popup and tab touches.
 * Every painting helper reads ScrollBarFlags.mode: zero makes a branch stop after its own work,
 * and any other value lets the later steps run too. Client property and UIManager keys come from
 * the strings table built in the static initializer.
 */
package com.nokia.laf.scrollbar;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.modes;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

/**
 * Implementing UIResource marks this border as a look-and-feel default, so Swing may replace it
 * when the UI is reinstalled, unlike a border set by application code.
 */
public class ScrollPaneBorder extends AbstractBorder implements UIResource
{
    public ScrollPaneBorder()
    {
    }

    /**
     * Gives true only when LafSettings reports the component as displayed and its strings[4]
     * client property equals Boolean.TRUE; a missing property or any other value gives false. It
     * is asked of scroll bars and column header views.
     */
    private static boolean isClientFlagSet(JComponent jcomponent)
    {
        if (LafSettings.isDisplayed(jcomponent) &&
                java.lang.Boolean.TRUE.equals(jcomponent.getClientProperty(strings[4])))
            return true;
        return false;
    }

    @Override
    public Insets getBorderInsets(Component component, Insets insets)
    {
        int mode = ScrollBarFlags.mode;
        // The border assumes it sits on a JScrollPane; any other component makes this cast throw
        // ClassCastException.
        JScrollPane scrollpane = (JScrollPane)component;
        if(scrollpane == null)
            return insets;
        Component view = scrollpane.getViewport().getView();
        // Panel views with a titled border, and any scroll pane inside a split pane, get almost no
        // inset: only left and right are 1, and only when the view is a JTable (which is possible
        // only in the split pane case). A table in a split pane thus gets 0,1,0,1 (top, left,
        // bottom, right).
        if(view instanceof JPanel && ((JPanel)view).getBorder() instanceof TitledBorder || scrollpane.getParent() instanceof JSplitPane)
        {
            insets.left = view instanceof JTable ? 1 : 0;
            insets.right = insets.left;
            insets.top = 0;
            insets.bottom = 0;
            return insets;
        }
label0:
        {
            // In mode 0, framed tables get top 1 when their header is displayed (5 otherwise),
            // bottom 5 and sides 1. Unframed tables get all zeros, and other views get 5,1,5,1.
            // With a nonzero mode each branch falls through, so the last assignments win and every
            // view gets 5,1,5,1.
            if(view instanceof JTable)
            {
                JTable table = (JTable)view;
                if(ComponentUtil.isFramed((JComponent)view))
                {
                    insets.top = LafSettings.isDisplayed(table.getTableHeader()) ? 1 : 5;
                    insets.bottom = 5;
                    insets.left = 1;
                    insets.right = 1;
                    if(mode == 0)
                        break label0;
                }
                insets.top = 0;
                insets.bottom = 0;
                insets.left = 0;
                insets.right = 0;
                if(mode == 0)
                    break label0;
            }
            insets.top = 5;
            insets.bottom = 5;
            insets.left = 1;
            insets.right = 1;
        }
        // A column header whose view carries the strings[4] flag forces the top inset to zero,
        // whichever branch set it above.
        if(scrollpane.getColumnHeader() != null && isClientFlagSet((JComponent)scrollpane.getColumnHeader().getView()))
            insets.top = 0;
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component component)
    {
        // A new Insets is allocated per call, so the caller owns the returned object and may
        // change it.
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        int mode = ScrollBarFlags.mode;
        JScrollPane jscrollpane = (JScrollPane)component;
        Component view = jscrollpane.getViewport().getView();
        // With no view, nothing is painted, while getBorderInsets still reports insets for such a
        // pane.
        if(view == null)
            return;
        // These two early returns match the near-zero insets that getBorderInsets gives for titled
        // panel views and split pane children.
        if((view instanceof JPanel) && ((JPanel)view).getBorder() instanceof TitledBorder)
            return;
        if(jscrollpane.getParent() instanceof JSplitPane)
            return;
        // The outer size may go beyond the painted area so that the outline runs on under flagged
        // scroll bars. In mode 0, a flagged vertical bar with a displayed corner adds 17 to the
        // width, and 10 without one. A flagged horizontal bar adds the corner height minus 4, so a
        // 17-pixel corner adds 13.
        int outerWidth = width;
        int outerHeight = height;
        int arc = ColorPalette.cornerRadius();
        // The corner component is kept as the strings[10] client property on the scroll pane, not
        // taken from the pane's own corner slots.
        JComponent corner = (JComponent)jscrollpane.getClientProperty(strings[10]);
        if(isClientFlagSet(jscrollpane.getVerticalScrollBar()))
        {
            if(LafSettings.isDisplayed(corner))
            {
                outerWidth += 17;
                if(mode != 0)
                    outerWidth += 10;
            } else
            {
                outerWidth += 10;
            }
        }
        if(isClientFlagSet(jscrollpane.getHorizontalScrollBar()))
        {
            if(LafSettings.isDisplayed(corner))
            {
                outerHeight += corner.getHeight() - 4;
                if(mode != 0)
                    outerHeight += 10;
            } else
            {
                outerHeight += 10;
            }
        }
        // The saved state is restored only after the translation is undone, so the helpers below
        // may change colour and clip and work in border-local coordinates starting at 0,0.
        Object state = LafSettings.saveRenderingState(g);
        g.translate(x, y);
        paintViewBackground(g, jscrollpane, view, width, height);
        // The outline is painted unless the strings[11] client property is false; when it is
        // missing, the default is true.
        if(ClientFlags.getBoolean(jscrollpane, strings[11], true))
            paintOuterBorder(g, jscrollpane, view, x, y, width, height, outerWidth, outerHeight, arc);
        g.translate(-x, -y);
        LafSettings.restoreRenderingState(g, state);
    }

    /**
     * In mode 0, lists, trees and text views have both edge strips filled in their background
     * colour, and the top strip is also stroked in the strings[6] UI colour. Tables go to
     * paintTableFrame. Any other view gets both strips through fillViewport.
     */
    private void paintViewBackground(Graphics g, JScrollPane jscrollpane, Component component, int width, int height)
    {
        int mode = ScrollBarFlags.mode;
        Graphics2D graphics2d = (Graphics2D)g;
        if((component instanceof JList) || (component instanceof JTree) || (component instanceof JTextComponent))
        {
            graphics2d.setColor(component.getBackground());
            graphics2d.fill(bottomEdgeShape(jscrollpane, width, height));
            Shape shape = topEdgeShape(jscrollpane, width);
            graphics2d.fill(shape);
            graphics2d.setColor(UIManager.getColor(strings[6]));
            graphics2d.draw(shape);
            if(mode == 0)
                return;
        }
        if(component instanceof JTable)
        {
            paintTableFrame(graphics2d, jscrollpane, component, width, height);
            if(mode == 0)
                return;
        }
        fillViewport(graphics2d, jscrollpane, component, topEdgeShape(jscrollpane, width));
        fillViewport(graphics2d, jscrollpane, component, bottomEdgeShape(jscrollpane, width, height));
    }

    private void paintTableFrame(Graphics2D graphics2d, JScrollPane jscrollpane, Component component, int width, int height)
    {
        int mode = ScrollBarFlags.mode;
        int headerArc = ColorPalette.headerArc(jscrollpane);
        // The UIManager value under strings[2] must be a Color array with at least two entries;
        // index 1 colours the line two pixels above the bottom.
        graphics2d.setColor(((Color[])UIManager.get(strings[2]))[1]);
        graphics2d.drawLine(2, height - 2, width - 3, height - 2);
        JTable table = (JTable)component;
        Shape shape = bottomEdgeShape(jscrollpane, width, height);
        // This strip starts at y=1 and is headerArc/2 high, so a header arc of 10 gives a strip 5
        // pixels tall. It is painted only when the table header is not displayed.
        Shape shape1 = LafSettings.roundedRect(jscrollpane, 1, 1, width - 1, headerArc / 2, headerArc, 5);
        if(!LafSettings.isDisplayed(table.getTableHeader()))
            LafSettings.paintTableArea(graphics2d, table, shape1);
        // A background the application set (not a UIResource) wins over gradients: both strips are
        // filled plainly, and the current colour is saved and put back afterwards.
        if(!(table.getBackground() instanceof UIResource))
        {
            Color color = graphics2d.getColor();
            graphics2d.setColor(jscrollpane.getViewport().getView().getBackground());
            graphics2d.fill(shape);
            if(!LafSettings.isDisplayed(table.getTableHeader()))
                graphics2d.fill(shape1);
            graphics2d.setColor(color);
            if(mode == 0)
                return;
        }
        // A single-column table whose first cell is editable gets a plain bottom fill. Asking for
        // rows first ensures isCellEditable(0,0) is only called for a cell that exists.
        if(table.getColumnCount() == 1 && table.getRowCount() > 0 && table.getColumnCount() > 0 && table.isCellEditable(0, 0))
        {
            graphics2d.setColor(table.getBackground());
            graphics2d.fill(shape);
            if(mode == 0)
                return;
        }
        if(LafSettings.isDisplayed((JComponent)jscrollpane.getClientProperty(strings[1])))
        {
            graphics2d.setColor(((Color[])UIManager.get(strings[0]))[1]);
            JScrollBar jscrollbar = jscrollpane.getVerticalScrollBar();
            // The bottom strip is widened by the vertical scroll bar when that bar is visible: a
            // width of 200 with a 17-pixel bar gives a strip 217 wide.
            graphics2d.fill(LafSettings.roundedRect(jscrollpane, 1, height - 5, width + (jscrollbar == null || !jscrollbar.isVisible() ? 0 : jscrollbar.getWidth()), 5, 10, 1));
            if(mode == 0)
                return;
        }
        // This is the fallback when no earlier case returned: the bottom strip is painted with a
        // rounded gradient, then the table area is painted over it.
        GradientPainting.paintContainerShapeRounded(jscrollpane.getViewport(), graphics2d, shape, 1);
        LafSettings.paintTableArea(graphics2d, table, shape);
    }

    /**
     * The strip is filled plainly when the background was set by the application or the
     * component's strings[5] int equals modes.SOLID. Otherwise, or after the fill when mode is
     * nonzero, it gets the scroll pane's container gradient.
     */
    private void fillViewport(Graphics2D graphics2d, JScrollPane jscrollpane, Component component, Shape shape)
    {
        graphics2d.setColor(component.getBackground());
        if(!(component.getBackground() instanceof UIResource) || ClientFlags.getInt((JComponent)component, strings[5]) == modes.SOLID.intValue())
        {
            graphics2d.fill(shape);
            if(ScrollBarFlags.mode == 0)
                return;
        }
        GradientPainting.paintContainerShape(jscrollpane, graphics2d, shape);
    }

    private void paintOuterBorder(Graphics g, JScrollPane jscrollpane, Component component, int x, int y, int width, int height, int outerWidth, int outerHeight, int arc)
    {
        int mode = ScrollBarFlags.mode;
        boolean plainHeader = hasPlainHeader(jscrollpane);
        // When there is no column header, or its view lacks the flag, the outline is a plain
        // rectangle one pixel smaller than the outer size so a stroked edge stays inside it.
        // Otherwise it is a rounded outline using the palette corner radius.
        Shape shape = plainHeader ? LafSettings.plainRect(jscrollpane, 0, 0, outerWidth - 1, outerHeight - 1) : LafSettings.roundedOutline(jscrollpane, 0, 0, outerWidth, outerHeight, arc, 1, true);
label0:
        {
            // Panes with the strings[12] flag get a popup-style outline whose height is
            // outerHeight+1, two more than the plain shape.
            if(ClientFlags.isSet(jscrollpane, strings[12]))
            {
                shape = LafSettings.plainRect(jscrollpane, 0, 0, outerWidth - 1, outerHeight + 1);
                paintPopupEdge(g, x, y, jscrollpane, shape);
                if(mode == 0)
                    break label0;
            }
            if(component instanceof JTable)
            {
                // Tables rebuild the rounded outline with a fixed arc of 10 instead of the palette
                // radius and stroke it in the LafSettings border colour; in mode 0 no gradient
                // outline follows.
                shape = plainHeader ? LafSettings.plainRect(jscrollpane, 0, 0, outerWidth - 1, outerHeight - 1) : LafSettings.roundedOutline(jscrollpane, 0, 0, outerWidth, outerHeight, 10, 1, true);
                g.setColor(LafSettings.borderColor(jscrollpane));
                ((Graphics2D)g).draw(shape);
                if(mode != 0)
                    paintOutline(g, jscrollpane, shape, width, height);
            } else
            {
                paintOutline(g, jscrollpane, shape, width, height);
            }
        }
        // The tab edge touch-up runs whatever path the block above took, and only when the pane is
        // a direct child of a JTabbedPane.
        if(jscrollpane.getParent() instanceof JTabbedPane)
            paintTabEdge(g, height, jscrollpane);
    }

    /**
     * When both scroll bars are displayed, the clip is narrowed to the width by height area,
     * cutting off the parts of the shape that reach into the extra outer size. The original clip
     * is set back afterwards.
     */
    private void paintOutline(Graphics g, JScrollPane jscrollpane, Shape shape, int width, int height)
    {
        Shape clip = g.getClip();
        if(LafSettings.isDisplayed(jscrollpane.getVerticalScrollBar()) && LafSettings.isDisplayed(jscrollpane.getHorizontalScrollBar()))
            g.clipRect(0, 0, width, height);
        GradientPainting.paintBorder(jscrollpane, g, strings[3], shape);
        g.setClip(clip);
    }

    /**
     * This needs a JPopupMenu ancestor with an invoker, and a Rectangle under the strings[9]
     * client property in the invoker's coordinates; that rectangle is converted to screen
     * coordinates to compare with the popup.
     */
    private void paintPopupEdge(Graphics g, int x, int y, JScrollPane jscrollpane, Shape shape)
    {
        Shape shape1 = shape;
        JPopupMenu jpopupmenu = (JPopupMenu)SwingUtilities.getAncestorOfClass(JPopupMenu.class, jscrollpane);
        Rectangle rectangle = (Rectangle)jscrollpane.getClientProperty(strings[9]);
        Component component = jpopupmenu.getInvoker();
        Point point = rectangle.getLocation();
        SwingUtilities.convertPointToScreen(point, component);
        Point point1 = jpopupmenu.getLocationOnScreen();
        // This is the horizontal distance from the popup's left edge to the anchor, less 4. For
        // example, an anchor at screen x 104 over a popup at x 100 gives 0.
        int offset = point.x - point1.x - 4;
        // Popup opens directly below its anchor: extend the outline into the corner
        if(point.y + rectangle.height == point1.y && offset == 0)
        {
            shape1 = new Area(shape1);
            ((Area) (shape1)).add(new Area(new Rectangle(x, y, 10, 10)));
        }
        GradientPainting.paintBorder(jscrollpane, g, strings[7], shape1);
        // When the popup starts exactly at the anchor's bottom, a line in the strings[8] colour is
        // drawn along the top edge, spanning the anchor's width minus its end pixels. For example,
        // offset 0 and width 50 draw from x 1 to x 48.
        if(point.y + rectangle.height == point1.y)
        {
            g.setColor(UIManager.getColor(strings[8]));
            g.drawLine(offset + 1, y, (int)((double)offset + rectangle.getWidth()) - 2, y);
        }
    }

    private void paintTabEdge(Graphics g, int height, JScrollPane jscrollpane)
    {
        int mode = ScrollBarFlags.mode;
        JTabbedPane jtabbedpane = (JTabbedPane)jscrollpane.getParent();
        // The selected tab's bounds are converted into scroll pane coordinates, so the lines below
        // are placed against this pane's edges.
        Rectangle rectangle = SwingUtilities.convertRectangle(jtabbedpane, jtabbedpane.getUI().getTabBounds(jtabbedpane, jtabbedpane.getSelectedIndex()), jscrollpane);
        g.setColor(jtabbedpane.getBackground());
label0:
        {
            // 1 = TOP, 2 = LEFT, 3 = BOTTOM
            switch(jtabbedpane.getTabPlacement())
            {
            case 1:
                // For top tabs, a line in the tab pane's background is drawn at y=0 under the tab,
                // one pixel short at each end, but only if the tab reaches below y=0. A single
                // pixel is also drawn at (0,height). In nonzero mode the bottom and left steps run
                // as well.
                if(rectangle.y + rectangle.height > 0)
                    g.drawLine(rectangle.x + 1, 0, rectangle.x + rectangle.width - 2, 0);
                g.drawLine(0, height, 0, height);
                if(mode != 0)
                    break;
                return;

            case 2:
                break label0;

            case 3:
                break;

            default:
                return;
            }
            // For bottom tabs, the line at y=height-1 is drawn only when the tab starts above the
            // pane's bottom edge. Right placement goes to the default case and draws nothing.
            if(height - rectangle.y <= 0)
                return;
            g.drawLine(rectangle.x + 1, height - 1, rectangle.x + rectangle.width - 2, height - 1);
            if(mode == 0)
                return;
        }
        // For left tabs, a vertical line at x=0 spans the tab's height minus its end pixels, when
        // the tab reaches right of x=0.
        if(rectangle.x + rectangle.width > 0)
            g.drawLine(0, rectangle.y + 1, 0, rectangle.y + rectangle.height - 2);
    }

    /**
     * Gives true when there is no column header or its view lacks the strings[4] flag;
     * paintOuterBorder then uses a plain rectangle.
     */
    private static boolean hasPlainHeader(JScrollPane jscrollpane)
    {
        if(jscrollpane.getColumnHeader() == null ? true : !isClientFlagSet((JComponent)jscrollpane.getColumnHeader().getView()))
            return true;
        else
            return false;
    }

    private Shape bottomEdgeShape(JScrollPane jscrollpane, int width, int height)
    {
        // This is a 5-pixel strip ending at the bottom edge. When the vertical bar is displayed,
        // it is a partially rounded shape across the full width. Otherwise it is fully rounded and
        // one pixel narrower.
        return LafSettings.isDisplayed(jscrollpane.getVerticalScrollBar()) ? LafSettings.partialRoundedRect(jscrollpane, 1, height - 5, width, 5, 10, 1, 3) : LafSettings.roundedRect(jscrollpane, 1, height - 5, width - 1, 5, 10, 1);
    }

    private Shape topEdgeShape(JScrollPane jscrollpane, int width)
    {
        // This is the matching 5-pixel strip starting at y=1, with the same width rule tied to the
        // vertical scroll bar.
        return LafSettings.isDisplayed(jscrollpane.getVerticalScrollBar()) ? LafSettings.partialRoundedRect(jscrollpane, 1, 1, width, 5, 10, 5, 3) : LafSettings.roundedRect(jscrollpane, 1, 1, width - 1, 5, 10, 5);
    }

    /**
     * There are 13 keys, indexed by the painting and inset code, for client properties and
     * UIManager defaults. They are built once at class load.
     */
    private static final String strings[];

    // Fills the string table; each entry is XOR-decoded with a five-value key
    static
    {
        // Each pass of the outer loop decodes one string into the current slot, then prepares the
        // next string and slot. The first pass, with selector -1, fills slot 0 through the default
        // case; selector k then fills slot k+1, so slots 0 to 12 are filled in order.
        String[] table = new String[13];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = -1;
outer:
        while(true)
        {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Single-character input enters the transform at once. Longer input first checks
            // whether every character is done; each later pass through state 0 transforms one
            // character.
            if(length == 1)
                state = 0;
            else
                state = 1;
            while(true)
            {
                if(state == 0)
                {
                    char[] work = buffer;
                    int at = pos;
                    while(true)
                    {
                        char ch = work[at];
                        int key;
                        // The key is chosen by the character's position modulo 5, so the same key
                        // repeats every five characters.
                        switch(pos % 5)
                        {
                        case 0:
                            key = 89;
                            break;

                        case 1:
                            key = 76;
                            break;

                        case 2:
                            key = 22;
                            break;

                        case 3:
                            key = 122;
                            break;

                        default:
                            key = 58;
                            break;
                        }
                        work[at] = (char)(ch ^ key);
                        pos++;
                        if(limit != 0)
                            break;
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if(limit <= pos)
                {
                    // The decoded characters are interned, so equal keys share one String
                    // instance.
                    String decoded = new String(buffer).intern();
                    switch(current)
                    {
                    case 0:
                        target[slot] = decoded;
                        target = table;
                        slot = 2;
                        encoded = "";
                        next = 1;
                        continue outer;

                    case 1:
                        target[slot] = decoded;
                        target = table;
                        slot = 3;
                        encoded = "";
                        next = 2;
                        continue outer;

                    case 2:
                        target[slot] = decoded;
                        target = table;
                        slot = 4;
                        encoded = "";
                        next = 3;
                        continue outer;

                    case 3:
                        target[slot] = decoded;
                        target = table;
                        slot = 5;
                        encoded = "";
                        next = 4;
                        continue outer;

                    case 4:
                        target[slot] = decoded;
                        target = table;
                        slot = 6;
                        encoded = "";
                        next = 5;
                        continue outer;

                    case 5:
                        target[slot] = decoded;
                        target = table;
                        slot = 7;
                        encoded = "";
                        next = 6;
                        continue outer;

                    case 6:
                        target[slot] = decoded;
                        target = table;
                        slot = 8;
                        encoded = "";
                        next = 7;
                        continue outer;

                    case 7:
                        target[slot] = decoded;
                        target = table;
                        slot = 9;
                        encoded = "";
                        next = 8;
                        continue outer;

                    case 8:
                        target[slot] = decoded;
                        target = table;
                        slot = 10;
                        encoded = "";
                        next = 9;
                        continue outer;

                    case 9:
                        target[slot] = decoded;
                        target = table;
                        slot = 11;
                        encoded = "";
                        next = 10;
                        continue outer;

                    case 10:
                        target[slot] = decoded;
                        target = table;
                        slot = 12;
                        encoded = "";
                        next = 11;
                        continue outer;

                    case 11:
                        target[slot] = decoded;
                        // The static field is assigned only after the last slot is written, so
                        // code that reads it sees the filled table.
                        strings = table;
                        break outer;

                    default:
                        target[slot] = decoded;
                        target = table;
                        slot = 1;
                        encoded = "";
                        next = 0;
                        continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
