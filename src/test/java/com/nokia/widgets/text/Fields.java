package com.nokia.widgets.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** What the text tests do to a field or a validator. */
public final class Fields {

	private Fields() {
	}

	/** Tells the field's focus listeners that it lost the focus. */
	public static void loseFocus(PTextField field) {
		for (FocusListener listener : field.getFocusListeners()) {
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
	}

	/** A validation request for a document holding the text. */
	public static ValidationRequest request(String text) throws BadLocationException {
		PlainDocument document = new PlainDocument();
		document.insertString(0, text, null);
		return new ValidationRequest(text, document);
	}
}
