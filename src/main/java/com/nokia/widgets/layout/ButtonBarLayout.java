/*
 * Positions a bar's components: a leading component near the left edge, up to four
 * constraint-tagged trailing components in fixed slots measured back from the right edge, and
 * every other component in a row after the leading one. addLayoutComponent and
 * removeLayoutComponent record which component fills each role in five fields. layoutContainer and
 * preferredLayoutSize read those fields together with a common cell size taken from
 * ComponentSizes.measure. When FrameLayoutConstraints.enabled is false, each chain of role checks
 * stops at its first match; when it is true, the later checks still run.
 */
package com.nokia.widgets.layout;

import com.nokia.widgets.buttons.Button;
import com.nokia.widgets.util.MathUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out a leading component at the left side and up to four trailing
 * components at the right side of a bar. Any other component is placed
 * after the leading component. All components are vertically centered.
 */
public class ButtonBarLayout extends LayoutBase
{

    public static final Object FAR_TRAILING_CONSTRAINT;
    public static final Object MID_TRAILING_CONSTRAINT;
    public static final Object NEAR_TRAILING_CONSTRAINT;
    public static final Object TRAILING_CONSTRAINT;
    public static final Object LEADING_CONSTRAINT;
    public static final int GAP = 9;
    public static final int PADDING;
    public static final int BUTTON_WIDTH = 28;
    public static final int LEFT_OFFSET = 26;

    private Component leadingComponent;
    private Component farTrailingComponent;
    private Component midTrailingComponent;
    private Component nearTrailingComponent;
    private Component trailingComponent;

    static
    {
        FAR_TRAILING_CONSTRAINT = decode("");
        MID_TRAILING_CONSTRAINT = decode("");
        NEAR_TRAILING_CONSTRAINT = decode("");
        TRAILING_CONSTRAINT = decode("");
        LEADING_CONSTRAINT = decode("");
        // Vertical padding that preferredLayoutSize adds both above and below the tallest
        // component.
        PADDING = MathUtil.isCompactPlatform() ? 12 : 20;
    }

    /**
     * Decodes a string constant stored in XOR-scrambled form.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key picked by its position modulo 5, so the key cycle
        // repeats every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Component components[] = parent.getComponents();

        Insets insets = parent.getInsets();
        int parentHeight = parent.getHeight();
        int parentWidth = parent.getWidth();

        Dimension maxDimension = ComponentSizes.measure(components);

        // Components without a role start past the leading component: with a leading preferred
        // width of 40, xLoc begins at 26 + 9 + 40 = 75.
        int xLoc = LEFT_OFFSET;

        if (leadingComponent != null)
        {
            xLoc += GAP + leadingComponent.getPreferredSize().width;
        }

        for (int i = 0, n = components.length; i < n; i++)
        {
            Component component = components[i];

            // The leading component keeps its preferred size unless FrameLayoutConstraints.enabled
            // is true, in which case it takes the common cell size like every other component.
            if (component == leadingComponent)
            {
                component.setSize(component.getPreferredSize());
                if (FrameLayoutConstraints.enabled)
                {
                    component.setSize(maxDimension);
                }
            }
            else
            {
                component.setSize(maxDimension);
            }

            final int componentHeight = component.getHeight();
            final int componentWidth = component.getWidth();
            // Centers vertically: a parent 50 high and a component 20 high give y = 15.
            final int yLoc = (parentHeight - componentHeight) / 2;

            int x = insets.left;
            // rightSide is where a component of this width must start to end BUTTON_WIDTH short of
            // the right inset, and each trailing slot is measured back from it.
            final int rightSide = parentWidth - insets.right
                        - BUTTON_WIDTH - componentWidth;

            if (component == leadingComponent)
            {
                // The leading component sits at insets.left + GAP, independent of LEFT_OFFSET,
                // which only shifts the components that follow it.
                x += GAP;

                if (!FrameLayoutConstraints.enabled)
                {
                    component.setLocation(x, yLoc);
                    continue;
                }
            }

            if (component == farTrailingComponent)
            {
                // With parent width 400, no insets and cell width 30: rightSide = 342 and the slot
                // width is 57, so far = 216, mid = 255, near = 303 and trailing = 342.
                x = rightSide - computeSlotWidth(maxDimension.width) - 2 * componentWidth - GAP;

                if (!FrameLayoutConstraints.enabled)
                {
                    component.setLocation(x, yLoc);
                    continue;
                }
            }

            if (component == midTrailingComponent)
            {
                x = rightSide - computeSlotWidth(maxDimension.width) - componentWidth;

                if (!FrameLayoutConstraints.enabled)
                {
                    component.setLocation(x, yLoc);
                    continue;
                }
            }

            if (component == nearTrailingComponent)
            {
                x = rightSide - GAP - componentWidth;

                if (!FrameLayoutConstraints.enabled)
                {
                    component.setLocation(x, yLoc);
                    continue;
                }
            }

            if (component == trailingComponent)
            {
                x = rightSide;

                if (!FrameLayoutConstraints.enabled)
                {
                    component.setLocation(x, yLoc);
                    continue;
                }
            }

            // Components without a role end up here, advancing xLoc by their width plus GAP. When
            // FrameLayoutConstraints.enabled is true, role components also reach this line, and
            // the x computed above is not used.
            component.setLocation(xLoc, yLoc);
            xLoc += componentWidth + GAP;
        }
    }

    /**
     * Three gaps plus one cell: a cell width of 30 gives 18 + 30 + 9 = 57.
     */
    private int computeSlotWidth(int cellWidth)
    {
        return 2 * GAP + cellWidth + GAP;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Component components[] = parent.getComponents();

        // Example with a 30x20 cell, no leading component, PADDING 20 and no insets: height = 20 +
        // 40 = 60, and width = 28 + 90 + 57 + 9 = 184.
        Dimension dim = ComponentSizes.measure(components);

        Insets insets = parent.getInsets();

        int height = dim.height;

        if (leadingComponent != null)
        {
            height = Math.max(dim.height,
                    leadingComponent.getPreferredSize().height);
        }

        height += 2 * PADDING + insets.top + insets.bottom;

        int width = BUTTON_WIDTH + 3 * dim.width
                    + computeSlotWidth(dim.width)
                    + GAP + insets.left + insets.right;

        if (leadingComponent != null)
        {
            width += leadingComponent.getPreferredSize().width;
        }

        return new Dimension(width, height);
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        // Clears each role field that holds comp. With the flag off, it returns after the first
        // cleared field.
        if (comp == leadingComponent)
        {
            leadingComponent = null;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (comp == farTrailingComponent)
        {
            farTrailingComponent = null;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (comp == midTrailingComponent)
        {
            midTrailingComponent = null;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (comp == nearTrailingComponent)
        {
            nearTrailingComponent = null;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (comp == trailingComponent)
        {
            trailingComponent = null;
        }
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints)
    {
        // Any Button becomes the leading component whatever its constraint. With the flag off, it
        // then returns, so a trailing constraint on a Button is ignored. A later add to a role
        // replaces the earlier holder without removing it from the parent.
        if (LEADING_CONSTRAINT.equals(constraints)
                || comp instanceof Button)
        {
            leadingComponent = comp;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (FAR_TRAILING_CONSTRAINT.equals(constraints))
        {
            farTrailingComponent = comp;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (MID_TRAILING_CONSTRAINT.equals(constraints))
        {
            midTrailingComponent = comp;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (NEAR_TRAILING_CONSTRAINT.equals(constraints))
        {
            nearTrailingComponent = comp;
            if (!FrameLayoutConstraints.enabled)
            {
                return;
            }
        }
        if (TRAILING_CONSTRAINT.equals(constraints))
        {
            trailingComponent = comp;
        }
    }

}
