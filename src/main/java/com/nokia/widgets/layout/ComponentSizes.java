package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Size measurements over groups of components, for the layouts of this
 * package.
 */
public final class ComponentSizes
{

    private ComponentSizes()
    {
    }

    /**
     * Measures the largest preferred width and the largest preferred height
     * of the given components. The two may come from different components.
     *
     * @param components The components to measure.
     * @return A new dimension holding the largest preferred width and the
     *         largest preferred height; 0 x 0 when there are no components.
     */
    public static Dimension measure(Component[] components)
    {
        Dimension largest = new Dimension(0, 0);
        for (int i = 0; i < components.length; i++)
        {
            Dimension size = components[i].getPreferredSize();
            largest.width = Math.max(largest.width, size.width);
            largest.height = Math.max(largest.height, size.height);
        }
        return largest;
    }

}
