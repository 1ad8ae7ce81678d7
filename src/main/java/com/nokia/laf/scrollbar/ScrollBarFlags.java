package com.nokia.laf.scrollbar;

/**
 * Flow flag read by the scroll-pane frame while it lays out and paints.
 */
public class ScrollBarFlags {

    /** Flow mode; 0 unless something sets it. */
    public static int mode;

    private ScrollBarFlags() {
    }
}
