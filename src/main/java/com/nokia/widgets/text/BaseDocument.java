package com.nokia.widgets.text;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.UIManager;
import javax.swing.text.PlainDocument;

/**
 * The base of the number documents: a plain document that fires changes to
 * its properties (such as its limits) and gives the user feedback when it
 * refuses an input.
 */
public class BaseDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	/**
	 * A flag of the input checks of the subclasses; it is false and nothing
	 * sets it.
	 */
	static boolean flowFlag;

	/** Fires the changes to the document's properties. */
	protected PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

	/**
	 * Adds a listener to the changes of the document's properties, such as
	 * its limits.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a listener added with {@link #addPropertyChangeListener}.
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.removePropertyChangeListener(listener);
	}

	/**
	 * Called when an input is refused; gives the look-and-feel's error
	 * feedback.
	 */
	protected void rejectInput() {
		UIManager.getLookAndFeel().provideErrorFeedback(null);
	}

}
