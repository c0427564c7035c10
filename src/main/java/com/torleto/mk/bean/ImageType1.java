/*
 * A quality category with an id, a name and a type code; the rule for the codes is in the class
 * comment.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 品质分类(登录返回 image_type1)：type 1=外框，2=内框；ID 对应框的 qlt_id
 */
public class ImageType1 implements Serializable {
	private int ID;
	private String name;
	private int type;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
