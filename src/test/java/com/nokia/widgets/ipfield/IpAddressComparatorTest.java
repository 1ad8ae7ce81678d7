/*
 * Checks that the IP address comparator treats different spellings of one address as equal and
 * orders plain text, then IPv4, then IPv6, each by numeric value.
 */
package com.nokia.widgets.ipfield;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class IpAddressComparatorTest {

	private final IpAddressComparator comparator = new IpAddressComparator();

	@Test
	void textsOfOneAddressAreEqual() {
		// Leading zeros, the shortened IPv6 form, and null against empty text all compare as
		// equal.
		assertEquals(0, comparator.compare("10.0.0.1", "010.000.000.001"));
		assertEquals(0, comparator.compare("::1", "0:0:0:0:0:0:0:1"));
		assertEquals(0, comparator.compare(null, ""));
	}

	@Test
	void sortsTextThenIpv4ThenIpv6ByValue() {
		List<String> addresses = new ArrayList<>(Arrays.asList("::2", "10.0.0.10", "host", "10.0.0.2", "::1"));
		addresses.sort(comparator);
		assertEquals(Arrays.asList("host", "10.0.0.2", "10.0.0.10", "::1", "::2"), addresses);
	}
}
