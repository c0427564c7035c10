/*
 * Holds the result of a login in immutable form: the status, the user, the two image-type lists
 * and the error text. All values are set in the constructor, which has no setters.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录结果：用户信息和图片类型列表(status 不为 1 时为 null)
 */
public class LoginInfo implements Serializable {
	private int status;
	private UserInfo userInfo;
	private List<ImageType> imageType;
	private List<ImageType1> imageType1;
	private String error;

	/**
	 * The caller decides what goes in each field; this class does not check that status and the
	 * other fields agree.
	 */
	public LoginInfo(int status, UserInfo userInfo, List<ImageType> imageType,
			List<ImageType1> imageType1, String error) {
		this.status = status;
		this.userInfo = userInfo;
		this.imageType = imageType;
		this.imageType1 = imageType1;
		this.error = error;
	}

	public int getStatus() {
		return status;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public List<ImageType> getImageType() {
		return imageType;
	}

	public List<ImageType1> getImageType1() {
		return imageType1;
	}

	public String getError() {
		return error;
	}

	/**
	 * The two image-type lists are left out of this string.
	 */
	@Override
	public String toString() {
		return "LoginInfo [status=" + status + ", userInfo=" + userInfo
				+ ", error=" + error + "]";
	}
}
