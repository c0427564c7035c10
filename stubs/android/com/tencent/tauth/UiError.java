// Stand-in for the Tencent QQ Connect SDK (not served by any registry): a QQ request's error.
package com.tencent.tauth;

public class UiError {
}
