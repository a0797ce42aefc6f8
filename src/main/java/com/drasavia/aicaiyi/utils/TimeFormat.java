/*
 * Parses a time string with the given pattern and turns it into a relative label: minutes for
 * recent times, then today and yesterday, then full dates. A string that cannot be parsed is
 * returned as is.
 */
package com.drasavia.aicaiyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 显示时间：刚刚、N分钟前、今天、昨天、月日或年月日
 */
public class TimeFormat {

	public static String formatDisplayTime(String time, String pattern) {
		Date date;
		try {
			date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Whole minutes elapsed. Division truncates toward zero, so a time up to a minute in the
		// future still gives 0; later future times give negative values and go on to the day
		// checks.
		long minutes = (now.getTimeInMillis() - then.getTimeInMillis()) / 60000;
		if (minutes >= 0 && minutes < 1) {
			return "刚刚";
		}
		// For example, 45 minutes gives "45分钟前". From 60 minutes on, the day labels apply.
		if (minutes >= 0 && minutes < 60) {
			return minutes + "分钟前";
		}
		Calendar today = (Calendar) now.clone();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		// today holds midnight of the current day, so a time of 08:00 seen at 10:00 shows "今天
		// 08:00".
		if (!then.before(today)) {
			return "今天 " + hm;
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (!then.before(today)) {
			return "昨天 " + hm;
		}
		// Older dates in the current year show month, day and time; dates in other years show only
		// the date.
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
