package com.nokia.widgets.list;

import javax.swing.ListModel;

/**
 * A list model that shows the items of another model in its own order, as a
 * sorted or filtered view does: it maps the index of a row it shows to the
 * index of the item in the model behind it.
 *
 * @param <E> the type of the items
 */
public interface IndexMappedListModel<E> extends ListModel<E> {

    /**
     * Returns the index, in the model behind this one, of the item shown at
     * the given row.
     *
     * @param viewIndex the row of this model
     * @return the index of the same item in the model behind it
     */
    int getModelIndex(int viewIndex);
}
