package com.nokia.widgets.buttons;

import javax.swing.border.EmptyBorder;

/**
 * An empty border that keeps the same padding on every side, as used
 * around the popup menu of a {@link DropDownButton}.
 */
public class PaddingBorder extends EmptyBorder {

    private static final int DEFAULT_PADDING = 2;

    /**
     * Class constructor: a padding of 2 pixels.
     */
    public PaddingBorder() {
        this(DEFAULT_PADDING);
    }

    /**
     * Class constructor
     *
     * @param padding the padding on every side, in pixels
     */
    public PaddingBorder(int padding) {
        super(padding, padding, padding, padding);
    }

    /**
     * Tells whether the popup that carries this border is aligned with the
     * right edge of its invoker. A plain padding border is not; a subclass
     * that aligns its popup to the right returns <code>true</code>.
     *
     * @return <code>false</code>
     */
    public boolean isRightAligned() {
        return false;
    }
}
