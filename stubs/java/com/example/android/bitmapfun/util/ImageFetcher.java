// Stand-in for ImageFetcher of the Android "BitmapFun" sample, which is not served here; own code
// written from the app's calls. Loading is left to Universal Image Loader.
package com.example.android.bitmapfun.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Holds the loading picture; pausing and resuming hand on to Universal Image Loader. */
public class ImageFetcher {
	private int loadingImage;

	public ImageFetcher(Context context, int imageSize) {
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** true pauses Universal Image Loader's tasks, false lets them run again. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			return;
		}
		if (exitTasksEarly) {
			loader.pause();
		} else {
			loader.resume();
		}
	}
}
