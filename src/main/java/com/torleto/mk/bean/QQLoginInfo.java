/*
 * The openid, access token and expiry returned by a QQ login, all held as strings.
 */
package com.torleto.mk.bean;

/**
 * QQ 登录返回
 */
public class QQLoginInfo {
	private String openid;
	private String access_token;
	private String expires_in;

	public String getOpenid() {
		return openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}
}
