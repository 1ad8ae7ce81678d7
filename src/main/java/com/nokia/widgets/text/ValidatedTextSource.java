package com.nokia.widgets.text;

import java.util.EventListener;

/**
 * A validator of the text held by a document. Validators are registered on a
 * text component as listeners, where {@link ComponentValidator} and
 * {@link PTextField} find them.
 */
public interface ValidatedTextSource extends EventListener {

	/**
	 * Checks the text of the request's document.
	 * 
	 * @param request
	 *            the request holding the document to check
	 * @throws ValidationException
	 *             if the text is not valid
	 */
	void validate(ValidationRequest request) throws ValidationException;

}
