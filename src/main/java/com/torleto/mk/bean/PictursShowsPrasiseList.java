/*
 * Holds the list of users who praised a show, using the fans-list user type, with error and
 * status.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 点赞用户列表，元素同粉丝列表
 */
public class PictursShowsPrasiseList implements Serializable {
	public String error;
	public int status;
	/**
	 * Made at once, so the list can be read as empty rather than null.
	 */
	public Content content = new Content();

	public static class Content implements Serializable {
		public ArrayList<UserFansList.UserFans> prasise_list = new ArrayList<UserFansList.UserFans>();
	}
}
