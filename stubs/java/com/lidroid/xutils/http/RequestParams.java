// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls;
// own code, not copied from the library.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Body parameters of a POST: form-encoded UTF-8, or multipart once a File is added. */
public class RequestParams {

	private static final ContentType TEXT_UTF8 = ContentType.create("text/plain", StandardCharsets.UTF_8);

	private final List<NameValuePair> texts = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/** A null value is sent as an empty string. */
	public void addBodyParameter(String name, String value) {
		texts.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public HttpEntity getEntity() {
		if (files.isEmpty()) {
			return new UrlEncodedFormEntity(texts, StandardCharsets.UTF_8);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
				.setCharset(StandardCharsets.UTF_8);
		for (NameValuePair text : texts) {
			builder.addTextBody(text.getName(), text.getValue(), TEXT_UTF8);
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			builder.addBinaryBody(file.getKey(), file.getValue());
		}
		return builder.build();
	}
}
