/*
 * Sends a blocking form-encoded POST and returns the response body as a string, so it must run off
 * the main thread. Keys and values are URL-encoded in UTF-8 and joined with '&', e.g. a key a with
 * value "x y" gives a=x+y.
 */
package com.torleto.mk.net;

import com.torleto.mk.tools.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的表单 POST(在工作线程调用)，返回服务原始的响应内容
 */
public class ImageHttpClient {

	public static String postRequest(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		// The host may be swapped by NetUtil.hostUrl, the same as for Volley requests.
		HttpURLConnection conn = (HttpURLConnection) new URL(NetUtil.hostUrl(url)).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		try {
			// An error status makes getInputStream throw, and the exception reaches the caller;
			// disconnect runs either way.
			return StringUtils.Inputstr2Str(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
