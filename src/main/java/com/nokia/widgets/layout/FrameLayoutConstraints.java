package com.nokia.widgets.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid bag constraints that walk through the cells of a
 * {@link java.awt.GridBagLayout} one component after the other: the
 * constraints start at column 0 of row 0, {@link #nextColumn()} moves one
 * cell to the right and {@link #nextRow()} moves to the first column of the
 * next row. Since a grid bag layout copies the constraints when a component
 * is added, the same object can be moved on and handed over again for each
 * component.
 */
public class FrameLayoutConstraints extends GridBagConstraints
{

    /**
     * Control flag read by the layouts of this package; it stays false.
     */
    public static boolean enabled;

    /**
     * Creates constraints for the cell at column 0, row 0, with the default
     * values of {@link GridBagConstraints} otherwise.
     */
    public FrameLayoutConstraints()
    {
        gridx = 0;
        gridy = 0;
    }

    /**
     * Sets where a component is placed in its cell when the cell is larger
     * than the component.
     *
     * @param anchor One of the anchor constants of {@link GridBagConstraints},
     *        such as {@link #EAST} or {@link #WEST}.
     */
    public void setAnchor(int anchor)
    {
        this.anchor = anchor;
    }

    /**
     * Moves back to the first column of the current row.
     */
    public void startRow()
    {
        gridx = 0;
    }

    /**
     * Moves to the next column of the current row.
     */
    public void nextColumn()
    {
        gridx++;
    }

    /**
     * Moves to the first column of the next row.
     */
    public void nextRow()
    {
        gridy++;
        gridx = 0;
    }

    /**
     * Starts a new line of components: moves to the first column of the
     * next row, as {@link #nextRow()} does.
     */
    public void newLine()
    {
        nextRow();
    }

    /**
     * Sets the space above the component, keeping the other insets.
     *
     * @param top The space above the component in pixels.
     */
    public void setTopInset(int top)
    {
        insets = new Insets(top, insets.left, insets.bottom, insets.right);
    }

    /**
     * Sets the space below the component, keeping the other insets.
     *
     * @param bottom The space below the component in pixels.
     */
    public void setBottomInset(int bottom)
    {
        insets = new Insets(insets.top, insets.left, bottom, insets.right);
    }

}
