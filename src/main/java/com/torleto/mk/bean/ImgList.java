/*
 * Holds a pair of image paths, imag_da and imag_xiao, behind private fields with accessors; it has
 * no toString, so printing it gives the default class-and-hash form.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class ImgList implements Serializable{
	private String imag_da;
	private String imag_xiao;
	
	public ImgList() {
		super();
	}
	public ImgList(String imag_da, String imag_xiao) {
		super();
		this.imag_da = imag_da;
		this.imag_xiao = imag_xiao;
	}
	public String getImag_da() {
		return imag_da;
	}
	public void setImag_da(String imag_da) {
		this.imag_da = imag_da;
	}
	public String getImag_xiao() {
		return imag_xiao;
	}
	public void setImag_xiao(String imag_xiao) {
		this.imag_xiao = imag_xiao;
	}
	
}
