// Stand-in for ImageFetcher of the Android "BitmapFun" sample, which is not served here; own code
// written from the app's calls. Loading is left to Universal Image Loader.
package com.example.android.bitmapfun.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Pausing and resuming hand on to Universal Image Loader. */
public class ImageFetcher {

	public ImageFetcher(Context context, int imageSize) {
	}

	/** The loading picture is the one Universal Image Loader's options give. */
	public void setLoadingImage(int resId) {
	}

	/** true pauses Universal Image Loader's tasks, false lets them run again. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			return;
		}
		// Unlike BitmapFun's ImageFetcher, where true makes pending loads end early, true here
		// only pauses them.
		if (exitTasksEarly) {
			loader.pause();
		} else {
			loader.resume();
		}
	}
}
