/*
 * Groups the settings for one framed picture: the outside, inside and sub frames, the inside line,
 * the Other.MianBan and Other.BeiBan values, size and spacing, and a few type and flag values. The
 * eleven-argument constructor sets the frame parts and dimensions but leaves wk_type,
 * picture_shows_type, isShenjing and isLiTi at 0 or false, so those need their setters. toString
 * likewise prints only the constructor's fields.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 屬性集合封裝類
 */

public class ImageAttributes implements Serializable{
	//品名
	public int wk_type;
	//显示类型
	public int picture_shows_type;
	//生境
	public boolean isShenjing;
	//立体
	public boolean isLiTi;
	//外框
	public OutsideFrame outsideFrame ;
	//内框
	public InsideFrame insideFrame ;
	//副框
	public SubFrame subFrame ;
	//内线
	public InsideLine insideLine;
	//面板
	public Other.MianBan mianBan;
	//背板
	public Other.BeiBan beiBan;
	//画框大小
	public float scale;//底图比例
	public int margin;//边距
	/**
	 * length and width are floats while margin is an int, so margin holds only whole units.
	 */
	public float length;//长
	public float width;//宽
	/**
	 * Stays 1 when the no-argument constructor is used; the full constructor overwrites it with
	 * its last argument, which may be any int including 0.
	 */
	public int nk_qty=1;//内框数量
	public ImageAttributes() {
		super();
	}

	/**
	 * Arguments follow the field order from outsideFrame to nk_qty; references are stored as
	 * given, so later changes to a passed frame object show here too.
	 */
	public ImageAttributes(OutsideFrame outsideFrame, InsideFrame insideFrame,
			SubFrame subFrame, InsideLine insideLine, Other.MianBan mianBan,
			Other.BeiBan beiBan, float scale, int margin, float length, float width, int nk_qty) {
		super();
		this.outsideFrame = outsideFrame;
		this.insideFrame = insideFrame;
		this.subFrame = subFrame;
		this.insideLine = insideLine;
		this.mianBan = mianBan;
		this.beiBan = beiBan;
		this.scale = scale;
		this.margin = margin;
		this.length = length;
		this.width = width;
		this.nk_qty=nk_qty;
	}

	public int getWk_type() {
		return wk_type;
	}

	public void setWk_type(int wk_type) {
		this.wk_type = wk_type;
	}

	public int getPicture_shows_type() {
		return picture_shows_type;
	}

	public void setPicture_shows_type(int picture_shows_type) {
		this.picture_shows_type = picture_shows_type;
	}

	/**
	 * The field and these accessors share the isShenjing name, which Java allows because fields
	 * and methods live in separate namespaces; the bean property is therefore shenjing, and the
	 * setter is setShenjing.
	 */
	public boolean isShenjing() {
		return isShenjing;
	}

	public void setShenjing(boolean isShenjing) {
		this.isShenjing = isShenjing;
	}

	public boolean isLiTi() {
		return isLiTi;
	}

	public void setLiTi(boolean isLiTi) {
		this.isLiTi = isLiTi;
	}

	public OutsideFrame getOutsideFrame() {
		return outsideFrame;
	}


	public void setOutsideFrame(OutsideFrame outsideFrame) {
		this.outsideFrame = outsideFrame;
	}


	public InsideFrame getInsideFrame() {
		return insideFrame;
	}


	public void setInsideFrame(InsideFrame insideFrame) {
		this.insideFrame = insideFrame;
	}


	public SubFrame getSubFrame() {
		return subFrame;
	}


	public void setSubFrame(SubFrame subFrame) {
		this.subFrame = subFrame;
	}


	public InsideLine getInsideLine() {
		return insideLine;
	}


	public void setInsideLine(InsideLine insideLine) {
		this.insideLine = insideLine;
	}


	public Other.MianBan getMianBan() {
		return mianBan;
	}


	public void setMianBan(Other.MianBan mianBan) {
		this.mianBan = mianBan;
	}


	public Other.BeiBan getBeiBan() {
		return beiBan;
	}


	public void setBeiBan(Other.BeiBan beiBan) {
		this.beiBan = beiBan;
	}


	public float getScale() {
		return scale;
	}


	public void setScale(float scale) {
		this.scale = scale;
	}


	public int getMargin() {
		return margin;
	}


	public void setMargin(int margin) {
		this.margin = margin;
	}


	public float getLength() {
		return length;
	}


	public void setLength(float length) {
		this.length = length;
	}


	public float getWidth() {
		return width;
	}


	public void setWidth(float width) {
		this.width = width;
	}

	public int getNk_qty() {
		return nk_qty;
	}

	public void setNk_qty(int nk_qty) {
		this.nk_qty = nk_qty;
	}

	@Override
	public String toString() {
		return "ImageAttributes [outsideFrame=" + outsideFrame
				+ ", insideFrame=" + insideFrame + ", subFrame=" + subFrame
				+ ", insideLine=" + insideLine + ", mianBan=" + mianBan
				+ ", beiBan=" + beiBan + ", scale=" + scale + ", margin="
				+ margin + ", length=" + length + ", width=" + width
				+ ", nk_qty=" + nk_qty + "]";
	}
}
