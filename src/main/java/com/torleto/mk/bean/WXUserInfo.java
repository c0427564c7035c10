/*
 * A WeChat user's openid, nickname, sex code and avatar address.
 */
package com.torleto.mk.bean;

/**
 * 微信用户信息(sex 1=男)
 */
public class WXUserInfo {
	private String openid;
	private String nickname;
	private int sex;
	private String headimgurl;

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}
}
