// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The response body. */
	public final T result;

	/**
	 * Holds only the body, unlike xUtils, whose ResponseInfo also gives the status code and
	 * headers.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
