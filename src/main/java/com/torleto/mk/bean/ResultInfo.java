/*
 * A general server reply kept as a status, a content string and an error string.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 通用返回结果：status(1=成功)、content(解析出的内容文本)、error(错误信息)
 */
public class ResultInfo implements Serializable {
	private int status;
	private String content;
	private String error;

	/**
	 * The values are kept as given; callers test getStatus() == 1 before they read the content.
	 */
	public ResultInfo(int status, String content, String error) {
		this.status = status;
		this.content = content;
		this.error = error;
	}

	public int getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		return "ResultInfo [status=" + status + ", content=" + content
				+ ", error=" + error + "]";
	}
}
