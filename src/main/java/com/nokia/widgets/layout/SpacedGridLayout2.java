package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Places the components of a container in a grid with a fixed number of
 * columns, filled row by row in the order the components were added. Each
 * column is as wide as its widest component and each row as high as its
 * highest component (preferred sizes of visible components); an invisible
 * component keeps its cell but takes no space. The column spacing separates
 * the columns, the row spacing the rows, and the margins are kept free
 * around the grid. The grid starts at the leading edge of the container; in
 * a right-to-left container the first column is at the right.
 * <p/>
 * By default a component fills its whole cell; with a cell alignment it
 * keeps its preferred width and is placed at the left, center or right of
 * its cell, and always gets the height of its row. When the container is
 * taller than the grid needs, the alignment places the grid at the top
 * (the default), in the center or at the bottom.
 */
public class SpacedGridLayout2 extends LayoutBase
{

    private static final int DEFAULT_COLUMN_SPACING = 12;
    private static final int DEFAULT_ROW_SPACING = 6;
    private static final int FILL = -1;

    private int columns;
    private int columnSpacing;
    private int rowSpacing;
    private final int horizontalMargin;
    private final int verticalMargin;
    private int alignment = SwingConstants.TOP;
    private int cellAlignment = FILL;

    /**
     * Creates a grid with the given number of columns, a column spacing of
     * 12 pixels, a row spacing of 6 pixels and no margins.
     *
     * @param columns The number of columns, at least 1.
     */
    public SpacedGridLayout2(int columns)
    {
        this(columns, DEFAULT_COLUMN_SPACING, DEFAULT_ROW_SPACING, 0, 0);
    }

    /**
     * Creates a grid with the given number of columns, spacings and margins.
     *
     * @param columns The number of columns, at least 1.
     * @param columnSpacing The space between neighbouring columns.
     * @param rowSpacing The space between neighbouring rows.
     * @param horizontalMargin The space kept free left and right of the grid.
     * @param verticalMargin The space kept free above and below the grid.
     */
    public SpacedGridLayout2(int columns, int columnSpacing, int rowSpacing,
                             int horizontalMargin, int verticalMargin)
    {
        setColumns(columns);
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    /**
     * Sets the number of columns.
     *
     * @param columns The number of columns, at least 1.
     * @throws IllegalArgumentException if columns is less than 1.
     */
    public void setColumns(int columns)
    {
        if (columns < 1)
        {
            throw new IllegalArgumentException(String.valueOf(columns));
        }
        this.columns = columns;
    }

    /**
     * Sets the space between neighbouring columns.
     *
     * @param spacing The column spacing in pixels.
     */
    public void setColumnSpacing(int spacing)
    {
        columnSpacing = spacing;
    }

    /**
     * Sets the space between neighbouring rows.
     *
     * @param spacing The row spacing in pixels.
     */
    public void setRowSpacing(int spacing)
    {
        rowSpacing = spacing;
    }

    /**
     * Sets the vertical alignment of the grid, used when the container is
     * taller than the grid needs.
     *
     * @param val {@link SwingConstants#CENTER} centers the grid,
     *        {@link SwingConstants#BOTTOM} puts it at the bottom and any
     *        other value at the top. The default is
     *        {@link SwingConstants#TOP}.
     */
    public void setAlignment(int val)
    {
        alignment = val;
    }

    /**
     * Sets the horizontal alignment of each component within its cell.
     *
     * @param val {@link SwingConstants#LEFT}, {@link SwingConstants#CENTER},
     *        {@link SwingConstants#RIGHT}, {@link SwingConstants#LEADING} or
     *        {@link SwingConstants#TRAILING} keep the preferred width of the
     *        component and place it so in its cell; any other value
     *        stretches the component over the whole cell, as by default.
     */
    public void setCellAlignment(int val)
    {
        cellAlignment = val;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Component[] components = parent.getComponents();
        int[] widths = new int[columns];
        int[] heights = new int[rowCount(components.length)];
        measure(components, widths, heights);

        Insets insets = parent.getInsets();
        return new Dimension(
                total(widths, columnSpacing) + 2 * horizontalMargin
                        + insets.left + insets.right,
                total(heights, rowSpacing) + 2 * verticalMargin
                        + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Component[] components = parent.getComponents();
        int[] widths = new int[columns];
        int[] heights = new int[rowCount(components.length)];
        measure(components, widths, heights);

        Insets insets = parent.getInsets();
        boolean leftToRight = parent.getComponentOrientation().isLeftToRight();
        int left = insets.left + horizontalMargin;
        int right = parent.getWidth() - insets.right - horizontalMargin;
        int top = insets.top + verticalMargin;
        int available = parent.getHeight() - insets.bottom - verticalMargin - top;
        int needed = total(heights, rowSpacing);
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

        int side = resolveCellAlignment(leftToRight);
        for (int row = 0; row < heights.length; row++)
        {
            int offset = 0;
            for (int column = 0; column < columns; column++)
            {
                int index = row * columns + column;
                if (index >= components.length)
                {
                    break;
                }
                int cellWidth = widths[column];
                int cellX = leftToRight ? left + offset : right - offset - cellWidth;
                place(components[index], side, cellX, y, cellWidth, heights[row]);
                offset += cellWidth + columnSpacing;
            }
            y += heights[row] + rowSpacing;
        }
    }

    /**
     * Places a component in its cell according to the cell alignment.
     */
    private void place(Component component, int side, int cellX, int cellY,
                       int cellWidth, int cellHeight)
    {
        if (side == FILL)
        {
            component.setBounds(cellX, cellY, cellWidth, cellHeight);
            return;
        }
        int width = Math.min(component.getPreferredSize().width, cellWidth);
        int x = cellX;
        if (side == SwingConstants.RIGHT)
        {
            x = cellX + cellWidth - width;
        }
        else if (side == SwingConstants.CENTER)
        {
            x = cellX + (cellWidth - width) / 2;
        }
        component.setBounds(x, cellY, width, cellHeight);
    }

    /**
     * Turns the cell alignment into LEFT, CENTER, RIGHT or FILL for the
     * orientation.
     */
    private int resolveCellAlignment(boolean leftToRight)
    {
        switch (cellAlignment)
        {
            case SwingConstants.LEFT:
            case SwingConstants.CENTER:
            case SwingConstants.RIGHT:
                return cellAlignment;
            case SwingConstants.LEADING:
                return leftToRight ? SwingConstants.LEFT : SwingConstants.RIGHT;
            case SwingConstants.TRAILING:
                return leftToRight ? SwingConstants.RIGHT : SwingConstants.LEFT;
            default:
                return FILL;
        }
    }

    private int rowCount(int componentCount)
    {
        return (componentCount + columns - 1) / columns;
    }

    /**
     * Fills in the width of each column and the height of each row.
     */
    private void measure(Component[] components, int[] widths, int[] heights)
    {
        for (int i = 0; i < components.length; i++)
        {
            if (components[i].isVisible())
            {
                Dimension size = components[i].getPreferredSize();
                int column = i % columns;
                int row = i / columns;
                widths[column] = Math.max(widths[column], size.width);
                heights[row] = Math.max(heights[row], size.height);
            }
        }
    }

    /**
     * Adds up the sizes with the spacing between each two.
     */
    private static int total(int[] sizes, int spacing)
    {
        int sum = 0;
        for (int i = 0; i < sizes.length; i++)
        {
            sum += sizes[i];
        }
        if (sizes.length > 1)
        {
            sum += (sizes.length - 1) * spacing;
        }
        return sum;
    }

}
