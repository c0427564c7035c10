/*
 * Holds one entry of the shows list as public fields with getters and setters, plus three nested
 * lists of images, shows_list1 items and shows_list2 items. The block comment is a sample entry as
 * text: most numbers arrive quoted, is_delete arrives as a bare true, and the two price fields
 * stay as strings here. Every list starts empty and every element type implements Serializable, so
 * Java serialization of an entry carries its lists with it.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FaXianShows_list implements Serializable {

	
	/*{
		"RowNumber":"1",
		"addtime":"2020-03-10 16:48:31",
		"id":"5",
		"s_title":"国画",
		"p_sl":"3",
		"c_sl":"0",
		"s_filename":"upload/202003/10/20200310164824_30069.png",
		"s_filename_x":"upload_sl/202003/10/20200310164824_30069.png",
		"showstype":"1",
		"user_name":"",
		"head_img":"",
		"gid":"741",
		"userid":"1",
		"is_delete":true,
		"photo_price":"0",
		"wk_price":"0",
		"photo_name":"",
		"shows_list1":[
			{
				"p_id":"5",
				"userid":"35",
				"head_img":"upload/201911/18/20191118103304_12072.png",
				"user_name":""
			},
			],
			"shows_list2":[
			{
				"p_id":"16",
				"userid":"1",
				"head_img":"",
				"shows_note":"这是作品2的测试"
			},
		]
	},*/
	public String addtime;
	public String s_title;
	public String s_filename;
	/**
	 * s_filename and s_filename_x hold relative paths in the sample, under different top-level
	 * folders.
	 */
	public String s_filename_x;
	public String user_name;
	public String head_img;
	/**
	 * Neither s_note nor v_filename appears in the sample; both stay null unless their setters are
	 * called.
	 */
	public String s_note;
	public String v_filename;
	/**
	 * Kept as a String, as the sample gives the value in quotes; any arithmetic on it needs
	 * parsing first.
	 */
	public String wk_price;//总价格
	public int showstype;
	public int RowNumber;
	public int id;
	/**
	 * p_sl and c_sl are ints although the sample gives them as quoted strings, so whatever fills
	 * them must convert the text.
	 */
	public int p_sl;
	public int c_sl;
	public int gid;
	public int userid;
	/**
	 * A bare boolean in the sample, unlike the quoted numbers; its getter follows the bean
	 * is-prefix, giving isIs_delete.
	 */
	public boolean is_delete;
	public String photo_price;//单个的价格
	public String photo_name;
	/**
	 * Initialised to an empty list, so each getter returns a list until its setter stores
	 * something else, null included.
	 */
	public ArrayList<ImgList> img_list =new ArrayList<ImgList>();
	/**
	 * The element type for shows_list1 has no user_name field, so that key in the sample entries
	 * is not kept.
	 */
	public ArrayList<FaXianShows_list1> shows_list1 =new ArrayList<FaXianShows_list1>();
	public ArrayList<FaXianShows_list2> shows_list2 =new ArrayList<FaXianShows_list2>();
	
	
	public String getV_filename() {
		return v_filename;
	}



	public void setV_filename(String v_filename) {
		this.v_filename = v_filename;
	}



	public String getS_note() {
		return s_note;
	}



	public void setS_note(String s_note) {
		this.s_note = s_note;
	}



	public String getPhoto_price() {
		return photo_price;
	}



	public void setPhoto_price(String photo_price) {
		this.photo_price = photo_price;
	}



	public String getWk_price() {
		return wk_price;
	}



	public void setWk_price(String wk_price) {
		this.wk_price = wk_price;
	}



	public String getPhoto_name() {
		return photo_name;
	}



	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}



	public ArrayList<ImgList> getImg_list() {
		return img_list;
	}



	public void setImg_list(ArrayList<ImgList> img_list) {
		this.img_list = img_list;
	}



	public int getRowNumber() {
		return RowNumber;
	}



	/**
	 * Assigns without this because the parameter name differs in case from the RowNumber field.
	 */
	public void setRowNumber(int rowNumber) {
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



	public int getGid() {
		return gid;
	}



	public void setGid(int gid) {
		this.gid = gid;
	}



	public int getUserid() {
		return userid;
	}



	public void setUserid(int userid) {
		this.userid = userid;
	}



	public boolean isIs_delete() {
		return is_delete;
	}



	public void setIs_delete(boolean is_delete) {
		this.is_delete = is_delete;
	}



	public ArrayList<FaXianShows_list1> getShows_list1() {
		return shows_list1;
	}



	public void setShows_list1(ArrayList<FaXianShows_list1> shows_list1) {
		this.shows_list1 = shows_list1;
	}



	public ArrayList<FaXianShows_list2> getShows_list2() {
		return shows_list2;
	}



	public void setShows_list2(ArrayList<FaXianShows_list2> shows_list2) {
		this.shows_list2 = shows_list2;
	}



	/**
	 * Lists every field except s_note and v_filename; the three lists print through their
	 * elements' toString, and ImgList, having none of its own, shows the default Object form.
	 */
	@Override
	public String toString() {
		return "FaXianShows_list [RowNumber=" + RowNumber + ", addtime="
				+ addtime + ", id=" + id + ", s_title=" + s_title + ", p_sl="
				+ p_sl + ", c_sl=" + c_sl + ", s_filename=" + s_filename
				+ ", showstype=" + showstype + ", s_filename_x=" + s_filename_x
				+ ", user_name=" + user_name + ", head_img=" + head_img
				+ ", gid=" + gid + ", userid=" + userid + ", is_delete="
				+ is_delete + ", photo_price=" + photo_price + ", wk_price="
				+ wk_price + ", photo_name=" + photo_name + ", shows_list1="
				+ shows_list1 + ", shows_list2=" + shows_list2 + ", img_list="
				+ img_list +"]";
	}

}
