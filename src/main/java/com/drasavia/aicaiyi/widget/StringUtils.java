/*
 * Checks for blank text, counting text made only of whitespace as empty.
 */
package com.drasavia.aicaiyi.widget;

/**
 * 字符串工具
 */
public class StringUtils {
	/** null、空串或只有空白时为 true */
	public static boolean isEmpty(String input) {
		// trim drops leading and trailing characters up to the space character, so "  " gives
		// true.
		return input == null || input.trim().length() == 0;
	}
}
