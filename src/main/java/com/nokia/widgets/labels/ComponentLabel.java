package com.nokia.widgets.labels;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * A label that wraps its text: a text area that cannot be edited or focused, with no border and
 * no background of its own, so it reads as a label of several lines. Its look and feel's text
 * area delegate paints it with the themed label look.
 */
public class ComponentLabel extends JTextArea {

	/**
	 * Creates a label.
	 * 
	 * @param text
	 *            the text, wrapped at word boundaries to the label's width
	 */
	public ComponentLabel(String text) {
		super(text);
		setEditable(false);
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder());
	}
}
