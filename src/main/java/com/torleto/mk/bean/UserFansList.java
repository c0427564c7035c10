/*
 * Wraps a list result with an error string, an int status and a Content object that holds fans as
 * UserFans entries. Content and UserFans are inner, not static, classes. Each one therefore needs
 * an enclosing UserFansList to be created (outer.new UserFans()), and serializing one also
 * serializes that outer object.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserFansList implements Serializable {
	public String error;
	public int status;
	/**
	 * Created eagerly, as is fans_list inside it, so both are non-null and empty until a setter
	 * replaces them, possibly with null.
	 */
	public Content content = new Content();

	public class Content implements Serializable {
		public ArrayList<UserFans> fans_list = new ArrayList<UserFansList.UserFans>();

		public ArrayList<UserFans> getFans_list() {
			return fans_list;
		}

		public void setFans_list(ArrayList<UserFans> fans_list) {
			this.fans_list = fans_list;
		}

	}

	public class UserFans implements Serializable {
		public int RowNumber;
		public int fri_user_id ;
		public String fri_name;
		public String user_head;
		/**
		 * An int with no range check; nothing here turns it into a boolean.
		 */
		public int is_keynote;
		public int getRowNumber() {
			return RowNumber;
		}
		public void setRowNumber(int rowNumber) {
			RowNumber = rowNumber;
		}
		public int getFri_user_id() {
			return fri_user_id;
		}
		public void setFri_user_id(int fri_user_id) {
			this.fri_user_id = fri_user_id;
		}
		public String getFri_name() {
			return fri_name;
		}
		public void setFri_name(String fri_name) {
			this.fri_name = fri_name;
		}
		public String getUser_head() {
			return user_head;
		}
		public void setUser_head(String user_head) {
			this.user_head = user_head;
		}
		public int getIs_keynote() {
			return is_keynote;
		}
		public void setIs_keynote(int is_keynote) {
			this.is_keynote = is_keynote;
		}

	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
