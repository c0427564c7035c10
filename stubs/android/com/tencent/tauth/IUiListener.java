// Stand-in for the Tencent QQ Connect SDK (not served by any registry): told how a QQ request ended.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
