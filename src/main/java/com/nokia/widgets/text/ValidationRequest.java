package com.nokia.widgets.text;

import java.util.EventObject;

import javax.swing.text.Document;

/**
 * A request to validate the text of a document, handed to each
 * {@link ValidatedTextSource} that takes part in the validation.
 */
public class ValidationRequest extends EventObject {

	private static final long serialVersionUID = 1L;

	/** The document whose text is validated. */
	private final transient Document document;

	/**
	 * Creates a new request.
	 * 
	 * @param source
	 *            the object that asks for the validation
	 * @param document
	 *            the document whose text is validated
	 */
	public ValidationRequest(Object source, Document document) {
		super(source);
		this.document = document;
	}

	/**
	 * Returns the document whose text is validated.
	 * 
	 * @return the document of this request
	 */
	public Document getDocument() {
		return document;
	}

}
