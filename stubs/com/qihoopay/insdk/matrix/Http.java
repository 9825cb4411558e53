/*
 * Part of the stand-in for the 360 SDK (see activity.ContainerActivity): posts a form and hands
 * the JSON that answers it to the callback, null when the post or the JSON fails.
 */
package com.qihoopay.insdk.matrix;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Http {

	public interface HttpCallback {
		void onload(JSONObject json);
	}

	public Http(Context context) {
	}

	public void post(String url, Map<String, String> params, HttpCallback callback) {
		JSONObject json = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					form.append(form.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			json = new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onload(json);
	}
}
