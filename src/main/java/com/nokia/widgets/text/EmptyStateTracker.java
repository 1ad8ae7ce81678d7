package com.nokia.widgets.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A helper utility that monitors empty states in a text field and publishes
 * them as a client property of the component.
 * 
 */
public class EmptyStateTracker implements PropertyChangeListener,
		DocumentListener {

	private JTextComponent component;

	private static final String[] strings;

	/**
	 * Builds the tracker, and performs subscriptions from within the
	 * constructor.
	 * 
	 * @param component
	 *            the component being tracked
	 */
	public EmptyStateTracker(JTextComponent component) {
		this.component = component;

		this.component.addPropertyChangeListener(this);
		this.component.getDocument().addDocumentListener(this);
	}

	/**
	 * Returns true if the component's flag client property is set to true.
	 * 
	 * @return true if the component's flag client property is set to true
	 */
	public boolean isFlagged() {
		return Boolean.TRUE.equals(component.getClientProperty(strings[0]));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void changedUpdate(DocumentEvent arg0) {
		updateEmptyState();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void insertUpdate(DocumentEvent arg0) {
		updateEmptyState();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange
	 * (java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(strings[1])) {
			updateEmptyState();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void removeUpdate(DocumentEvent arg0) {
		updateEmptyState();
	}

	private void updateEmptyState() {
		component.putClientProperty(strings[2], Boolean.valueOf(isFlagged()
				&& component.getDocument().getLength() == 0));
	}

	/**
	 * Decodes an entry of the string table by XOR with a rotating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ keyAt(index));
			index++;
		}
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 91;
		case 1:
			return 124;
		case 2:
			return 73;
		case 3:
			return 8;
		default:
			return 121;
		}
	}

	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}
}
