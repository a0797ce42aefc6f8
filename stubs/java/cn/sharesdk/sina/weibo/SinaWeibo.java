/*
 * Stand-in for ShareSDK's Sina Weibo platform (not served here); see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
	}

	@Override
	public String getName() {
		return NAME;
	}
}
