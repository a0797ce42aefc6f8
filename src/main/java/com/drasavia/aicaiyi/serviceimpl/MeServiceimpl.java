/*
 * Registers a new account with a blocking form-encoded POST over HttpURLConnection, returning the
 * reply body decoded as UTF-8.
 */
package com.drasavia.aicaiyi.serviceimpl;

import com.drasavia.aicaiyi.widget.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MeServiceimpl {

	/**
	 * 注册（同步，勿在主线程调用）：POST m=user&a=regist，参数 phone、password（MD5）
	 * 返回服务器的应答；网络异常时返回 ""，不返回 null
	 */
	public String regist(String phone, String password) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(URLUtil.MY_URL + "m=user&a=regist")
					.openConnection();
			// 15 s each for connecting and for reading, so a dead server blocks the calling thread
			// for about that long per phase.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Both values are URL-encoded, so characters such as & or = inside them cannot split
			// the form body.
			String body = "phone=" + URLEncoder.encode(phone, "UTF-8")
					+ "&password=" + URLEncoder.encode(password, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
