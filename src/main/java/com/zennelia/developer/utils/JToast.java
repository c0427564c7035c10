/*
 * Shows toasts through one static Toast. It is created on first use from whichever Context is
 * passed then and reused on every later call, each of which sets its duration and text before
 * showing it.
 */
package com.zennelia.developer.utils;

import android.content.Context;
import android.widget.Toast;

public class JToast {

    private static Toast mToast;

    private synchronized static void initToast(Context context){
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String s){
        show(context, s, 1500);
    }

    public static void show(final Context context, final String s, final int duration) {
        if(mToast == null){
            initToast(context);
        }

        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.show();
    }
    /**
     * The int variants pass s to setText as a string resource ID.
     */
    public static void show(final Context context, final int s){
        show(context, s, 1500);
    }

    public static void show(final Context context, final int s, final int duration){
        if(mToast == null){
            initToast(context);
        }
        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.show();
    }


}
