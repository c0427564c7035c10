/*
 * A Volley string request whose URL passes through NetUtil.hostUrl and whose POST fields come from
 * setParams. The body is always decoded as UTF-8, whatever charset the response declares. If the
 * whole body is one string element in the service's namespace, optionally after an XML
 * declaration, only its inner text reaches the listener.
 */
package com.torleto.mk.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串请求：按 UTF-8 解码，去掉服务返回的 xml 外壳
 * (<?xml ...?><string xmlns="http://tempuri.org/">json</string>)，其它内容原样返回
 */
public class MKStringRequest extends StringRequest {

	/**
	 * (?s) lets the dot cross line breaks; the greedy group runs to the last closing tag;
	 * matches() needs the whole body to fit, so anything else is passed on unchanged.
	 */
	private static final Pattern WRAPPER = Pattern.compile(
			"(?s)\\s*(?:<\\?xml[^>]*\\?>)?\\s*<string xmlns=\"http://tempuri.org/\">(.*)</string>\\s*");

	private Map<String, String> params;

	public MKStringRequest(int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, NetUtil.hostUrl(url), listener, errorListener);
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Null when setParams was never called, as for GET, and Volley then sends no body.
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body = new String(response.data, StandardCharsets.UTF_8);
		Matcher m = WRAPPER.matcher(body);
		if (m.matches()) {
			body = m.group(1);
		}
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}
}
