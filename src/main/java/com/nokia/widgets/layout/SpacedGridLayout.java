package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Places the visible components of a container side by side in rows, in
 * the order they were added. Each component gets its preferred width and
 * the height of its row, which is the largest preferred height in that
 * row. The horizontal gap separates neighbours in a row; when the next
 * component does not fit into the width of the container, it starts a new
 * row below, separated by the vertical gap. The inset is kept free on every
 * side. The preferred size is that of a single row.
 * <p/>
 * The alignment places each row at the left, center or right of the
 * container; leading and trailing follow the container's orientation, and
 * in a right-to-left container the components run from right to left.
 */
public class SpacedGridLayout extends LayoutBase
{

    private static final int DEFAULT_GAP = 6;

    private int alignment;
    private int horizontalGap;
    private int verticalGap;
    private int inset;

    /**
     * Creates a layout with leading alignment, gaps of 6 pixels and no inset.
     */
    public SpacedGridLayout()
    {
        this(SwingConstants.LEADING, DEFAULT_GAP, DEFAULT_GAP, 0);
    }

    /**
     * Creates a layout with the given alignment, gaps and inset.
     *
     * @param alignment Where the rows go: {@link SwingConstants#LEFT},
     *        {@link SwingConstants#CENTER}, {@link SwingConstants#RIGHT},
     *        {@link SwingConstants#LEADING} or {@link SwingConstants#TRAILING}.
     * @param horizontalGap The space between neighbours in a row.
     * @param verticalGap The space between rows.
     * @param inset The space kept free on every side.
     */
    public SpacedGridLayout(int alignment, int horizontalGap, int verticalGap,
                            int inset)
    {
        this.alignment = alignment;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.inset = inset;
    }

    /**
     * Sets the space between neighbours in a row.
     *
     * @param gap The horizontal gap in pixels.
     */
    public void setHorizontalGap(int gap)
    {
        horizontalGap = gap;
    }

    /**
     * Sets the space between rows.
     *
     * @param gap The vertical gap in pixels.
     */
    public void setVerticalGap(int gap)
    {
        verticalGap = gap;
    }

    /**
     * Sets the space kept free on every side of the container.
     *
     * @param inset The inset in pixels.
     */
    public void setInset(int inset)
    {
        this.inset = inset;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        int count = 0;
        Component[] components = parent.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i].isVisible())
            {
                Dimension size = components[i].getPreferredSize();
                width += size.width;
                height = Math.max(height, size.height);
                count++;
            }
        }
        if (count > 1)
        {
            width += (count - 1) * horizontalGap;
        }
        return new Dimension(width + 2 * inset + insets.left + insets.right,
                height + 2 * inset + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        boolean leftToRight = parent.getComponentOrientation().isLeftToRight();
        int left = insets.left + inset;
        int right = parent.getWidth() - insets.right - inset;
        int available = right - left;

        List<Component> row = new ArrayList<Component>();
        int rowWidth = 0;
        int y = insets.top + inset;
        Component[] components = parent.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Component component = components[i];
            if (!component.isVisible())
            {
                continue;
            }
            int width = component.getPreferredSize().width;
            if (!row.isEmpty() && rowWidth + horizontalGap + width > available)
            {
                y += placeRow(row, rowWidth, left, right, y, leftToRight)
                        + verticalGap;
                row.clear();
                rowWidth = 0;
            }
            if (!row.isEmpty())
            {
                rowWidth += horizontalGap;
            }
            row.add(component);
            rowWidth += width;
        }
        if (!row.isEmpty())
        {
            placeRow(row, rowWidth, left, right, y, leftToRight);
        }
    }

    /**
     * Places the components of one row and returns the row's height.
     */
    private int placeRow(List<Component> row, int rowWidth, int left,
                         int right, int y, boolean leftToRight)
    {
        int height = 0;
        for (Component component : row)
        {
            height = Math.max(height, component.getPreferredSize().height);
        }

        int x;
        int side = resolveAlignment(leftToRight);
        if (side == SwingConstants.RIGHT)
        {
            x = right - rowWidth;
        }
        else if (side == SwingConstants.CENTER)
        {
            x = left + (right - left - rowWidth) / 2;
        }
        else
        {
            x = left;
        }

        for (int i = 0; i < row.size(); i++)
        {
            Component component = row.get(leftToRight ? i : row.size() - 1 - i);
            int width = component.getPreferredSize().width;
            component.setBounds(x, y, width, height);
            x += width + horizontalGap;
        }
        return height;
    }

    /**
     * Turns the alignment into LEFT, CENTER or RIGHT for the orientation.
     */
    private int resolveAlignment(boolean leftToRight)
    {
        switch (alignment)
        {
            case SwingConstants.CENTER:
            case SwingConstants.LEFT:
            case SwingConstants.RIGHT:
                return alignment;
            case SwingConstants.TRAILING:
                return leftToRight ? SwingConstants.RIGHT : SwingConstants.LEFT;
            default:
                return leftToRight ? SwingConstants.LEFT : SwingConstants.RIGHT;
        }
    }

}
