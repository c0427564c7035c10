// Stand-in for the Tencent QQ Connect SDK (not served by any registry): the QQ token, never filled since nobody signs in.
package com.tencent.connect.auth;

public class QQToken {
}
