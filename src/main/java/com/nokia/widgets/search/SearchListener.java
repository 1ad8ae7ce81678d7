package com.nokia.widgets.search;

import java.util.EventListener;

/**
 * Hears a search field: when its search has run, and when its results have
 * been reset.
 */
public interface SearchListener extends EventListener {

    /**
     * Called when the search has run and its results are up to date.
     *
     * @param search the search
     */
    void searchUpdated(SearchModel search);

    /**
     * Called when the results of the search have been dropped.
     *
     * @param search the search
     */
    void searchReset(SearchModel search);
}
