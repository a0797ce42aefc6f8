/*
 * Saves, deletes and clears compressed image copies in a single folder on external storage.
 * saveBitmap appends ".JPEG" to the name itself, while delFile expects the full file name.
 */
package com.drasavia.aicaiyi.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布课程图片的压缩副本，存放在 SDPATH 下，文件名为 名称 + ".JPEG"
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			// Creates the folder on the first save; if it already exists, nothing changes.
			new File(SDPATH).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(SDPATH, picName + ".JPEG"));
			// JPEG at quality 90 out of 100. Any IOException is only printed, so callers get no
			// sign of failure.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void delFile(String fileName) {
		File file = new File(SDPATH + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	public static void deleteDir() {
		// listFiles returns null when the folder is missing, and that is treated as nothing to
		// delete. Only files are removed; subfolders and the folder itself stay.
		File[] files = new File(SDPATH).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
