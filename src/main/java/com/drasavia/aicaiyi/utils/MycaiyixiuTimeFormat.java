/*
 * Parses a time string with the given pattern and labels it by local calendar day. A string that
 * cannot be parsed is returned unchanged.
 */
package com.drasavia.aicaiyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 我的才艺秀按天分组的日期："今天"、"昨天"，其余为 "MM月dd"（前 3 个字符是月，后 2 个是日）
 */
public class MycaiyixiuTimeFormat {

	public static String formatDisplayTime(String time, String pattern) {
		Date date;
		try {
			date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		}
		Calendar day = Calendar.getInstance();
		// day is now midnight today; any time at or after it counts as today, including times in
		// the future.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		if (!date.before(day.getTime())) {
			return "今天";
		}
		// Moves back to midnight yesterday. Anything earlier falls through to month and day, such
		// as "03月07".
		day.add(Calendar.DAY_OF_MONTH, -1);
		if (!date.before(day.getTime())) {
			return "昨天";
		}
		return new SimpleDateFormat("MM月dd", Locale.CHINA).format(date);
	}
}
