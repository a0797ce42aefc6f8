/*
 * Stand-in for ShareSDK (third-party sign-in; not served here), written for this project from the
 * app's calls. Nothing to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
