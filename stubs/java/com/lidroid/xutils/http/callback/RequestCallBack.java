// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** HttpUtils calls onStart, then onSuccess or onFailure, all on the main looper. */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/** Overridden by the app; this stand-in reports no progress. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
