/*
 * A logged-in user's profile and counters, kept in the local database cache. Every field has a
 * getter and a setter, so a cached copy can be updated in place, for example after a profile
 * refresh. toString lists every field; it is a plain text form for logs and has no parsing use.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 用户信息(登录返回 cust1[0]，本地数据库缓存)
 */
public class UserInfo implements Serializable {
	/**
	 * Numeric user id; it is the only int key field, and the other identity fields are strings.
	 */
	private int userid;
	private String username;
	private String user_img;
	/** 0=男 1=女 */
	private int sex;
	private String phone;
	private String occupation;
	private String province;
	private String city;
	/**
	 * Kept as a string with no format check.
	 */
	private String invite_key;
	/**
	 * The three counters are plain ints with setters, so a refresh can overwrite them one by one.
	 */
	private int keynote_sl;// 关注数
	private int collect_sl;// 收藏数
	private int fans_sl;// 粉丝数

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInvite_key() {
		return invite_key;
	}

	public void setInvite_key(String invite_key) {
		this.invite_key = invite_key;
	}

	public int getKeynote_sl() {
		return keynote_sl;
	}

	public void setKeynote_sl(int keynote_sl) {
		this.keynote_sl = keynote_sl;
	}

	public int getCollect_sl() {
		return collect_sl;
	}

	public void setCollect_sl(int collect_sl) {
		this.collect_sl = collect_sl;
	}

	public int getFans_sl() {
		return fans_sl;
	}

	public void setFans_sl(int fans_sl) {
		this.fans_sl = fans_sl;
	}

	/**
	 * Includes the phone and invite key with all other fields, so the string holds every stored
	 * value.
	 */
	@Override
	public String toString() {
		return "UserInfo [userid=" + userid + ", username=" + username
				+ ", user_img=" + user_img + ", sex=" + sex + ", phone="
				+ phone + ", occupation=" + occupation + ", province="
				+ province + ", city=" + city + ", invite_key=" + invite_key
				+ ", keynote_sl=" + keynote_sl + ", collect_sl=" + collect_sl
				+ ", fans_sl=" + fans_sl + "]";
	}
}
