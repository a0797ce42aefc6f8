// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Real HTTP through Apache HttpClient. send() runs the request on a worker thread and posts
 * onStart, then onSuccess or onFailure, to the main looper (never from inside send()).
 * There is no reply cache: every request goes to the server.
 */
@SuppressWarnings("deprecation") // DefaultHttpClient: the app casts getHttpClient() to it
public class HttpUtils {

	private static final int TIMEOUT_MILLIS = 15000;

	/** Characters left as they are in a URL; every other byte of its UTF-8 form is percent-encoded. */
	private static final String URL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
			+ "-._~:/?#@!$&'()*+,;=%";

	private static final Executor WORKERS = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "HttpUtils");
		thread.setDaemon(true);
		return thread;
	});

	private final DefaultHttpClient httpClient;
	private Charset charset = StandardCharsets.UTF_8;

	public HttpUtils() {
		// A pooling manager, as one HttpUtils may have several requests running at once.
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT_MILLIS);
	}

	/** Always a DefaultHttpClient; its cookie store holds the cookies of the replies received. */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Later requests send the cookies of this store, and replies' cookies are added to it. */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	/** Charset the response body is decoded with (UTF-8 unless set). */
	public HttpUtils configResponseTextCharset(String charsetName) {
		charset = Charset.forName(charsetName);
		return this;
	}

	/** Accepted; there is no reply cache. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
		// xUtils caches GET replies by default; this stub never does.
		return this;
	}

	/** Accepted; there is no reply cache. */
	public HttpUtils configDefaultHttpCacheExpiry(long expiryMillis) {
		return this;
	}

	/** Accepted; requests run on a shared pool of worker threads. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		// The size is ignored, unlike xUtils, which sizes its request pool with it.
		return this;
	}

	/**
	 * Returns nothing, unlike xUtils, whose send gives an HttpHandler that can cancel the request.
	 */
	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/** For POST, params (if any) are the body; a GET sends none. */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		WORKERS.execute(() -> {
			try {
				final ResponseInfo<String> info = new ResponseInfo<String>(execute(method, url, params));
				main.post(() -> callBack.onSuccess(info));
			} catch (HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			}
		});
	}

	private String execute(HttpMethod method, String url, RequestParams params) throws HttpException {
		try {
			HttpRequestBase request;
			if (method == HttpMethod.POST) {
				HttpPost post = new HttpPost(encodeUrl(url));
				if (params != null) {
					post.setEntity(params.getEntity());
				}
				request = post;
			} else {
				request = new HttpGet(encodeUrl(url));
			}
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			byte[] body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
			int status = response.getStatusLine().getStatusCode();
			if (status < 200 || status >= 300) {
				throw new HttpException(response.getStatusLine().toString(), null);
			}
			return new String(body, charset);
		} catch (IOException | RuntimeException e) {
			throw new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
		}
	}

	/** Percent-encodes (as UTF-8) the characters a URL may not hold, e.g. Chinese or spaces. */
	private static String encodeUrl(String url) {
		StringBuilder out = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if (b >= 0 && URL_CHARS.indexOf(b) >= 0) {
				out.append((char) b);
			} else {
				out.append(String.format("%%%02X", b & 0xff));
			}
		}
		return out.toString();
	}
}
