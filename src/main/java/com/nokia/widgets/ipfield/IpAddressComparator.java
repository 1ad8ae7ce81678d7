package com.nokia.widgets.ipfield;

import java.util.Comparator;

/**
 * Compares IP addresses by their value, so that two texts of one address
 * (such as "10.0.0.1" and "010.000.000.001", or "::1" and "0:0:0:0:0:0:0:1")
 * are equal. Text that is no address comes first, in the order of the text;
 * then the IPv4 addresses; then the IPv6 addresses. A null value counts as
 * blank text.
 */
public class IpAddressComparator implements Comparator<Object> {

	/**
	 * Compares two addresses, each given as its text.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		String text1 = o1 == null ? "" : o1.toString().trim();
		String text2 = o2 == null ? "" : o2.toString().trim();
		byte[] address1 = toBytes(text1);
		byte[] address2 = toBytes(text2);
		if (address1 == null || address2 == null) {
			if (address1 != null) {
				return 1;
			}
			if (address2 != null) {
				return -1;
			}
			return text1.compareTo(text2);
		}
		if (address1.length != address2.length) {
			return address1.length < address2.length ? -1 : 1;
		}
		for (int index = 0; index < address1.length; index++) {
			int difference = (address1[index] & 0xff) - (address2[index] & 0xff);
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}

	/** Reads an IPv4 or IPv6 address, or gives null for other text. */
	private static byte[] toBytes(String text) {
		byte[] address = IpAddressHandler.toBytes(text, IpAddressField.VERSION_0);
		return address != null ? address : IpAddressHandler.toBytes(text, IpAddressField.VERSION_1);
	}

}
