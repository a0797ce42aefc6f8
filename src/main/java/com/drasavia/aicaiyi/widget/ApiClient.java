/*
 * Builds configured xUtils HTTP clients that share one optional cookie store, sends GET requests
 * through them, and pulls the message text out of error replies.
 */
package com.drasavia.aicaiyi.widget;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Once assigned, attached to every client getHttpUtils creates afterwards; while null, clients
	 * get no store from here.
	 */
	public static CookieStore cookie = null;

	/*
	 * 网络请求
	 */
	public static HttpUtils getHttpUtils() {
		// A fresh client is made on each call, so these settings apply to that client only.
		HttpUtils xhttp = new HttpUtils();
		xhttp.configCurrentHttpCacheExpiry(0);// 设置当前请求的缓存时间
		xhttp.configDefaultHttpCacheExpiry(0);// 设置默认缓存时间
		xhttp.configRequestThreadPoolSize(10);// 设置并发访问线程的数量
		xhttp.configResponseTextCharset("utf-8");// 设置默认的字符编码

		if (cookie != null) {
			xhttp.configCookieStore(cookie);
		}

		return xhttp;
	}

	public static void httpGet(String url) {

		HttpUtils httpUtils = ApiClient.getHttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					jsonObject.getInt("result");
				} catch (JSONException e) {

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/*
	 * 错误Json
	 */
	public static String jsonError(String result) {
		// Stays empty when the text is not JSON or has no message key.
		String message = "";
		try {
			JSONObject jsonObj = new JSONObject(result);
			message = jsonObj.getString("message");
		} catch (JSONException e1) {
		}
		return message;
	}
}
