package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Stacks the visible components of a container from top to bottom as
 * sections, in the order they were added. Each section gets its preferred
 * height and the full width of the container, less the padding and the
 * horizontal gap on both sides. The vertical gap separates one section from
 * the next, and the padding surrounds them all.
 * <p/>
 * When the container is taller than the sections need, the alignment
 * decides where the stack goes: at the top (the default), centered, or at
 * the bottom.
 */
public class PaddingLayout extends LayoutBase
{

    private static final int DEFAULT_PADDING = 6;
    private static final int DEFAULT_GAP = 6;

    private final int topPadding;
    private final int bottomPadding;
    private final int leftPadding;
    private final int rightPadding;
    private int verticalGap = DEFAULT_GAP;
    private int horizontalGap = DEFAULT_GAP;
    private int alignment = SwingConstants.TOP;

    /**
     * Creates a padding layout with a padding of 6 pixels on every side.
     */
    public PaddingLayout()
    {
        this(DEFAULT_PADDING);
    }

    /**
     * Creates a padding layout with the same padding on every side.
     *
     * @param padding The padding around the sections in pixels.
     */
    public PaddingLayout(int padding)
    {
        this(padding, padding, padding, padding);
    }

    /**
     * Creates a padding layout with its own padding on each side.
     *
     * @param top The padding above the first section.
     * @param bottom The padding below the last section.
     * @param left The padding at the left side.
     * @param right The padding at the right side.
     */
    public PaddingLayout(int top, int bottom, int left, int right)
    {
        topPadding = top;
        bottomPadding = bottom;
        leftPadding = left;
        rightPadding = right;
    }

    /**
     * Sets the space between one section and the next. The default is 6.
     *
     * @param gap The vertical gap in pixels.
     */
    public void setVerticalGap(int gap)
    {
        verticalGap = gap;
    }

    /**
     * Sets the space kept free at the left and right sides of each section,
     * inside the padding. The default is 6.
     *
     * @param gap The horizontal gap in pixels.
     */
    public void setHorizontalGap(int gap)
    {
        horizontalGap = gap;
    }

    /**
     * Sets the vertical alignment of the stack of sections, used when the
     * container is taller than the sections need.
     *
     * @param val {@link SwingConstants#CENTER} centers the stack,
     *        {@link SwingConstants#BOTTOM} puts it at the bottom and any
     *        other value at the top. The default is
     *        {@link SwingConstants#TOP}.
     */
    public void setAlignment(int val)
    {
        alignment = val;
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
                width = Math.max(width, size.width);
                height += size.height;
                count++;
            }
        }
        if (count > 1)
        {
            height += (count - 1) * verticalGap;
        }
        width += 2 * horizontalGap + leftPadding + rightPadding
                + insets.left + insets.right;
        height += topPadding + bottomPadding + insets.top + insets.bottom;
        return new Dimension(width, height);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int x = insets.left + leftPadding + horizontalGap;
        int width = Math.max(0, parent.getWidth() - x - insets.right
                - rightPadding - horizontalGap);
        int top = insets.top + topPadding;
        int available = parent.getHeight() - top - insets.bottom - bottomPadding;

        int needed = preferredLayoutSize(parent).height - insets.top
                - insets.bottom - topPadding - bottomPadding;
        int y = top;
        if (available > needed)
        {
            if (alignment == SwingConstants.CENTER)
            {
                y += (available - needed) / 2;
            }
            else if (alignment == SwingConstants.BOTTOM)
            {
                y += available - needed;
            }
        }

        Component[] components = parent.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Component component = components[i];
            if (component.isVisible())
            {
                int height = component.getPreferredSize().height;
                component.setBounds(x, y, width, height);
                y += height + verticalGap;
            }
        }
    }

}
