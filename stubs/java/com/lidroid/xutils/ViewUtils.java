// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils;

import android.view.View;

public final class ViewUtils {

	private ViewUtils() {
	}

	/** The app has no @ViewInject annotations, so there is nothing to inject. */
	public static void inject(Object target, View view) {
	}
}
