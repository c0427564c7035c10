/*
 * Carries one comment record as public fields with matching getters and setters, plus a toString
 * that prints all twelve fields. The block comment is a sample of the record as text, where every
 * value arrives quoted, so whatever fills the int fields must turn those strings into numbers. Two
 * constructors exist: one sets seven display fields and one leaves everything at its default.
 */
package com.torleto.mk.bean;

public class CommentList {
	/*"status":"1",
	"error":"O",
	"ishf":"1",
	"reply_username":"",
	"userid":"6",
	"RowNumber":"18",
	"addtime":"2017-08-31 16:22:37",
	"id":"47",
	"shows_note":"啊啊啊啊啊啊啊啊啊",
	"user_name":"",
	"head_img":"upload/201703/15/20170315122819_91417.png",
	"showstype":"2"*/

	public String addtime;
	public String shows_note;
	public String user_name;
	public String head_img;
	public String reply_username;
	public String error;
	/**
	 * Declared with a capital R to match the RowNumber key in the sample; the setter assigns it
	 * without this because its parameter name differs only in case.
	 */
	public int RowNumber;
	public int id;
	public int userid;
	public int showstype;
	public int status;
	public int ishf;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public int getIshf() {
		return ishf;
	}
	public void setIshf(int ishf) {
		this.ishf = ishf;
	}
	public String getReply_username() {
		return reply_username;
	}
	public void setReply_username(String reply_username) {
		this.reply_username = reply_username;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getRowNumber() {
		return RowNumber;
	}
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
	public String getShows_note() {
		return shows_note;
	}
	public void setShows_note(String shows_note) {
		this.shows_note = shows_note;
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
	public int getShowstype() {
		return showstype;
	}
	public void setShowstype(int showstype) {
		this.showstype = showstype;
	}
	@Override
	public String toString() {
		return "CommentList [RowNumber=" + RowNumber + ", addtime=" + addtime
				+ ", id=" + id + ", shows_note=" + shows_note + ", user_name="
				+ user_name + ", head_img=" + head_img + ", showstype="
				+ showstype + ", status=" + status + ", error=" + error + ", ishf="
						+ ishf + ", reply_username=" + reply_username + ", userid="
								+ userid + "]";
	}
	/**
	 * Sets only the seven fields named in its parameters; status, error, ishf, reply_username and
	 * userid keep their defaults of 0 or null.
	 */
	public CommentList(int rowNumber, String addtime, int id,
			String shows_note, String user_name, String head_img, int showstype
			 ) {
		super();
		RowNumber = rowNumber;
		this.addtime = addtime;
		this.id = id;
		this.shows_note = shows_note;
		this.user_name = user_name;
		this.head_img = head_img;
		this.showstype = showstype;
		
	}
	/**
	 * Leaves every field at 0 or null, the form a reflection-based mapper can create before
	 * filling the fields one by one.
	 */
	public CommentList() {
		super();
	}
	
}
