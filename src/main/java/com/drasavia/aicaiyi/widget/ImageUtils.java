/*
 * Turns image Uris into file paths and decodes thumbnails of a given size. A file Uri gives its
 * path directly, and other Uris go through a content query for the media data column. The
 * thumbnail is decoded at a reduced sample size first and then cut to the exact size.
 */
package com.drasavia.aicaiyi.widget;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具：取图片的文件路径，生成缩略图
 */
public class ImageUtils {

	/** file:// 形式的 Uri 的文件路径；其它 Uri 为 null */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** 通过媒体库查询图片的文件路径；查不到为 null */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = null;
		// Only the first row is read. A null cursor or no row gives null, and a result without the
		// data column throws from getColumnIndexOrThrow.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/** 按宽高取缩略图；文件读不出时为 null */
	public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight, so no pixels are loaded while the
		// sample size is chosen.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int sample = 1;
		// The sample doubles while the halved image still covers both target sides. For a
		// 4000x3000 file with w = h = 200, it stops at 8 because 3000 / 16 = 187 is less than 200,
		// so the decode gives about 500x375.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		// extractThumbnail scales and centre-crops the decoded bitmap to exactly w by h.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, w, h);
	}
}
