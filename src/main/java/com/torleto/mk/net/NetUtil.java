/*
 * Wraps GET and POST into MKStringRequests, gives each the same retry policy and adds it to the
 * shared queue, which RequestManager.init must have created first.
 */
package com.torleto.mk.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Volley 请求，结果在主线程回调
 */
public class NetUtil {

	/**
	 * 设置了系统属性 mk.host 时，把 url 的主机换成它(端口、路径不变)；否则原样返回
	 */
	public static String hostUrl(String url) {
		String host = System.getProperty("mk.host");
		return host == null ? url : url.replaceFirst("^(\\w+://)[^/:]+", "$1" + host);
	}

	public static void doGetRequest(String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		add(new MKStringRequest(Request.Method.GET, url, listener, errorListener));
	}

	public static void doPostRequest(String url, Map<String, String> params,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		MKStringRequest request = new MKStringRequest(Request.Method.POST, url, listener, errorListener);
		request.setParams(params);
		add(request);
	}

	private static void add(MKStringRequest request) {
		// 上传图片(base64)的请求较大，超时放长，不重试
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		RequestManager.getRequestQueue().add(request);
	}
}
