package com.nokia.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Base panel of the widgets. Besides what a {@link JPanel} does, it carries
 * a panel type, and it can draw a one pixel line along any of its four
 * edges. A visible edge takes one pixel of the panel's insets, outside its
 * border, so that neither the border nor the children cover the line. The
 * leading and trailing edges follow the panel's component orientation.
 */
public class ComponentBase extends JPanel {

    private Object panelType;
    private boolean upperEdgeVisible;
    private boolean leadingEdgeVisible;
    private boolean trailingEdgeVisible;
    private boolean lowerEdgeVisible;

    /**
     * Creates a panel with the default layout of a {@link JPanel}.
     */
    public ComponentBase() {
        super();
    }

    /**
     * Creates a panel with the given layout.
     *
     * @param layout the layout manager of the panel
     */
    public ComponentBase(LayoutManager layout) {
        super(layout);
    }

    /**
     * Sets the type of the panel, one of the values of {@link modes}. The
     * type is also set as a client property of the panel with the value
     * {@link Boolean#TRUE}, so that it can be read under that key; the
     * property of the previous type is removed.
     *
     * @param type the panel type, or <code>null</code> for none
     */
    public void setPanelType(Object type) {
        if (panelType != null && !panelType.equals(type)) {
            putClientProperty(panelType, null);
        }
        panelType = type;
        if (type != null) {
            putClientProperty(type, Boolean.TRUE);
        }
        repaint();
    }

    /**
     * Shows or hides the line along the upper edge.
     *
     * @param visible <code>true</code> to draw the line
     */
    public void setVisibleUpperEdge(boolean visible) {
        upperEdgeVisible = visible;
        edgesChanged();
    }

    /**
     * Shows or hides the line along the leading edge.
     *
     * @param visible <code>true</code> to draw the line
     */
    public void setVisibleLeadingEdge(boolean visible) {
        leadingEdgeVisible = visible;
        edgesChanged();
    }

    /**
     * Shows or hides the line along the trailing edge.
     *
     * @param visible <code>true</code> to draw the line
     */
    public void setVisibleTrailingEdge(boolean visible) {
        trailingEdgeVisible = visible;
        edgesChanged();
    }

    /**
     * Shows or hides the line along the lower edge.
     *
     * @param visible <code>true</code> to draw the line
     */
    public void setVisibleLowerEdge(boolean visible) {
        lowerEdgeVisible = visible;
        edgesChanged();
    }

    /**
     * Adds the components to the panel, in the given order.
     *
     * @param components the components to add
     */
    public void addComponents(Component... components) {
        for (Component component : components) {
            add(component);
        }
    }

    /**
     * Returns the insets of the border, widened by one pixel on each side
     * that shows an edge line.
     *
     * @return the insets of the panel
     */
    @Override
    public Insets getInsets() {
        Insets insets = (Insets) super.getInsets().clone();
        addEdges(insets);
        return insets;
    }

    /**
     * Returns the insets of the border, widened by one pixel on each side
     * that shows an edge line.
     *
     * @param insets the object to reuse, or <code>null</code>
     * @return the insets of the panel
     */
    @Override
    public Insets getInsets(Insets insets) {
        Insets result = super.getInsets(insets);
        if (result != insets) {
            // a border may hand out its own object: never alter that one
            result = (Insets) result.clone();
        }
        addEdges(result);
        return result;
    }

    /**
     * Paints the border inside the edge lines, then the visible edge lines
     * in a darker shade of the background.
     *
     * @param g the graphics to paint with
     */
    @Override
    protected void paintBorder(Graphics g) {
        Insets edges = new Insets(0, 0, 0, 0);
        addEdges(edges);
        int width = getWidth();
        int height = getHeight();

        Border border = getBorder();
        if (border != null) {
            border.paintBorder(this, g, edges.left, edges.top,
                    width - edges.left - edges.right,
                    height - edges.top - edges.bottom);
        }

        Color background = getBackground();
        g.setColor(background == null ? getForeground() : background.darker());
        if (upperEdgeVisible) {
            g.drawLine(0, 0, width - 1, 0);
        }
        if (lowerEdgeVisible) {
            g.drawLine(0, height - 1, width - 1, height - 1);
        }
        if (edges.left > 0) {
            g.drawLine(0, 0, 0, height - 1);
        }
        if (edges.right > 0) {
            g.drawLine(width - 1, 0, width - 1, height - 1);
        }
    }

    /**
     * Adds one pixel to each side of the insets that shows an edge line.
     */
    private void addEdges(Insets insets) {
        boolean leftToRight = getComponentOrientation().isLeftToRight();
        boolean leftEdge = leftToRight ? leadingEdgeVisible : trailingEdgeVisible;
        boolean rightEdge = leftToRight ? trailingEdgeVisible : leadingEdgeVisible;
        if (upperEdgeVisible) {
            insets.top++;
        }
        if (lowerEdgeVisible) {
            insets.bottom++;
        }
        if (leftEdge) {
            insets.left++;
        }
        if (rightEdge) {
            insets.right++;
        }
    }

    private void edgesChanged() {
        revalidate();
        repaint();
    }
}
