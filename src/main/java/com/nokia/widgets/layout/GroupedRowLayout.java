package com.nokia.widgets.layout;

import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.MathUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Lays out components in a single row, split into groups: one group placed
 * from the left edge, one placed from the right edge and one centered in
 * the container. An optional pinned component is placed first in the left
 * group at its preferred size.
 * <p/>
 * When uniform sizing is enabled, the components of a group are all given
 * the size of the group's largest component (the pinned component excepted).
 * Component sizes are always limited by the optional minimum and maximum
 * dimensions.
 *
 * @see #addLayoutComponent(Component, Object)
 */
public class GroupedRowLayout implements LayoutManager2
{

    private static final int DEFAULT_MARGIN = 17;
    private static final int DEFAULT_VERTICAL_MARGIN;
    private static final int DEFAULT_GAP = 5;
    private static final Dimension MAX_SIZE =
            new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public static final String THIRD_GROUP_KEY;
    public static final String FIRST_GROUP_KEY;
    public static final String SECOND_GROUP_KEY;

    private int gap;
    private int horizontalMargin;
    private int verticalMargin;
    private Map groups;
    private Dimension minimumSize;
    private Dimension maximumSize;
    private boolean uniformSize;
    private int maxCellWidth = 0;
    private int maxCellHeight = 0;
    private int alignment = 0;
    private Component pinnedComponent;
    private boolean adjustForBorder = true;

    private static final String[] GROUP_KEYS;

    static
    {
        FIRST_GROUP_KEY = decode("");
        SECOND_GROUP_KEY = decode("");
        THIRD_GROUP_KEY = decode("");
        GROUP_KEYS = new String[]
                {
                     decode(""), decode(""), decode(""), decode(""), decode(""),
                     decode(""), decode(""), decode(""), decode(""), decode("")
                };
        DEFAULT_VERTICAL_MARGIN = MathUtil.isCompactPlatform() ? 11 : 18;
    }

    /**
     * Decodes a string constant stored in XOR-scrambled form.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Create a grouped row layout object with a specific gap between components,
     * a specific vertical and horizontal margins, and the minimum and maximum
     * component sizes. Uniform sizing is disabled.
     *
     * @param gap The amount of pixels between components.
     * @param horizontalMargin The horizontal margin on the left and right sides.
     * @param verticalMargin The vertical margin on the top and bottom.
     * @param minDimens The minimum dimension, the lower bound of all component sizes.
     * @param maxDimens The maximum dimension, the upper bound of all component sizes.
     */
    public GroupedRowLayout(int gap, int horizontalMargin,
                            int verticalMargin, Dimension minDimens,
                            Dimension maxDimens)
    {
        this(gap, horizontalMargin, verticalMargin, minDimens, maxDimens,
                false);
    }

    /**
     * Create a grouped row layout object with a specific gap between components,
     * a specific vertical and horizontal margins, and the minimum and maximum
     * component sizes.
     *
     * @param gap The amount of pixels between components.
     * @param horizontalMargin The horizontal margin on the left and right sides.
     * @param verticalMargin The vertical margin on the top and bottom.
     * @param minDimens The minimum dimension, the lower bound of all component sizes.
     * @param maxDimens The maximum dimension, the upper bound of all component sizes.
     * @param uniformSize Sets sizing to be uniform among components in a group
     */
    public GroupedRowLayout(int gap, int horizontalMargin,
                            int verticalMargin, Dimension minDimens,
                            Dimension maxDimens, boolean uniformSize)
    {
        this.groups = new HashMap();
        this.gap = gap;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        this.minimumSize = minDimens;
        this.maximumSize = maxDimens;
        setUniformSize(uniformSize);
    }

    /**
     * Create a grouped row layout object with a specific gap between components,
     * a specific vertical and horizontal margins, no size limits and uniform
     * sizing enabled.
     *
     * @param gap The amount of pixels between components.
     * @param horizontalMargin The horizontal margin on the left and right sides.
     * @param verticalMargin The vertical margin on the top and bottom.
     */
    public GroupedRowLayout(int gap, int horizontalMargin, int verticalMargin)
    {
        this(gap, horizontalMargin, verticalMargin, null, null, true);
    }

    /**
     * Create a simple GroupedRowLayout with a gap of 5px, a margin of 17px
     * on the east and west sides, the default vertical margin, no size limits
     * and uniform sizing enabled.
     */
    public GroupedRowLayout()
    {
        this(DEFAULT_GAP, DEFAULT_MARGIN, DEFAULT_VERTICAL_MARGIN);
    }

    /**
     * Create a grouped row layout object with specified minimum and maximum dimensions
     * for the components as well as sets uniform size by default to true.
     *
     * @param minDimens The minimum dimensions for the components
     * @param maxDimens The maximum dimensions for the components
     */
    public GroupedRowLayout(Dimension minDimens, Dimension maxDimens)
    {
        this(DEFAULT_GAP, DEFAULT_MARGIN, DEFAULT_VERTICAL_MARGIN, minDimens, maxDimens, true);
    }

    /**
     * Create a grouped row layout object with specified minimum and maximum dimensions
     * for the components and the uniform size flag.
     *
     * @param minDimens The minimum dimensions for the components
     * @param maxDimens The maximum dimensions for the components
     * @param uniformSize Uniform sizing flag
     */
    public GroupedRowLayout(Dimension minDimens, Dimension maxDimens, boolean uniformSize)
    {
        this(DEFAULT_GAP, DEFAULT_MARGIN, DEFAULT_VERTICAL_MARGIN, minDimens, maxDimens, uniformSize);
    }

    /**
     * Sets whether the preferred height is reduced by 3 pixels to allow
     * for a border.
     *
     * @param val true to reduce the preferred height
     */
    public void setAdjustForBorder(boolean val)
    {
        adjustForBorder = val;
    }

    /**
     * Sets the vertical alignment of the components. The default, 0,
     * centers them vertically; any other value aligns them to the top.
     * @param val Vertical alignment
     */
    public void setAlignment(int val)
    {
        alignment = val;
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
        addLayoutComponent(comp, name);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints)
    {
        String key = GROUP_KEYS[1];
        if (comp instanceof JComponent && ClientFlags.hasFlag((JComponent)comp, GROUP_KEYS[0]))
        {
            key = GROUP_KEYS[2];
            pinnedComponent = comp;
        }

        if (constraints != null)
        {
            key = constraints.toString();
        }
        getGroup(key).add(comp);
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        for (Iterator i = groups.values().iterator(); i.hasNext();)
        {
            List compList = (List) i.next();
            if (compList.remove(comp))
            {
                if (!FrameLayoutConstraints.enabled)
                {
                    break;
                }
            }
        }
        if (comp instanceof JComponent && ClientFlags.hasFlag((JComponent)comp, GROUP_KEYS[6]))
        {
            pinnedComponent = null;
        }
    }

    private List<Component> getGroup(Object constraints)
    {
        List<Component> group = null;
        if (!groups.containsKey(constraints))
        {
            groups.put(constraints, group = new ArrayList<Component>());
        }
        else
        {
            group = (List<Component>) groups.get(constraints);
        }
        return group;
    }

    private int maxPreferredHeight(Container parent)
    {
        Component components[] = parent.getComponents();
        int height = 0;
        for (int i = 0, n = components.length; i < n; i++)
        {
            if (components[i] != pinnedComponent)
            {
                height = Math.max(height,
                        components[i].getPreferredSize().height);
            }
        }

        return height;
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int sharedY = insets.top + verticalMargin;

        //Position west/left components
        int sharedX = insets.left + horizontalMargin;
        final int rightSide = parent.getWidth() - insets.right - horizontalMargin;
        final int maxPreferredHeight = maxPreferredHeight(parent);
        int westWidth = 0;
        List westGroup = (List) groups.get(GROUP_KEYS[9]);
        if (westGroup != null)
        {
            int westX = sharedX;
            measureGroup(westGroup);

            if (pinnedComponent != null)
            {
                pinnedComponent.setSize(pinnedComponent.getPreferredSize());
                int pinnedY = sharedY;
                if (alignment == SwingConstants.CENTER)
                {
                    pinnedY += (maxPreferredHeight - pinnedComponent.getHeight()) / 2;
                }

                pinnedComponent.setLocation(westX, pinnedY);
                westX += pinnedComponent.getWidth() + gap;
            }

            //Place the other components of this group one after another
            for (Iterator i = westGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();

                if (component == pinnedComponent && !FrameLayoutConstraints.enabled)
                {
                    continue;
                }

                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());

                int compY = sharedY;
                if (alignment == SwingConstants.CENTER)
                {
                    compY = compY + (maxPreferredHeight - compDimension.height) / 2;
                }
                component.setBounds(westX, compY,
                        compDimension.width, compDimension.height);

                westX += compDimension.width + gap;
                westWidth += compDimension.width + gap;
            }

        }

        //Position east/right components
        sharedX = rightSide;
        List eastComps = (List) groups.get(GROUP_KEYS[7]);
        if (eastComps != null)
        {
            int eastX = sharedX;
            measureGroup(eastComps);

            //Place this group's components from the right edge leftwards
            for (int i = eastComps.size() - 1; i >= 0; i--)
            {
                Component component = (Component) eastComps.get(i);

                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());

                int compY = sharedY;
                if (alignment == SwingConstants.CENTER)
                {
                    compY = compY + (maxPreferredHeight - compDimension.height) / 2;
                }

                eastX -= compDimension.width;
                component.setBounds(eastX, compY, compDimension.width, compDimension.height);

                if (component.isVisible())
                    eastX -= gap;
            }

        }

        //Position center components
        List centerGroup = (List) groups.get(GROUP_KEYS[8]);
        if (centerGroup != null)
        {
            int centerWidth = 0;
            measureGroup(centerGroup);

            for (Iterator i = centerGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();
                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());
                centerWidth += compDimension.width;

                if (i.hasNext())
                {
                    centerWidth += gap;
                }
            }

            //Figure out X's initial position
            sharedX = (parent.getWidth() / 2) - (centerWidth / 2);
            //Shift component to the right if we have overlap
            if ((sharedX < westWidth) && (westGroup != null))
            {
                sharedX = westWidth + (gap * (westGroup.size() + 1));
            }

            //Position center components
            for (Iterator i = centerGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();
                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());

                int compY = sharedY;
                if (alignment == SwingConstants.CENTER)
                {
                    compY = compY + (maxPreferredHeight - compDimension.height) / 2;
                }

                component.setBounds(sharedX, compY,
                        compDimension.width, compDimension.height);

                sharedX += compDimension.width + gap;
            }
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = insets.left + insets.right + (horizontalMargin * 2);
        int height = insets.top + insets.bottom + (verticalMargin * 2);

        height -= adjustForBorder ? 3 : 0;

        int firstGrpSize = 0;
        int secondGrpSize = 0;
        int thirdGrpSize = 0;
        int cellHeight = 0;

        List thirdGroup = (List) groups.get(GROUP_KEYS[3]);
        if (thirdGroup != null)
        {
            measureGroup(thirdGroup);

            for (Iterator i = thirdGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();
                Dimension preferredDimensions = component.getPreferredSize();

                if (component != pinnedComponent)
                {
                    preferredDimensions = applyUniformSize(preferredDimensions);
                }

                cellHeight = Math.max(cellHeight,
                        preferredDimensions.height);
                width += preferredDimensions.width;
                thirdGrpSize += preferredDimensions.width;

                if (i.hasNext())
                {
                    width += gap;
                    thirdGrpSize += gap;
                }
            }
        }

        List secondGroup = (List) groups.get(GROUP_KEYS[5]);
        if (secondGroup != null)
        {
            measureGroup(secondGroup);

            for (Iterator i = secondGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();
                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());
                cellHeight = Math.max(cellHeight, compDimension.height);
                width += compDimension.width;
                secondGrpSize += compDimension.width;

                if (i.hasNext())
                {
                    width += gap;
                    secondGrpSize += gap;
                }
            }
        }

        List firstGroup = (List) groups.get(GROUP_KEYS[4]);
        if (firstGroup != null)
        {
            measureGroup(firstGroup);

            for (Iterator i = firstGroup.iterator(); i.hasNext();)
            {
                Component component = (Component) i.next();
                Dimension compDimension =
                        applyUniformSize(component.getPreferredSize());
                cellHeight = Math.max(cellHeight, compDimension.height);
                width += compDimension.width;
                firstGrpSize += compDimension.width;

                if (i.hasNext())
                {
                    width += gap;
                    firstGrpSize += gap;
                }
            }
        }

        if (thirdGrpSize > 0)
        {
            width += gap;
        }
        if (secondGrpSize > 0)
        {
            width += gap;
        }

        if (cellHeight > 0)
        {
            cellHeight += height;
        }

        return new Dimension(width, cellHeight);
    }

    private void measureGroup(List<Component> group)
    {
        if (!uniformSize)
        {
            return;
        }

        maxCellWidth = 0;
        maxCellHeight = 0;
        for (Iterator i = group.iterator(); i.hasNext();)
        {
            Component component = (Component) i.next();
            //Don't measure the pinned component's dimensions
            if (component != pinnedComponent)
            {
                Dimension compDimension = clampSize(component.getPreferredSize());
                maxCellWidth = Math.max(compDimension.width, maxCellWidth);
                maxCellHeight = Math.max(compDimension.height, maxCellHeight);
            }
        }
    }

    private Dimension applyUniformSize(Dimension dimension)
    {
        if (uniformSize)
        {
            dimension.width = maxCellWidth;
            dimension.height = maxCellHeight;
        }

        return clampSize(dimension);
    }

    private Dimension clampSize(Dimension dimension)
    {
        if (maximumSize != null)
        {
            dimension.width = Math.min(dimension.width, maximumSize.width);
            dimension.height = Math.min(dimension.height, maximumSize.height);
        }
        if (minimumSize != null)
        {
            dimension.width = Math.max(dimension.width, minimumSize.width);
            dimension.height = Math.max(dimension.height, minimumSize.height);
        }
        return dimension;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container parent)
    {
        return MAX_SIZE;
    }

    @Override
    public float getLayoutAlignmentX(Container parent)
    {
        return .5f;
    }

    @Override
    public float getLayoutAlignmentY(Container parent)
    {
        return .5f;
    }

    @Override
    public void invalidateLayout(Container parent)
    {
    }

    /**
     * Sets the gap to be used between components in this layout
     *
     * @param gap Gap in pixels
     */
    public void setGap(int gap)
    {
        this.gap = gap;
    }

    /**
     * Returns the current gap in pixels set in this layout
     *
     * @return current gap in pixels
     */
    public int getGap()
    {
        return gap;
    }

    /**
     * Sets the horizontal margin used on the left and right sides
     * of the components in this layout
     *
     * @param margin Horizontal margin in pixels
     */
    public void setHorizontalMargin(int margin)
    {
        horizontalMargin = margin;
    }

    /**
     * Returns the horizontal margin set for this layout
     *
     * @return horizontal margin in pixels
     */
    public int getHorizontalMargin()
    {
        return horizontalMargin;
    }

    /**
     * Sets the vertical margin for this layout
     *
     * @param margin Vertical margin in pixels
     */
    public void setVerticalMargin(int margin)
    {
        verticalMargin = margin;
    }

    /**
     * Returns the vertical margin currently set for this layout
     *
     * @return Vertical margin in pixels
     */
    public int getVerticalMargin()
    {
        return verticalMargin;
    }

    /**
     * Enables the uniform sizing of the components of each group. This gives
     * all components of a group the size of its largest component, the
     * pinned component excepted.
     *
     * @param uniform Enables/Disables uniform sizing
     */
    public void setUniformSize(boolean uniform)
    {
        uniformSize = uniform;
    }

    /**
     * Returns true if the layout has uniform sizing enabled.
     *
     * @return true if uniform sizing enabled
     */
    public boolean isUniformSize()
    {
        return uniformSize;
    }
}
