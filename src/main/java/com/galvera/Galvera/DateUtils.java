package com.galvera.Galvera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's ISO-8601 times, such as "2014-05-06T12:34:56+0000" or "...56Z".
 */
public final class DateUtils
{
	/**
	 * Returns null for null or for text that is not such a time.
	 */
	public static Date parseDate(String text)
	{
		if (text == null) {
			return null;
		}
		try {
			// SimpleDateFormat's Z reads offsets like +0000, not a literal Z, so a trailing Z is
			// rewritten first. A new formatter is made per call because SimpleDateFormat is not
			// thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text.replaceAll("Z$", "+0000"));
		} catch (ParseException e) {
			return null;
		}
	}
}
