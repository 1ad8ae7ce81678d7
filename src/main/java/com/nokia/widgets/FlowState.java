package com.nokia.widgets;

/**
 * A flow flag shared by the dialogs, 0 unless a dialog changes it.
 */
public final class FlowState {

    /** The flag; 0 by default. */
    public static int counter;

    private FlowState() {
    }
}
