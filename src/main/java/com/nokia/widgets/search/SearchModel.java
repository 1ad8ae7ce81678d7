package com.nokia.widgets.search;

import java.awt.Component;
import java.util.EventObject;

/**
 * What a search field hands to its {@link SearchListener}s: the search of the
 * component whose text it searches, which is the event's source.
 */
public class SearchModel extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the search of a component.
     *
     * @param component the component whose text is searched
     */
    public SearchModel(Component component) {
        super(component);
    }
}
