/*
 * An image type with an id and a name; the setters let a parser or the caller fill it.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 图片类型(登录返回 image_type)
 */
public class ImageType implements Serializable {
	private int ID;
	private String name;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
