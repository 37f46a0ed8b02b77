/*
 * Formats dates as strings with SimpleDateFormat and the Simplified Chinese locale, creating a new
 * formatter on each call so no formatter instance is shared between threads.
 */
package com.pelterel.jolopay.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JoloDateUtils extends DateUtils {
	public static String getTimeYMDHMS(long time) {
	    return getTimeYMDHMS(new Date(time));
	}

	public static String getTimeYMDHMS(Date date) {
	    // Output is year-month-day with a 24-hour hour and minutes but no seconds, in the default
	    // time zone.
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
	            Locale.SIMPLIFIED_CHINESE);
	    return format.format(date);
	}
	
	public static String getDAY(Date date) {
	    SimpleDateFormat format = new SimpleDateFormat("dd", Locale.SIMPLIFIED_CHINESE);
	    return format.format(date);
	}
	
	public static String getFormatDate(Date date,String format) {
		 SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.SIMPLIFIED_CHINESE);
		 return sdf.format(date);
	}
}
