/*
 * A QQ user's nickname, gender string and avatar address.
 */
package com.torleto.mk.bean;

/**
 * QQ 用户信息
 */
public class QQUserInfo {
	private String nickname;
	private String gender;
	private String figureurl_qq_2;

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}
}
