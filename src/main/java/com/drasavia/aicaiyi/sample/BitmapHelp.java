/*
 * Lazily builds one BitmapUtils on the first call and returns that same instance afterwards,
 * ignoring any later context.
 */
package com.drasavia.aicaiyi.sample;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 提供共享的BitmapUtils实例
 */
public class BitmapHelp {
	private BitmapHelp() {
	}

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
