// Stand-in for the JPush SDK (not served by any registry): no push service here, so nothing is registered or sent;
// EXTRA_EXTRA is the extra that carries a notification's JSON.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}
}
