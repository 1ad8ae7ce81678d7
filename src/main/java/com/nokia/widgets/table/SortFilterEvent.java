package com.nokia.widgets.table;

import java.util.EventObject;

/**
 * Tells a {@link SortFilterListener} that a model sorts or filters its rows.
 */
public class SortFilterEvent extends EventObject {

    /** The type of an event for a change of the sort order. */
    public static final int SORT = 0;

    /** The type of an event for a change of the filter. */
    public static final int FILTER = 1;

    private final int type;

    /**
     * Creates an event.
     *
     * @param source the model that sorts or filters
     * @param type {@link #SORT} or {@link #FILTER}
     */
    public SortFilterEvent(final Object source, final int type) {
        super(source);
        this.type = type;
    }

    /**
     * @return {@link #SORT} or {@link #FILTER}
     */
    public int getType() {
        return type;
    }
}
