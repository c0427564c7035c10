/*
 * Holds a refreshed profile in public fields; the user's data is the first element of
 * user_information.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 刷新用户信息(user_information[0])
 */
public class UserRefreshInfo implements Serializable {
	public int status;
	public String error;
	/**
	 * Both the content and its list are created up front, so they are empty rather than null.
	 */
	public Content content = new Content();

	public static class Content implements Serializable {
		public ArrayList<UserInformation> user_information = new ArrayList<UserInformation>();
	}

	/**
	 * Profile fields plus the three counters, matching the names in the reply.
	 */
	public static class UserInformation implements Serializable {
		public String name;
		public String user_head;
		public String occupation;
		public String province;
		public String city;
		public int sex;
		public int keynote_sl;
		public int collect_sl;
		public int fans_sl;
	}
}
