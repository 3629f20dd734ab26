/*
 * Turns server time strings in the English pattern of abbreviated month, day, year and 12-hour
 * time with an AM/PM marker into relative text or fixed dates, and adds blank-string checks and
 * phone masking. Parse failures never propagate: they print the trace and fall back to the current
 * time. Formatters are created per call, so no formatter instance is shared between callers.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;

import com.enterprise.wxl.consult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

  /**
   * Elapsed whole seconds pick the wording: under 60 gives just_then, up to 60 minutes a minute
   * count, under 24 hours an hour count, else DateFormatter output. Example: 7,300 s is 121
   * minutes, above 60, so it yields 2 plus the hour string.
   */
  public static String formatRelativeTime(Context context, long timestamp) {
    StringBuilder builder = new StringBuilder();
    long current = new Date().getTime();
    long deletaTime = current - timestamp;
    int deletaSecond = (int) (deletaTime / 1000);
    // Zero or future offsets skip relative wording entirely.
    if (deletaTime <= 0) {
      return builder.append(DateFormatter.formatDate(timestamp)).toString();
    }

    if (deletaSecond < 60) {
      builder.append(context.getString(R.string.just_then));
    } else if (deletaSecond / 60 <= 60) {
      builder.append((deletaSecond / 60) + context.getString(R.string.minute));
    } else if (deletaSecond / 60 / 60 < 24) {
      builder.append(deletaSecond / 60 / 60 + context.getString(R.string.hour_3));
    } else {
      builder.append(DateFormatter.formatDate(timestamp));
    }
    return builder.toString();
  }

  public static String formatRelativeTime(Context context, String time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
    String relativeTime;
    try {
      long timestamp = simpleDateFormat.parse(time).getTime();
      relativeTime = formatRelativeTime(context, timestamp);
    } catch (ParseException e) {
      e.printStackTrace();
      // Passing now gives a delta of zero or a few milliseconds, so the result is either the
      // DateFormatter output or just_then.
      relativeTime = formatRelativeTime(context, new Date().getTime());
    }
    return relativeTime;
  }

  public static boolean isEmpty(String string) {
    return string == null || "".equals(string.trim());
  }

  public static boolean isNotEmpty(String string) {
    return string != null && !"".equals(string.trim());
  }

  public static String formatDate(String time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    String date;
    try {
      Date parsedDate = simpleDateFormat.parse(time);
      date = outputFormat.format(parsedDate);
    } catch (ParseException e) {
      e.printStackTrace();
      date = outputFormat.format(new Date().getTime());
    }
    return date;
  }

  public static String formatDateTime(String time) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    String date;
    try {
      Date parsedDate = simpleDateFormat.parse(time);
      date = outputFormat.format(parsedDate);
    } catch (ParseException e) {
      e.printStackTrace();
      date = outputFormat.format(new Date().getTime());
    }
    return date;
  }

  /**
   * Keeps the first three characters and everything from index 10, so the input needs at least 10
   * characters; an 11-digit number keeps only its last digit.
   */
  public static String maskPhone(String phone) {
    return phone.substring(0, 3) + "*******" + phone.substring(10);
  }
}
