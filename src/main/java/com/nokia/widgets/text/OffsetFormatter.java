package com.nokia.widgets.text;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats a time zone's raw offset as hours and minutes, adding a suffix when
 * daylight saving time is in effect.
 */
public final class OffsetFormatter {

	private static final String[] strings;

	private OffsetFormatter() {
	}

	/**
	 * Returns a readable offset string based on the supplied calendar's time
	 * zone offset.
	 * 
	 * @param calendar
	 *            calendar whose time zone offset to format
	 * @return a readable offset string, or an empty string if the calendar is
	 *         null
	 */
	public static String formatOffset(Calendar calendar) {

		if (calendar == null) {
			return "";
		}

		TimeZone timeZone = calendar.getTimeZone();
		long offset = timeZone.getRawOffset();

		Calendar zoneCalendar = offsetCalendar(offset);
		boolean inDst = timeZone.inDaylightTime(calendar.getTime());

		return buildOffsetString(offset, zoneCalendar, inDst);
	}

	/**
	 * Returns a readable offset string based on the supplied time zone and
	 * reference date.
	 * 
	 * @param timeZone
	 *            the time zone whose offset is being formatted
	 * @param now
	 *            the reference time to evaluate DST at
	 * @return a readable offset string, or an empty string if either argument
	 *         is null
	 */
	public static String formatOffsetAt(TimeZone timeZone, Date now) {

		if ((timeZone == null) || (now == null)) {
			return "";
		}

		long offset = timeZone.getRawOffset();
		Calendar zoneCalendar = offsetCalendar(offset);
		boolean inDst = timeZone.inDaylightTime(now);

		return buildOffsetString(offset, zoneCalendar, inDst);
	}

	private static String buildOffsetString(long offset,
			Calendar zoneCalendar, boolean inDst) {

		StringBuilder builder = new StringBuilder(strings[1]);
		builder.append(offset < 0 ? "" : "");
		builder.append(twoDigitField(zoneCalendar, Calendar.HOUR_OF_DAY));
		builder.append(twoDigitField(zoneCalendar, Calendar.MINUTE));
		builder.append(inDst ? strings[2] : "");

		return builder.toString();
	}

	private static Calendar offsetCalendar(long offset) {
		Calendar zoneCalendar = Calendar.getInstance(TimeZone
				.getTimeZone(strings[0]));

		zoneCalendar.setTimeInMillis(Math.abs(offset));

		return zoneCalendar;
	}

	private static String twoDigitField(Calendar calendar, int field) {
		String value = String.valueOf(calendar.get(field));

		if (value.length() == 1) {
			value = "" + value;
		}

		return value;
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
			return 103;
		case 1:
			return 45;
		case 2:
			return 38;
		case 3:
			return 2;
		default:
			return 49;
		}
	}

	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}
}
