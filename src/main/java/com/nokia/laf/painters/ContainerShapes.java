package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints a container's background color into a shape.
 */
public class ContainerShapes {

    private ContainerShapes() {
    }

    /**
     * Fills a shape with the container's background color. With an arc above
     * 0 the corners of the shape's bounds are rounded by that arc, and the
     * fill is smoothed.
     *
     * @param container the container whose background is painted
     * @param g         the graphics to paint with
     * @param shape     the shape to fill
     * @param arc       the corner arc, 0 for square corners
     */
    public static void paintShape(final Container container, final Graphics2D g, final Shape shape, final int arc) {
        final Color background = container.getBackground();
        if (background == null) {
            return;
        }
        final Color oldColor = g.getColor();
        g.setColor(background);
        if (arc > 0) {
            final Rectangle bounds = shape.getBounds();
            final Area area = new Area(shape);
            area.intersect(new Area(new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height,
                    arc, arc)));
            final Object oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.fill(area);
            if (oldHint != null) {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
            }
        } else {
            g.fill(shape);
        }
        g.setColor(oldColor);
    }
}
