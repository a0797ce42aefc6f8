// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils;

import android.content.Context;

/** Only created (sample.BitmapHelp); the app calls none of its members. */
public class BitmapUtils {

	public BitmapUtils(Context context) {
	}
}
