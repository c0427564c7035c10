/*
 * Follows the same envelope shape as MsgCenterInfo, but its NotifContent holds NotifyInfo entries
 * that carry a row number, an id, comment text and a date string. Both nested classes are inner,
 * so each instance needs an enclosing MsgNotifyInfo, and Java serialization writes that enclosing
 * object along with it.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgNotifyInfo implements Serializable {
	public int status;
	public String error;
	/**
	 * Created empty when the object is built, so getContent().getShows_list() is non-null by
	 * default. The three-argument constructor overwrites it, with null if null is passed.
	 */
	public NotifContent content = new NotifContent();

	public MsgNotifyInfo() {
		super();
	}

	public MsgNotifyInfo(int status, String error, NotifContent content) {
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

	public NotifContent getContent() {
		return content;
	}

	public void setContent(NotifContent content) {
		this.content = content;
	}

	public class NotifContent implements Serializable {
		public ArrayList<NotifyInfo> shows_list = new ArrayList<NotifyInfo>();

		public NotifContent() {
			super();
		}

		public NotifContent(ArrayList<NotifyInfo> shows_list) {
			super();
			this.shows_list = shows_list;
		}

		public ArrayList<NotifyInfo> getShows_list() {
			return shows_list;
		}

		public void setShows_list(ArrayList<NotifyInfo> shows_list) {
			this.shows_list = shows_list;
		}

		@Override
		public String toString() {
			return "MsgContent [shows_list=" + shows_list + "]";
		}
	}

	public class NotifyInfo implements Serializable {

		public int RowNumber;
		public int id;

		public String mk_comment;
		public String info_date;


		public int getRowNumber() {
			return RowNumber;
		}

		public void setRowNumber(int rowNumber) {
			RowNumber = rowNumber;
		}


		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getMk_comment() {
			return mk_comment;
		}

		public void setMk_comment(String mk_comment) {
			this.mk_comment = mk_comment;
		}

		public String getInfo_date() {
			return info_date;
		}

		public void setInfo_date(String info_date) {
			this.info_date = info_date;
		}

		public NotifyInfo() {
			super();
		}


		/**
		 * RowNumber is assigned without this. because the parameter is rowNumber. info_date is
		 * stored as a plain String with no parsing or format check, so any text is accepted.
		 */
		public NotifyInfo(int rowNumber, int id, String mk_comment, String info_date) {
			super();
			RowNumber = rowNumber;
			this.id = id;
			this.mk_comment = mk_comment;
			this.info_date = info_date;
		}

		@Override
		public String toString() {
			return "NotifyInfo [RowNumber=" + RowNumber + ", id=" + id + ", mk_comment=" + mk_comment + ", info_date="
					+ info_date + "]";
		}

	}

}
