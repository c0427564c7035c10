/*
 * Access token and openid from a WeChat authorisation.
 */
package com.torleto.mk.bean;

/**
 * 微信授权返回
 */
public class WXAccessToken {
	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
