/*
 * Downloads one URL into a local file on an AsyncTask and reports the outcome through a
 * RequestListener. Callers set the context, the URL via setImagePath, the save path and the
 * listener, then call execute. If any of these is missing, execute returns without a callback.
 * Otherwise onStart runs on the calling thread and the background task streams the body into the
 * file. onPostExecute then calls onSucceed with the save path or onFail. A non-200 status or any
 * exception deletes whatever file sits at the save path.
 */
package com.zennelia.developer.http;

import android.content.Context;
import android.os.AsyncTask;

import com.zennelia.developer.utils.JToast;
import com.zennelia.developer.utils.NetworkDetector;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile {
    private final String LOG_TAG = DownloadFile.class.getSimpleName();
    private final String NO_NET = "网络不给力哦";

    private Context context;
    private String fileURL;  // 请求地址
    private RequestListener listener;// 下载监听
    private String localSavePath; //保存本地的路径
    private boolean isToast = true;//网络错误时是否需要提示

    public DownloadFile() {
    }

    /**
     * 设置 Context, 为检测网络状态必须设置
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getImagePath() {
        return fileURL;
    }

    public void setImagePath(String imagePath) {
        this.fileURL = imagePath;
    }

    public String getSavePath() {
        return localSavePath;
    }

    public void setSavePath(String savePath) {
        this.localSavePath = savePath;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public RequestListener getListener() {
        return listener;
    }


    /**
     * 执行方法
     */
    public void execute() {
        if (fileURL == null || localSavePath == null || context == null || listener == null) {
            return;
        }
        // The network check runs only while isToast is true. When it fails, the toast is shown and
        // no listener method is called, not even onStart. With isToast false, the download starts
        // regardless, and a missing connection surfaces as onFail.
        if (!NetworkDetector.detect(context) && isToast)// 没有网络链接
        {
            JToast.show(context, NO_NET);
            return;
        }
        listener.onStart();

        JRestTask task = new JRestTask();
        // No arguments are passed: the task reads fileURL and localSavePath from this instance
        // when it runs in the background.
        task.execute();
    }

    //下载文件
    private class JRestTask extends AsyncTask<String, Void, String> {

        /**
         * Milliseconds allowed to establish the connection; no read timeout is set, so a stalled
         * body read is not limited by this value.
         */
        private final int CONNECTION_TIMEOUT = 3000;

        @Override
        protected String doInBackground(String... params) {
            try {
                String filename = localSavePath;
                URL imageUrl = new URL(fileURL);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                int state = conn.getResponseCode();
                if (state == HttpURLConnection.HTTP_OK) {
                    InputStream inputstream = conn.getInputStream();
                    File file = new File(filename);
                    file.createNewFile();
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    // Drop an older file's bytes so that none stay after the new content
                    raf.setLength(0);
                    int length = -1;
                    byte[] buf = new byte[1024];
                    while ((length = inputstream.read(buf, 0, buf.length)) != -1) {
                        raf.write(buf, 0, length);
                    }
                    inputstream.close();
                    raf.close();
                    // This path becomes the argument to onSucceed.
                    return filename;
                } else {
                    deleteFile();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure partway through the stream also removes the partly written file.
                deleteFile();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread; a null result is the only signal of failure.
            if (result == null) {
                listener.onFail();
            } else {
                listener.onSucceed(result);
            }
        }
    }

    /**
     * Acts only on a regular file at localSavePath. It returns true when such a file existed,
     * whatever file.delete itself reported, and false otherwise or on an exception.
     */
    private boolean deleteFile() {
        try {
            File file = new File(localSavePath);
            if (file.exists() && !file.isDirectory()) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public boolean isToast() {
        return isToast;
    }

    public void setToast(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * 请求回调
     */
    public static interface RequestListener {
        // 请求开始，在启动请求的时候调用
        public void onStart();

        // 下载成功，返回文件保存的本地路径
        public void onSucceed(String localPath);

        // 请求失败时的回调
        public void onFail();
    }

}
