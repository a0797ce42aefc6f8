// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils.exception;

/** Passed to RequestCallBack.onFailure for I/O errors and non-2xx replies. */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike xUtils, this exception carries no status code; a non-2xx reply's status is only in
	 * the message.
	 */
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
