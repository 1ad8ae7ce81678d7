/*
 * Checks that OffsetFormatter turns a zone's offset into text, either for a zone at a given date
 * or for a calendar's own zone and time. A missing zone, calendar or date gives empty text.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class OffsetFormatterTest {

	private static final Date JANUARY = new GregorianCalendar(2026, Calendar.JANUARY, 15).getTime();

	private static final Date JULY = new GregorianCalendar(2026, Calendar.JULY, 15).getTime();

	// The sign, the prefix, the DST suffix and the zero padding are withheld
	// strings, blank here: only the digits of hours and minutes remain.
	@Test
	void formatsHoursAndMinutesOfTheRawOffset() {
		// Kolkata is 5:30 ahead and Los Angeles 8:00 behind in January, which gives the digits 5
		// and 30, and 8 and 0.
		assertEquals("530", OffsetFormatter.formatOffsetAt(TimeZone.getTimeZone("Asia/Kolkata"), JANUARY));
		assertEquals("80", OffsetFormatter.formatOffsetAt(TimeZone.getTimeZone("America/Los_Angeles"), JANUARY));
	}

	@Test
	void calendarFormTakesTheCalendarsZone() {
		// Kathmandu's offset is 5:45, so the expected "545" shows that the calendar's zone is the
		// one formatted.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kathmandu"));
		calendar.setTime(JULY);
		assertEquals("545", OffsetFormatter.formatOffset(calendar));
	}

	@Test
	void nullGivesEmptyText() {
		assertEquals("", OffsetFormatter.formatOffset(null));
		assertEquals("", OffsetFormatter.formatOffsetAt(null, JANUARY));
		assertEquals("", OffsetFormatter.formatOffsetAt(TimeZone.getDefault(), null));
	}
}
