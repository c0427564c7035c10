/*
 * A serializable data holder for one product record. It consists of private fields, each paired
 * with a getter and a setter that return or store the value unchanged, with no validation, derived
 * values or shared state. Objects are built empty by the no-argument constructor and then filled
 * field by field, so any field never set stays at 0, 0.0f or null. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape, and adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class PeiTao implements Serializable{
	
	
	
	
	/**
	 * A plain int with no uniqueness or range check; 0 is both the default and a value the setter
	 * can store, so an unset id cannot be told from id 0.
	 */
	private int id;
	/** 产品编号 */
	private String num;
	/** 供货方ID */
	private int sup_id;
	/** 产品名称 */
	private String name;
	/** 产品尺寸 */
	private float size;
	/** 参考价格 */
	private float price;
	/** 制地ID */
	private int zhidi;
	/** 规类ID */
	private int guilei;
	/** 大图 */
	private String img_da;
	/** 小图 */
	private String img_xiao;
	/** 说明 */
	private String details;
	/** 库存数量 */
	private int kucun;
	
	/**
	 * Kept as an int with no check, so a negative value passed to setDiscount is stored as is.
	 */
	private int discount;
	private int qtlbid;
	/** 被收藏数量 */
	private int collect_number;
	/** 被点赞数量 */
	private int praise_number;
	
	public PeiTao() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getSup_id() {
		return sup_id;
	}

	public void setSup_id(int sup_id) {
		this.sup_id = sup_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	
	

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getZhidi() {
		return zhidi;
	}

	public void setZhidi(int zhidi) {
		this.zhidi = zhidi;
	}

	public int getGuilei() {
		return guilei;
	}

	public void setGuilei(int guilei) {
		this.guilei = guilei;
	}

	public String getImg_da() {
		return img_da;
	}

	public void setImg_da(String img_da) {
		this.img_da = img_da;
	}

	public String getImg_xiao() {
		return img_xiao;
	}

	public void setImg_xiao(String img_xiao) {
		this.img_xiao = img_xiao;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	

	public int getKucun() {
		return kucun;
	}

	public void setKucun(int kucun) {
		this.kucun = kucun;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getQtlbid() {
		return qtlbid;
	}

	public void setQtlbid(int qtlbid) {
		this.qtlbid = qtlbid;
	}

	

	public int getCollect_number() {
		return collect_number;
	}

	public void setCollect_number(int collect_number) {
		this.collect_number = collect_number;
	}

	public int getPraise_number() {
		return praise_number;
	}

	public void setPraise_number(int praise_number) {
		this.praise_number = praise_number;
	}

	

	
	
	
	
	

}
