package com.cyrorel.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the network commands.
 */
public class Utility {
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Parses a time as the server writes it, e.g. "2024-03-07 09:30:00"; text that is no such time
	 * gives null, as a missing time does.
	 */
	public static Date getDateFromText(String text) {
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
