/*
 * Extracts the part of a file name after its last dot.
 */
package com.drasavia.aicaiyi.widget;

/**
 * 文件工具
 */
public class FileUtils {
	/** 文件扩展名（不含点），如 "jpg"；没有时为空串 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return "";
		}
		int point = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, so "dir.v2/readme" gives "" while
		// "a.tar.gz" gives "gz".
		if (point < 0 || point < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(point + 1);
	}
}
