package com.nokia.widgets.progress.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model of a piece of work made of steps: a list of {@link ProgressItem}s, each of which may
 * have child items, with the options of how the view shows them.
 * <p>
 * The items stand in the list in the order in which they are shown: each item after its parent
 * and the parent's earlier descendants.
 */
public class IndeterminateProgressModel extends ProgressModel
{
	private final List items = new ArrayList();

	private boolean paged;
	private boolean statusShown;
	private boolean progressShown;
	private boolean busyIndicatorShown;

	/**
	 * Adds an item after its parent's descendants, or at the end where it has no parent, and
	 * tells the observers.
	 * 
	 * @param item the item
	 * @throws IllegalArgumentException if the item's parent is not in the model
	 */
	public void addItem(ProgressItem item)
	{
		int index = items.size();
		ProgressItem parent = item.getParent();
		if (parent != null)
		{
			index = items.indexOf(parent);
			if (index < 0)
				throw new IllegalArgumentException(parent.getId());
			index++;
			while (index < items.size() && isDescendant((ProgressItem) items.get(index), parent))
				index++;
		}
		items.add(index, item);
		fireChange();
	}

	private static boolean isDescendant(ProgressItem item, ProgressItem ancestor)
	{
		for (ProgressItem p = item.getParent(); p != null; p = p.getParent())
		{
			if (p == ancestor)
				return true;
		}
		return false;
	}

	/**
	 * @return all items, in the order in which they are shown
	 */
	public List getItems()
	{
		return Collections.unmodifiableList(items);
	}

	/**
	 * @param id the id of an item
	 * @return the child items of the item with the id, in their order; empty where there is no
	 *         such item
	 */
	public List getChildren(String id)
	{
		for (int i = 0; i < items.size(); i++)
		{
			ProgressItem item = (ProgressItem) items.get(i);
			if (item.getId().equals(id))
				return item.getChildren();
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * @param item an item
	 * @return the index of the item's state icon, from 0 to 6: its type
	 */
	public int getIconIndex(ProgressItem item)
	{
		return item.getType();
	}

	/**
	 * @return whether the view shows the items a page at a time
	 */
	public boolean isPaged()
	{
		return paged;
	}

	/**
	 * @param paged whether the view shows the items a page at a time
	 */
	public void setPaged(boolean paged)
	{
		this.paged = paged;
		fireChange();
	}

	/**
	 * @return whether the view shows a status line under the items
	 */
	public boolean isStatusShown()
	{
		return statusShown;
	}

	/**
	 * @param statusShown whether the view shows a status line under the items
	 */
	public void setStatusShown(boolean statusShown)
	{
		this.statusShown = statusShown;
		fireChange();
	}

	/**
	 * @return whether the view shows a progress bar under the items
	 */
	public boolean isProgressShown()
	{
		return progressShown;
	}

	/**
	 * @param progressShown whether the view shows a progress bar under the items
	 */
	public void setProgressShown(boolean progressShown)
	{
		this.progressShown = progressShown;
		fireChange();
	}

	/**
	 * @return whether the view shows a busy indicator beside the status
	 */
	public boolean isBusyIndicatorShown()
	{
		return busyIndicatorShown;
	}

	/**
	 * @param busyIndicatorShown whether the view shows a busy indicator beside the status
	 */
	public void setBusyIndicatorShown(boolean busyIndicatorShown)
	{
		this.busyIndicatorShown = busyIndicatorShown;
		fireChange();
	}
}
