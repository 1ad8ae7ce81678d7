package com.nokia.widgets.table;

/**
 * Flags shared by the table renderers.
 */
public final class TableFlags {

    /**
     * Switch that selects the renderers' alternate code paths when non-zero.
     * Nothing sets it: it stays 0.
     */
    public static int alternateFlow;

    private TableFlags() {
    }
}
