/*
 * Models a response envelope: a status code, an error string, and a content object whose
 * shows_list holds one MsgInfo per entry. MsgContent and MsgInfo are inner, non-static classes, so
 * each instance holds a hidden reference to an enclosing MsgCenterInfo and must be created as
 * outer.new MsgInfo(). Java serialization of one of them therefore also writes that enclosing
 * object. The no-argument constructors pre-create an empty content and an empty list. A new
 * envelope can be walked without null checks until a constructor or setter replaces them, possibly
 * with null.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgCenterInfo implements Serializable {
	/**
	 * These fields are public as well as having accessors, so callers may bypass the setters.
	 * Neither path validates anything.
	 */
	public int status;
	public String error;
	/**
	 * Set before any constructor body runs. The three-argument constructor then overwrites it, so
	 * passing null there leaves content null.
	 */
	public MsgContent content = new MsgContent();

	public MsgCenterInfo() {
		super();
	}

	public MsgCenterInfo(int status, String error, MsgContent content) {
		super();
		this.status = status;
		this.error = error;
		this.content = content;
	}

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

	public MsgContent getContent() {
		return content;
	}

	public void setContent(MsgContent content) {
		this.content = content;
	}

	public class MsgContent implements Serializable {
		/**
		 * Starts empty rather than null. The list given to the second constructor or to
		 * setShows_list is stored by reference, so later changes to the caller's list show up
		 * here.
		 */
		public ArrayList<MsgInfo> shows_list = new ArrayList<MsgInfo>();

		public MsgContent() {
			super();
		}

		public MsgContent(ArrayList<MsgInfo> shows_list) {
			super();
			this.shows_list = shows_list;
		}

		public ArrayList<MsgInfo> getShows_list() {
			return shows_list;
		}

		public void setShows_list(ArrayList<MsgInfo> shows_list) {
			this.shows_list = shows_list;
		}

		@Override
		public String toString() {
			return "MsgContent [shows_list=" + shows_list + "]";
		}
	}

	public class MsgInfo implements Serializable {

		/**
		 * RowNumber starts with a capital letter. Its setter assigns it without this. because the
		 * parameter is named rowNumber and does not shadow the field.
		 */
		public int RowNumber;
		public int fri_userid;
		public int id;
		public int self_userid;
		public String cur_date;
		public int mk_type;
		public int reply_type;
		public String shows_note;
		public String ppid;
		public int ishf;
		public String s_title;
		public String x_filename; // 用于头像，大小盒模式 mini,big
		public String self_name;
		public String fri_name;
		public String fri_head_img;

		public int getRowNumber() {
			return RowNumber;
		}

		public void setRowNumber(int rowNumber) {
			RowNumber = rowNumber;
		}

		public int getFri_userid() {
			return fri_userid;
		}

		public void setFri_userid(int fri_userid) {
			this.fri_userid = fri_userid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getSelf_userid() {
			return self_userid;
		}

		public void setSelf_userid(int self_userid) {
			this.self_userid = self_userid;
		}

		public String getCur_date() {
			return cur_date;
		}

		public void setCur_date(String cur_date) {
			this.cur_date = cur_date;
		}

		public int getMk_type() {
			return mk_type;
		}

		public void setMk_type(int mk_type) {
			this.mk_type = mk_type;
		}

		public int getReply_type() {
			return reply_type;
		}

		public void setReply_type(int reply_type) {
			this.reply_type = reply_type;
		}

		public String getShows_note() {
			return shows_note;
		}

		public void setShows_note(String shows_note) {
			this.shows_note = shows_note;
		}

		public String getPpid() {
			return ppid;
		}

		public void setPpid(String ppid) {
			this.ppid = ppid;
		}

		public int getIshf() {
			return ishf;
		}

		public void setIshf(int ishf) {
			this.ishf = ishf;
		}

		public String getS_title() {
			return s_title;
		}

		public void setS_title(String s_title) {
			this.s_title = s_title;
		}

		public String getX_filename() {
			return x_filename;
		}

		public void setX_filename(String x_filename) {
			this.x_filename = x_filename;
		}

		public String getSelf_name() {
			return self_name;
		}

		public void setSelf_name(String self_name) {
			this.self_name = self_name;
		}

		public String getFri_name() {
			return fri_name;
		}

		public void setFri_name(String fri_name) {
			this.fri_name = fri_name;
		}

		public String getFri_head_img() {
			return fri_head_img;
		}

		public void setFri_head_img(String fri_head_img) {
			this.fri_head_img = fri_head_img;
		}

		public MsgInfo() {
			super();
		}

		/**
		 * Assigns all fifteen fields in parameter order. Several neighbouring parameters share a
		 * type, for example fri_userid, id and self_userid are all int, so misordered arguments
		 * compile and land in the wrong fields.
		 */
		public MsgInfo(int rowNumber, int fri_userid, int id, int self_userid, String cur_date, int mk_type,
				int reply_type, String shows_note, String ppid, int ishf, String s_title, String x_filename, String self_name,
				String fri_name, String fri_head_img) {
			super();
			RowNumber = rowNumber;
			this.fri_userid = fri_userid;
			this.id = id;
			this.self_userid = self_userid;
			this.cur_date = cur_date;
			this.mk_type = mk_type;
			this.reply_type = reply_type;
			this.shows_note = shows_note;
			this.ppid = ppid;
			this.ishf = ishf;
			this.s_title = s_title;
			this.x_filename = x_filename;
			this.self_name = self_name;
			this.fri_name = fri_name;
			this.fri_head_img = fri_head_img;
		}

		@Override
		public String toString() {
			// Lists the fields in declaration order. MsgContent.toString embeds this through
			// ArrayList's own toString, giving for example MsgContent [shows_list=[MsgInfo
			// [RowNumber=1, ...]]].
			return "MsgInfo [RowNumber=" + RowNumber + ", fri_userid=" + fri_userid + ", id=" + id + ", self_userid=" + self_userid
					+ ", cur_date=" + cur_date + ", mk_type=" + mk_type + ", reply_type=" + reply_type + ", shows_note="
					+ shows_note + ", ppid=" + ppid + ", ishf=" + ishf + ", s_title=" + s_title + ", x_filename=" + x_filename
					+ ", self_name=" + self_name + ", fri_name=" + fri_name + ", fri_head_img=" + fri_head_img + "]";
		}

	}

}
