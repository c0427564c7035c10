/*
 * Keeps one shared Toast so that repeated messages replace each other instead of queueing, plus a
 * switch that gates log messages. Both show methods go through getToast, which reuses the existing
 * toast for the same Context by updating its text, and otherwise creates a new one and remembers
 * that Context.
 */
package com.zennelia.developer.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastCustom {

    private static Context context = null;
    private static Toast toast = null;
    private static boolean logToast = false; // 日志信息提示，默认不打开

    public static void setLogToast(boolean logToast) {
        ToastCustom.logToast = logToast;
    }

    public static Toast getToast(Context context, String text) {

        if(ToastCustom.context == context) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        else {
            ToastCustom.context = context;
            toast = Toast.makeText(context, text,Toast.LENGTH_SHORT);
        }

        return toast;
    }

    public static void showLogToast(Context context, String text) {

        if(logToast) {
            getToast(context, text).show();
        }
    }

    public static void showToast(Context context, String text) {

        getToast(context, text).show();
    }

    public static void cancelToast() {

        if(toast != null) {
            toast.cancel();
        }

    }

}
