// Stand-in for the Tencent QQ Connect SDK (not served by any registry): there is no QQ here, so nobody signs in;
// every login ends with the listener's onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		listener.onCancel();
	}

	public QQToken getQQToken() {
		return token;
	}
}
