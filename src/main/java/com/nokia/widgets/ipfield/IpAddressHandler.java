package com.nokia.widgets.ipfield;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import com.nokia.widgets.text.ValidatedTextSource;
import com.nokia.widgets.text.ValidationException;
import com.nokia.widgets.text.ValidationRequest;

/**
 * Validates the text of an {@link IpAddressField}: blank text, or an address
 * of the field's supported version. {@link IpAddressField#VERSION_0} takes an
 * IPv4 address in dotted decimal form, {@link IpAddressField#VERSION_1} an
 * IPv6 address in its text form (groups may be shortened with "::", and the
 * last two may be written as an IPv4 address), and any other version either
 * of them.
 */
public class IpAddressHandler implements ValidatedTextSource {

	/** The number of 16 bit groups of an IPv6 address. */
	private static final int IPV6_GROUPS = 8;

	private final int version;

	/**
	 * Creates a validator for addresses of the given version.
	 * 
	 * @param version
	 *            one of the VERSION constants of {@link IpAddressField}
	 */
	public IpAddressHandler(int version) {
		this.version = version;
	}

	/**
	 * Accepts blank text and addresses of the supported version.
	 * 
	 * @throws ValidationException
	 *             for any other text
	 */
	@Override
	public void validate(ValidationRequest request) throws ValidationException {
		Document document = request.getDocument();
		String text;
		try {
			text = document.getText(0, document.getLength());
		} catch (BadLocationException ex) {
			throw new ValidationException(ex);
		}
		text = text.trim();
		if (text.length() > 0 && toBytes(text, version) == null) {
			throw new ValidationException();
		}
	}

	/**
	 * Reads an address of the given version.
	 * 
	 * @param text
	 *            the text of the address
	 * @param version
	 *            one of the VERSION constants of {@link IpAddressField}
	 * @return the 4 bytes of an IPv4 address or the 16 bytes of an IPv6
	 *         address, or null if the text is no address of the version
	 */
	static byte[] toBytes(String text, int version) {
		if (version == IpAddressField.VERSION_0) {
			return parseIpv4(text);
		}
		if (version == IpAddressField.VERSION_1) {
			return parseIpv6(text);
		}
		byte[] address = parseIpv4(text);
		return address != null ? address : parseIpv6(text);
	}

	/**
	 * Reads four decimal parts from 0 to 255, of one to three digits each,
	 * separated by dots.
	 */
	private static byte[] parseIpv4(String text) {
		String[] parts = text.split("\\.", -1);
		if (parts.length != 4) {
			return null;
		}
		byte[] address = new byte[4];
		for (int index = 0; index < parts.length; index++) {
			String part = parts[index];
			if (part.length() == 0 || part.length() > 3 || !hasDigitsOnly(part, 10)) {
				return null;
			}
			int value = Integer.parseInt(part);
			if (value > 255) {
				return null;
			}
			address[index] = (byte) value;
		}
		return address;
	}

	/**
	 * Reads eight hexadecimal groups of one to four digits separated by
	 * colons; one "::" stands for one or more groups of zeros, and the last
	 * two groups may be written as an IPv4 address.
	 */
	private static byte[] parseIpv6(String text) {
		int gap = text.indexOf("::");
		if (gap >= 0 && text.indexOf("::", gap + 1) >= 0) {
			return null;
		}
		int[] head;
		int[] tail;
		if (gap < 0) {
			head = parseGroups(text, true);
			tail = new int[0];
			if (head == null || head.length != IPV6_GROUPS) {
				return null;
			}
		} else {
			head = parseGroups(text.substring(0, gap), false);
			tail = parseGroups(text.substring(gap + 2), true);
			if (head == null || tail == null || head.length + tail.length >= IPV6_GROUPS) {
				return null;
			}
		}
		byte[] address = new byte[2 * IPV6_GROUPS];
		for (int index = 0; index < head.length; index++) {
			address[2 * index] = (byte) (head[index] >> 8);
			address[2 * index + 1] = (byte) head[index];
		}
		int offset = IPV6_GROUPS - tail.length;
		for (int index = 0; index < tail.length; index++) {
			address[2 * (offset + index)] = (byte) (tail[index] >> 8);
			address[2 * (offset + index) + 1] = (byte) tail[index];
		}
		return address;
	}

	/**
	 * Reads the colon separated groups of a part of an IPv6 address; an empty
	 * part has no groups.
	 * 
	 * @param ipv4Last
	 *            whether the last group may be written as an IPv4 address
	 * @return the 16 bit values of the groups, or null if the part is not
	 *         valid
	 */
	private static int[] parseGroups(String part, boolean ipv4Last) {
		if (part.length() == 0) {
			return new int[0];
		}
		String[] pieces = part.split(":", -1);
		boolean ipv4 = ipv4Last && pieces[pieces.length - 1].indexOf('.') >= 0;
		int[] groups = new int[ipv4 ? pieces.length + 1 : pieces.length];
		for (int index = 0; index < pieces.length; index++) {
			String piece = pieces[index];
			if (ipv4 && index == pieces.length - 1) {
				byte[] address = parseIpv4(piece);
				if (address == null) {
					return null;
				}
				groups[index] = (address[0] & 0xff) << 8 | (address[1] & 0xff);
				groups[index + 1] = (address[2] & 0xff) << 8 | (address[3] & 0xff);
			} else {
				if (piece.length() == 0 || piece.length() > 4 || !hasDigitsOnly(piece, 16)) {
					return null;
				}
				groups[index] = Integer.parseInt(piece, 16);
			}
		}
		return groups;
	}

	/** Tells whether each character is an ASCII digit of the radix. */
	private static boolean hasDigitsOnly(String text, int radix) {
		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c > 127 || Character.digit(c, radix) < 0) {
				return false;
			}
		}
		return true;
	}

}
