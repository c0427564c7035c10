/*
 * Serializable holder for one item's twelve private values, each reached through a getter and
 * setter. Its fields repeat those of ActivityList.ActivityList1 with RowNumber added. Every field
 * is a primitive or a String, so default Java serialization covers the whole object.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class ActivityListDetail implements Serializable{

	 
	private int RowNumber;
	private String addtime;
	private int id;
	private String s_title;
	private int p_sl;
	private int c_sl;
	private String s_filename;
	private int showstype;
	private String s_filename_x;
	private String user_name;
	private String head_img;
	private int p_id;
	
	
	
	public int getRowNumber() {
		return RowNumber;
	}
	public void setRowNumber(int rowNumber) {
		// Parameter and field differ only in the case of the first letter, so the bare name refers
		// to the field.
		RowNumber = rowNumber;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getS_title() {
		return s_title;
	}
	public void setS_title(String s_title) {
		this.s_title = s_title;
	}
	public int getP_sl() {
		return p_sl;
	}
	public void setP_sl(int p_sl) {
		this.p_sl = p_sl;
	}
	public int getC_sl() {
		return c_sl;
	}
	public void setC_sl(int c_sl) {
		this.c_sl = c_sl;
	}
	public String getS_filename() {
		return s_filename;
	}
	public void setS_filename(String s_filename) {
		this.s_filename = s_filename;
	}
	public int getShowstype() {
		return showstype;
	}
	public void setShowstype(int showstype) {
		this.showstype = showstype;
	}
	public String getS_filename_x() {
		return s_filename_x;
	}
	public void setS_filename_x(String s_filename_x) {
		this.s_filename_x = s_filename_x;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	@Override
	public String toString() {
		// Prints all twelve fields in declaration order, ending with p_id.
		return "ActivityListDetail [RowNumber=" + RowNumber + ", addtime="
				+ addtime + ", id=" + id + ", s_title=" + s_title + ", p_sl="
				+ p_sl + ", c_sl=" + c_sl + ", s_filename=" + s_filename
				+ ", showstype=" + showstype + ", s_filename_x=" + s_filename_x
				+ ", user_name=" + user_name + ", head_img=" + head_img
				+ ", p_id=" + p_id + "]";
	}
	/**
	 * The only constructor, so every instance is built with all twelve values; p_id comes last
	 * here, while ActivityList1 takes it first.
	 */
	public ActivityListDetail(int rowNumber, String addtime, int id,
			String s_title, int p_sl, int c_sl, String s_filename,
			int showstype, String s_filename_x, String user_name,
			String head_img, int p_id) {
		super();
		RowNumber = rowNumber;
		this.addtime = addtime;
		this.id = id;
		this.s_title = s_title;
		this.p_sl = p_sl;
		this.c_sl = c_sl;
		this.s_filename = s_filename;
		this.showstype = showstype;
		this.s_filename_x = s_filename_x;
		this.user_name = user_name;
		this.head_img = head_img;
		this.p_id = p_id;
	}
	
	
	
	
	
}
