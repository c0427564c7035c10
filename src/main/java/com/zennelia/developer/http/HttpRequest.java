/*
 * Sends a GET, or a POST with a JSON body, on an AsyncTask using the Apache HttpClient, and
 * reports the response text through a RequestListener. The caller sets the context, URL and
 * listener, plus the params map for POST, then calls executeGet or executePost. Each of these
 * checks those fields, checks the network, calls onStart and hands connect a request type. connect
 * builds the request and starts a JRestTask, which runs it off the main thread and calls onSucceed
 * or onFail from onPostExecute. POST responses are trimmed to their outermost braces and must
 * parse as JSON; GET responses are passed on unchanged.
 */
package com.zennelia.developer.http;

import android.content.Context;
import android.os.AsyncTask;

import com.zennelia.developer.utils.JToast;
import com.zennelia.developer.utils.NetworkDetector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供Post及Get请求的方式。返回回调由监听器返回。<br>
 * Post方式提交的json请求有：<br>
 * {name:foo,address:bar}<br>
 * 的形式。<br>
 * 使用说明：<br>
 * 必须添加Context，参见 setContext(Context _context);<br>
 * 必须设置返回监听器，参见 setListener(RequestListener _listener)<br>
 *
 */

public class HttpRequest {
    private final String LOG_TAG = HttpRequest.class.getSimpleName();
    private final String NO_NET = "网络不给力哦";
    /**
     * Type codes that connect and JRestTask use to pick the request kind and how its response is
     * checked.
     */
    public final int REQUEST_POST = 0;
    public final int REQUEST_GET = 1;

    private Context context;
    /**
     * Hold the most recently built request of each kind; each connect call replaces the matching
     * one.
     */
    private HttpGet httpGet;
    private HttpPost httpPost;
    private String requestURL;// 请求地址
    private RequestListener listener;// 请求返回码监听
    private HashMap<String, String> params;// post参数实体类
    private boolean isToast = true;//网络错误时是否需要提示

    public HttpRequest() {
    }

    /**
     * 执行Post方法
     */
    public void executePost() {
        // A missing field returns silently with no listener callback. POST also needs params,
        // which GET ignores.
        if (params == null || requestURL == null || context == null || listener == null) {
            return;
        }
        // As in executeGet, the network check and its toast apply only while isToast is true. With
        // it false, the request is sent anyway and a failure comes back through onFail.
        if (!NetworkDetector.detect(context) && isToast) {
            JToast.show(context, NO_NET);
            return;
        }
        // onStart runs on the calling thread before connect, so a failure inside connect reaches
        // onFail right after it, on the same thread.
        listener.onStart();
        connect(REQUEST_POST);
    }

    /**
     * 执行Get方法
     */
    public void executeGet() {
        if (requestURL == null || context == null || listener == null) {
            return;
        }
        if (!NetworkDetector.detect(context) && isToast) {
            JToast.show(context, NO_NET);
            return;
        }
        listener.onStart();
        connect(REQUEST_GET);
    }

    private void connect(int requestType) {
        try {
            // A URISyntaxException or UnsupportedEncodingException reaches onFail like any other.
            try {
                if (requestType == REQUEST_POST) {
                    JRestTask task = new JRestTask(REQUEST_POST);
                    httpPost = new HttpPost(new URI(requestURL));
                    // The params become a flat JSON object of string values sent as the UTF-8
                    // body; for example, a map holding name=foo becomes {"name":"foo"}.
                    StringEntity se = new StringEntity(transformJson(
                            params).toString(), "UTF-8");
                    httpPost.setEntity(se);
                    task.execute(httpPost);
                } else if (requestType == REQUEST_GET) {
                    JRestTask task = new JRestTask(REQUEST_GET);
                    httpGet = new HttpGet(new URI(requestURL));
                    task.execute(httpGet);
                }

            } catch (URISyntaxException | UnsupportedEncodingException e) {
                listener.onFail();
            }
        } catch (Exception e) {
            // Any other exception from building or starting the task also ends in onFail, so a
            // request that got onStart still gets a callback.
            listener.onFail();
        }
    }

    private class JRestTask extends AsyncTask<HttpUriRequest, Void, String> {

        /**
         * Milliseconds: 3000 to establish the connection and 8000 to wait for data on the socket.
         */
        private final int CONNECTION_TIMEOUT = 3000;
        private final int RESPONSE_TIMEOUT = 8000;

        /**
         * Each task creates its own client and shuts it down in the finally block, so one client
         * serves one request.
         */
        private HttpClient mClient;
        private int requestType = REQUEST_POST;

        public JRestTask(int requestType) {
            mClient = new DefaultHttpClient();
            this.requestType = requestType;
        }

        @Override
        protected String doInBackground(HttpUriRequest... params) {

            String result = null;

            try {
                // Only the first request is used; connect passes exactly one.
                HttpUriRequest request = params[0];
                // Set the timeout in milliseconds until a connection is established
                // The default value is zero, that means the timeout is not used.
                mClient.getParams().setParameter("http.connection.timeout",
                        CONNECTION_TIMEOUT);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                mClient.getParams().setParameter("http.socket.timeout", RESPONSE_TIMEOUT);
                HttpResponse serverResponse = mClient.execute(request);
                String sResult = EntityUtils.toString(serverResponse.getEntity(),
                        "UTF-8");

                if (requestType == REQUEST_POST) {
                    // Keeps the text from the first '{' to the last '}' inclusive; for example,
                    // cb({"a":1}); becomes {"a":1}. If either brace is missing, the substring or
                    // the JSON parse throws and result stays null.
                    sResult = sResult
                            .substring(sResult.indexOf('{'), sResult.lastIndexOf('}') + 1);
                    // Throws if the response is not valid JSON
                    new JSONObject(sResult);
                    result = sResult;
                } else if (requestType == REQUEST_GET) {
                    if (sResult != null)
                        result = sResult;
                }

            } catch (SocketTimeoutException e) {
                // Every caught exception only prints its stack trace, leaving result null so that
                // onPostExecute reports onFail.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections whether or not the request succeeded; the
                // client is not used again.
                mClient.getConnectionManager().shutdown();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread: a null from any failure path becomes onFail, and any text
            // becomes onSucceed.
            if (result == null) {
                listener.onFail();
            } else {
                listener.onSucceed(result);
            }

        }
    }

    /**
     * Copies each entry into a JSONObject, turning keys and values into strings with
     * String.valueOf, so a null value becomes the text "null". Entry order follows the HashMap and
     * is not fixed. A JSONException ends the copy, and the entries added so far are returned.
     */
    private JSONObject transformJson(HashMap<String, String> data) {
        JSONObject jsonObject = new JSONObject();

        try {
            for (Iterator<Map.Entry<String, String>> ite = data
                    .entrySet().iterator(); ite.hasNext(); ) {
                Map.Entry<String, String> entry = ite.next();
                jsonObject.put(String.valueOf(entry.getKey()),
                        String.valueOf(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Callbacks for one request: onStart on the calling thread, then either onSucceed with the
     * response text or onFail.
     */
    public static interface RequestListener {
        public void onStart();

        public void onSucceed(String json);

        public void onFail();
    }

    /**
     * 设置请求参数
     *
     * @param params
     */
    public void setParams(HashMap<String, String> params) {
        // Kept by reference and read when executePost builds the body, so later changes to the map
        // affect only requests started after them.
        this.params = params;
    }

    /**
     * 获得当前请求参数
     *
     * @return params
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * 设置 Context, 为检测网络状态必须设置
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置请求地址
     *
     * @param url
     */
    public void setUrl(String url) {
        this.requestURL = url;
    }

    /**
     * 获得当前请求地址
     */
    public String getUrl() {
        return requestURL;
    }

    /**
     * 设置返回Json监听
     *
     * @param listener
     */
    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * 获得当前Json监听
     */
    public RequestListener getListener() {
        return listener;
    }

    public boolean isToast() {
        return isToast;
    }

    public void setToast(boolean isToast) {
        this.isToast = isToast;
    }
}
