package com.nokia.widgets.progress.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One item of an {@link IndeterminateProgressModel}: a step of the work with an id, a text, a type
 * and an optional parent item.
 * <p>
 * The type is the index of the item's state icon, from 0 to 6: 0 idle, 1 busy, 2 warning,
 * 3 success, 4 error, 5 stopped and 6 warning. The setters tell no observer: call
 * {@link ProgressModel#fireChange()} on the model after a change.
 */
public class ProgressItem
{
	private final String id;
	private final String text;
	private final ProgressItem parent;
	private final List children = new ArrayList();
	private int type;
	private boolean displayed = true;

	/**
	 * Creates an idle item, shown, as the last child of its parent.
	 * 
	 * @param id the id of the item
	 * @param text the text shown for the item
	 * @param parent the parent item, or null for an item at the top
	 */
	public ProgressItem(String id, String text, ProgressItem parent)
	{
		this.id = id;
		this.text = text;
		this.parent = parent;
		if (parent != null)
			parent.children.add(this);
	}

	/**
	 * @return the id of the item
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the text shown for the item
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @return the parent item, or null for an item at the top
	 */
	public ProgressItem getParent()
	{
		return parent;
	}

	/**
	 * @return whether the item has child items
	 */
	public boolean hasChildren()
	{
		return !children.isEmpty();
	}

	List getChildren()
	{
		return Collections.unmodifiableList(children);
	}

	/**
	 * @return the type of the item, the index of its state icon
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param type the type of the item, the index of its state icon
	 * @throws IllegalArgumentException if the type is not from 0 to 6
	 */
	public void setType(int type)
	{
		if (type < 0 || type > 6)
			throw new IllegalArgumentException(String.valueOf(type));
		this.type = type;
	}

	/**
	 * @return whether the item is shown; true at first
	 */
	public boolean isDisplayed()
	{
		return displayed;
	}

	/**
	 * @param displayed whether the item is shown
	 */
	public void setDisplayed(boolean displayed)
	{
		this.displayed = displayed;
	}
}
