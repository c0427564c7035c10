/*
 * Status, error text and the show listing, with content created up front so it is never null
 * before parsing.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 图片秀/视频秀列表(fastjson 整体解析)
 */
public class FaXianInfo implements Serializable {
	public int status;
	public String error;
	public FaXianContent content = new FaXianContent();
}
