package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Base class for the layout managers of this package. It keeps no state:
 * a subclass that tracks components by constraint overrides
 * {@link #addLayoutComponent(Component, Object)} and
 * {@link #removeLayoutComponent(Component)}, and every subclass sizes its
 * container in {@link #preferredLayoutSize(Container)} and places the
 * components in {@link #layoutContainer(Container)}.
 */
public abstract class LayoutBase implements LayoutManager2
{

    /**
     * Hands the component on to {@link #addLayoutComponent(Component, Object)}
     * with the name as its constraint.
     *
     * @param name The name given with the component.
     * @param comp The component added to the container.
     */
    public void addLayoutComponent(String name, Component comp)
    {
        addLayoutComponent(comp, name);
    }

    /**
     * Called when a component is added to the container. This base class
     * keeps no components and does nothing.
     *
     * @param comp The component added to the container.
     * @param constraints The constraint given with the component, or null.
     */
    public void addLayoutComponent(Component comp, Object constraints)
    {
    }

    /**
     * Called when a component is removed from the container. This base class
     * keeps no components and does nothing.
     *
     * @param comp The component removed from the container.
     */
    public void removeLayoutComponent(Component comp)
    {
    }

    /**
     * Computes the preferred size of the container.
     *
     * @param parent The container to measure.
     * @return The preferred size, including the container's insets.
     */
    public abstract Dimension preferredLayoutSize(Container parent);

    /**
     * Places the components of the container.
     *
     * @param parent The container to lay out.
     */
    public abstract void layoutContainer(Container parent);

    /**
     * Returns the preferred size: these layouts do not shrink below it.
     *
     * @param parent The container to measure.
     * @return The minimum size, the same as the preferred size.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    /**
     * Returns an unbounded size: the container may grow without limit.
     *
     * @param target The container to measure.
     * @return The maximum size.
     */
    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns the horizontal alignment of the container: centered.
     *
     * @param target The container.
     * @return 0.5
     */
    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    /**
     * Returns the vertical alignment of the container: centered.
     *
     * @param target The container.
     * @return 0.5
     */
    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    /**
     * Discards cached layout information. This base class caches nothing.
     *
     * @param target The container.
     */
    public void invalidateLayout(Container target)
    {
    }

}
