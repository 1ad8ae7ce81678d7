package com.nokia.widgets.ipfield;

import javax.swing.text.PlainDocument;

/**
 * The document of an {@link IpAddressField}. For IPv4 addresses
 * ({@link IpAddressField#VERSION_0}) it installs an {@link IpAddressFilter}
 * that refuses any edit that cannot lead to an address, and reports each
 * refused edit to the field.
 */
public class IpAddressDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the document for a field.
	 * 
	 * @param field
	 *            the field told of refused edits
	 * @param version
	 *            the supported version of the field, one of the VERSION
	 *            constants of {@link IpAddressField}
	 */
	public IpAddressDocument(IpAddressField field, int version) {
		if (version == IpAddressField.VERSION_0) {
			setDocumentFilter(new IpAddressFilter(field));
		}
	}

}
