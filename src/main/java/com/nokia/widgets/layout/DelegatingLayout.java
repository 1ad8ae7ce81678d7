package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * A layout manager that hands every call on to another layout manager.
 * Subclasses override the calls whose results they adjust, and reach the
 * wrapped layout through the super implementation.
 */
public class DelegatingLayout implements LayoutManager2
{

    private final LayoutManager2 delegate;

    /**
     * Creates a layout that hands its calls on to the given layout.
     *
     * @param delegate The layout that does the work; not null.
     */
    public DelegatingLayout(LayoutManager2 delegate)
    {
        if (delegate == null)
        {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    public void addLayoutComponent(String name, Component comp)
    {
        delegate.addLayoutComponent(name, comp);
    }

    /**
     * {@inheritDoc}
     */
    public void addLayoutComponent(Component comp, Object constraints)
    {
        delegate.addLayoutComponent(comp, constraints);
    }

    /**
     * {@inheritDoc}
     */
    public void removeLayoutComponent(Component comp)
    {
        delegate.removeLayoutComponent(comp);
    }

    /**
     * {@inheritDoc}
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        return delegate.preferredLayoutSize(parent);
    }

    /**
     * {@inheritDoc}
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return delegate.minimumLayoutSize(parent);
    }

    /**
     * {@inheritDoc}
     */
    public Dimension maximumLayoutSize(Container target)
    {
        return delegate.maximumLayoutSize(target);
    }

    /**
     * {@inheritDoc}
     */
    public void layoutContainer(Container parent)
    {
        delegate.layoutContainer(parent);
    }

    /**
     * {@inheritDoc}
     */
    public float getLayoutAlignmentX(Container target)
    {
        return delegate.getLayoutAlignmentX(target);
    }

    /**
     * {@inheritDoc}
     */
    public float getLayoutAlignmentY(Container target)
    {
        return delegate.getLayoutAlignmentY(target);
    }

    /**
     * {@inheritDoc}
     */
    public void invalidateLayout(Container target)
    {
        delegate.invalidateLayout(target);
    }

}
