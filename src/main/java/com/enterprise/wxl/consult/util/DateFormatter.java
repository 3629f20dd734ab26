/*
 * Formats epoch milliseconds into display strings. Each method creates its own SimpleDateFormat
 * per call, so no formatter is shared between threads. formatDate and formatDateTime treat 0 as no
 * date and return an empty string. formatTimeSmart and formatMinuteSecond format any value.
 */
package com.enterprise.wxl.consult.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
	public static String formatDate(long date) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);

		String rsDate = "";
		if (date == 0) {
			return rsDate;
		}
		Date d = new Date(date);
		synchronized (dateformat) {
			rsDate = dateformat.format(d);
		}
		return rsDate;
	}

	public static String formatDateTime(long dateTime) {

		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.ENGLISH);

		String rsDate = "";
		if (dateTime == 0) {
			return rsDate;
		}
		Date d = new Date(dateTime);
		synchronized (dateformat) {
			rsDate = dateformat.format(d);
		}
		return rsDate;
	}

	public static String formatTimeSmart(long dateTime) {
		String rsDate = "";
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分",
				Locale.ENGLISH);
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH时mm分",
				Locale.ENGLISH);
		Date d = new Date(dateTime);
		Time now = new Time("GMT+8");
		now.setToNow();

		Time time = new Time("GMT+8");
		time.set(dateTime);

		// The same calendar day in GMT+8 prints only hours and minutes. Any other day, including
		// the same date in another year, adds month and day but no year.
		if (now.year == time.year && now.month == time.month
				&& now.monthDay == time.monthDay) {
			synchronized (timeFormat) {
				rsDate = timeFormat.format(d);
			}
		} else {
			synchronized (dateTimeFormat) {
				rsDate = dateTimeFormat.format(d);
			}

		}
		return rsDate;
	}
	
	public static String formatMinuteSecond(long dateTime) {
		String rsDate = "";
		SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm分ss秒",
				Locale.ENGLISH);
		// Only minutes and seconds are printed, so 3,725,000 ms (1 h 2 min 5 s) shows as 02分05秒 in
		// a whole-hour time zone.
		Date d = new Date(dateTime);
		synchronized (minuteSecondFormat) {
			rsDate = minuteSecondFormat.format(d);
		}
		return rsDate;
	}
}
