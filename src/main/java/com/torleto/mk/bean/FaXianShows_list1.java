/*
 * Holds one shows_list1 item: a p_id, a userid and a head image path, serializable and printable
 * through toString.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class FaXianShows_list1 implements Serializable {
	
	public int p_id;
	public int userid;
	public String head_img;
	
	
	
	public FaXianShows_list1() {
		super();
	}
	/**
	 * Sets all three fields; the no-argument form above leaves them at 0 and null for reflective
	 * creation.
	 */
	public FaXianShows_list1(int p_id, int userid,

			String head_img) {
		super();
		this.p_id = p_id;
		this.userid = userid;
		this.head_img = head_img;

	}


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



	@Override
	public String toString() {
		return "Shows_list1 [p_id=" + p_id + ", userid="
				+ userid + ", head_img=" + head_img
			 + "]";
	}
	



	

}
