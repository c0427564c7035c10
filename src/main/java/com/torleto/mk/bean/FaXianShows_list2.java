/*
 * Holds one shows_list2 item with a p_id, a userid, a head image path and note text, as public
 * fields with getters, setters and a toString listing all four. It declares no constructor, so
 * only the implicit no-argument one exists and every field starts at 0 or null.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class FaXianShows_list2 implements Serializable {
	
	public int p_id;
	public int userid;
	public String head_img;
	public String shows_note;
	
	
	
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getShows_note() {
		return shows_note;
	}
	public void setShows_note(String shows_note) {
		this.shows_note = shows_note;
	}
	@Override
	public String toString() {
		return "Shows_list2 [p_id=" + p_id + ", userid=" + userid
				+ ", head_img=" + head_img + ", shows_note=" + shows_note + "]";
	}
	
}
