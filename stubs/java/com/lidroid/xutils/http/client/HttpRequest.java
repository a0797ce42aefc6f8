// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils.http.client;

/** Only the nested HttpMethod is used by the app. */
public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only GET and POST, unlike xUtils, whose HttpMethod also has PUT, DELETE and other
		 * methods.
		 */
		GET, POST
	}
}
