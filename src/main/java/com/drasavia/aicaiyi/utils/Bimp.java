/*
 * Keeps the current image selection in static fields that the picker, the preview and the file
 * helpers all share, and also decodes large images at a smaller size. Callers change the lists and
 * count directly, and nothing here checks them.
 */
package com.drasavia.aicaiyi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布课程时选中的图片：drr 为图片路径（最多 9 张），bmp 为已解码的缩略图，max 为已解码的张数
 */
public class Bimp {
	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/**
	 * 按 2 的倍数缩小解码，直到宽高都不超过 1000
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int scale = 1;
		// For a 3000x2000 image the scale goes 1, then 2 (1500 wide), then 4 (750x500), so
		// inSampleSize is 4.
		while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		// A null decode means the file could not be read as an image, so it is raised as an
		// IOException.
		if (bitmap == null) {
			throw new IOException("不是图片：" + path);
		}
		return bitmap;
	}
}
