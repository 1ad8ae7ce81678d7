package com.nokia.widgets.progress.models;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * The model of a progress bar: a value between a minimum and a maximum, a message, up to two
 * details (each a name and a value), an optional action and the options of how the bar shows.
 * <p>
 * Unlike those of {@link ProgressModel}, the setters of this class tell the observers, so that
 * the views follow the values that the application sets.
 */
public class ProgressModel2 extends ProgressModel
{
	private final Map options = new HashMap();

	private boolean compact;
	private boolean indeterminate;
	private boolean stringPainted;

	private String message;

	private int minimum = 0;
	private int maximum = 100;
	private int value = 0;

	private String primaryDetailName;
	private String primaryDetailValue;
	private boolean primaryDetailInCompact;
	private String secondaryDetailName;
	private String secondaryDetailValue;

	private Action action;

	private Object barPropertyValue;

	/**
	 * Sets an option under a key of the caller's.
	 * 
	 * @param key the key of the option
	 * @param on whether the option is on
	 */
	public void setOption(String key, boolean on)
	{
		options.put(key, Boolean.valueOf(on));
		fireChange();
	}

	/**
	 * @return whether the bar shows in its compact form, a message beside a small bar
	 */
	public boolean isCompact()
	{
		return compact;
	}

	/**
	 * @param compact whether the bar shows in its compact form
	 */
	public void setCompact(boolean compact)
	{
		this.compact = compact;
		fireChange();
	}

	/**
	 * @return whether the work has no known extent, so that the bar shows no value
	 */
	public boolean isIndeterminate()
	{
		return indeterminate;
	}

	/**
	 * @param indeterminate whether the work has no known extent
	 */
	public void setIndeterminate(boolean indeterminate)
	{
		this.indeterminate = indeterminate;
		fireChange();
	}

	/**
	 * @return whether the bar paints a text over its track
	 */
	public boolean isStringPainted()
	{
		return stringPainted;
	}

	/**
	 * @param stringPainted whether the bar paints a text over its track
	 */
	public void setStringPainted(boolean stringPainted)
	{
		this.stringPainted = stringPainted;
		fireChange();
	}

	/**
	 * @return the message about the work, or null
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @param message the message about the work
	 */
	public void setMessage(String message)
	{
		this.message = message;
		fireChange();
	}

	/**
	 * @return the value at which the work starts; 0 at first
	 */
	public int getMinimum()
	{
		return minimum;
	}

	/**
	 * @param minimum the value at which the work starts
	 */
	public void setMinimum(int minimum)
	{
		this.minimum = minimum;
		fireChange();
	}

	/**
	 * @return the value at which the work is done; 100 at first
	 */
	public int getMaximum()
	{
		return maximum;
	}

	/**
	 * @param maximum the value at which the work is done
	 */
	public void setMaximum(int maximum)
	{
		this.maximum = maximum;
		fireChange();
	}

	/**
	 * @return how far the work has come
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * @param value how far the work has come
	 */
	public void setValue(int value)
	{
		this.value = value;
		fireChange();
	}

	/**
	 * Sets the first detail.
	 * 
	 * @param name the name of the detail, or null for none
	 * @param value the value of the detail
	 */
	public void setPrimaryDetail(String name, String value)
	{
		primaryDetailName = name;
		primaryDetailValue = value;
		fireChange();
	}

	/**
	 * @return whether there is a first detail
	 */
	public boolean hasPrimaryDetail()
	{
		return primaryDetailName != null;
	}

	/**
	 * @return the name of the first detail, or null
	 */
	public String getPrimaryDetailName()
	{
		return primaryDetailName;
	}

	/**
	 * @return the value of the first detail, or null
	 */
	public String getPrimaryDetailValue()
	{
		return primaryDetailValue;
	}

	/**
	 * @return whether the compact form shows the first detail too
	 */
	public boolean isPrimaryDetailInCompact()
	{
		return primaryDetailInCompact;
	}

	/**
	 * @param primaryDetailInCompact whether the compact form shows the first detail too
	 */
	public void setPrimaryDetailInCompact(boolean primaryDetailInCompact)
	{
		this.primaryDetailInCompact = primaryDetailInCompact;
		fireChange();
	}

	/**
	 * Sets the second detail.
	 * 
	 * @param name the name of the detail, or null for none
	 * @param value the value of the detail
	 */
	public void setSecondaryDetail(String name, String value)
	{
		secondaryDetailName = name;
		secondaryDetailValue = value;
		fireChange();
	}

	/**
	 * @return whether there is a second detail
	 */
	public boolean hasSecondaryDetail()
	{
		return secondaryDetailName != null;
	}

	/**
	 * @return the name of the second detail, or null
	 */
	public String getSecondaryDetailName()
	{
		return secondaryDetailName;
	}

	/**
	 * @return the value of the second detail, or null
	 */
	public String getSecondaryDetailValue()
	{
		return secondaryDetailValue;
	}

	/**
	 * @return whether there is an action that the bar offers beside it
	 */
	public boolean hasAction()
	{
		return action != null;
	}

	/**
	 * @return the action offered beside the bar, or null
	 */
	public Action getAction()
	{
		return action;
	}

	/**
	 * @param action the action offered beside the bar, or null for none
	 */
	public void setAction(Action action)
	{
		this.action = action;
		fireChange();
	}

	/**
	 * @return the value that the bar panel hands its progress bar as a client property, or null
	 */
	public Object getBarPropertyValue()
	{
		return barPropertyValue;
	}

	/**
	 * @param barPropertyValue the value that the bar panel hands its progress bar as a client
	 *            property
	 */
	public void setBarPropertyValue(Object barPropertyValue)
	{
		this.barPropertyValue = barPropertyValue;
		fireChange();
	}
}
