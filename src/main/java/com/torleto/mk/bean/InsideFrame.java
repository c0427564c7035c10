/*
 * Holds one record of the fields below as a mutable, serializable bean. Every field is private and
 * is read or written only through its getter and setter pair. No value is validated, so negatives,
 * zeros and null strings are stored exactly as given. Objects are built empty, through the full
 * constructor or through a six-field constructor, and toString prints every field for logging.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization, and every field is
 * a primitive or a String, so the whole object serializes without extra handling.
 */
public class InsideFrame implements Serializable{
	private int id;							//内框id 
	private String num;					//货号
	private int sup_id;				//供应商
	private String name;				//产品名称
	/**
	 * size and price are float, so decimal values such as 0.1 are held only approximately, and
	 * sums built from them can drift by small fractions.
	 */
	private float size;					//尺寸规格
	private float price;					//内框价格
	private int qlt_id;               //品质id
	private int guilei;				  //归类
	private String fengge;				//风格
	private int kucun;					//库存
	private String details;				//描述
	private String img_da;				//大图地址
	private String img_xiao;			//小图地址
	/**
	 * Stored as an int with no range check, so any whole number, including 0 or a negative, is
	 * accepted.
	 */
	private int discount;               //折扣           
	private int collect_number;			//收藏数
	private int praise_number;			//点赞数
	private int color_id;               // 颜色id
	private String img;         // 内框类别透视图
	private String img_c_da;   // 内框颜色大图
	
	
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
	
	public int getQlt_id() {
		return qlt_id;
	}
	public void setQlt_id(int qlt_id) {
		this.qlt_id = qlt_id;
	}
	public int getGuilei() {
		return guilei;
	}
	public void setGuilei(int guilei) {
		this.guilei = guilei;
	}
	
	public String getFengge() {
		return fengge;
	}
	public void setFengge(String fengge) {
		this.fengge = fengge;
	}
	public int getKucun() {
		return kucun;
	}
	public void setKucun(int kucun) {
		this.kucun = kucun;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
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
	
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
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
	public int getColor_id() {
		return color_id;
	}
	public void setColor_id(int color_id) {
		this.color_id = color_id;
	}
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImg_c_da() {
		return img_c_da;
	}
	public void setImg_c_da(String img_c_da) {
		this.img_c_da = img_c_da;
	}
	
	/**
	 * Concatenates every field in declaration order; null strings appear as the text null instead
	 * of throwing, so it works on partly filled objects.
	 */
	@Override
	public String toString() {
		return "InsideFrame [id=" + id + ", num=" + num + ", sup_id=" + sup_id + ", name="
				+ name + ", size=" + size + ", price=" + price + ", qlt_id="
				+ qlt_id + ", guilei=" + guilei + ", fengge=" + fengge
				+ ", kucun=" + kucun + ", details=" + details + ", img_da="
				+ img_da + ", img_xiao=" + img_xiao + ", discount=" + discount
				+ ", collect_number=" + collect_number + ", praise_number="
				+ praise_number + ", color_id=" + color_id + ", img=" + img
				+ ", img_c_da=" + img_c_da + "]";
	}
	/**
	 * Sets all nineteen fields in one call. The arguments are positional and several share a type
	 * (sup_id, qlt_id and guilei are all int), so swapped arguments still compile.
	 */
	public InsideFrame(int id, String num, int sup_id, String name,
			float size, float price, int qlt_id, int guilei, String fengge,
			int kucun, String details, String img_da, String img_xiao,
			int discount, int collect_number, int praise_number, int color_id,
			String img, String img_c_da) {
		super();
		this.id = id;
		this.num = num;
		this.sup_id = sup_id;
		this.name = name;
		this.size = size;
		this.price = price;
		this.qlt_id = qlt_id;
		this.guilei = guilei;
		this.fengge = fengge;
		this.kucun = kucun;
		this.details = details;
		this.img_da = img_da;
		this.img_xiao = img_xiao;
		this.discount = discount;
		this.collect_number = collect_number;
		this.praise_number = praise_number;
		this.color_id = color_id;
		this.img = img;
		this.img_c_da = img_c_da;
	}
	/**
	 * Fills only id, size, price, discount, color_id and img_c_da. The other thirteen fields keep
	 * Java defaults, so num, name and the other strings are null and the remaining numbers are 0.
	 */
	public InsideFrame(int id, float size, float price, int discount,
			int color_id, String img_c_da) {
		super();
		this.id = id;
		this.size = size;
		this.price = price;
		this.discount = discount;
		this.color_id = color_id;
		this.img_c_da = img_c_da;
	}
	/**
	 * Leaves every field at its default (0, 0.0f or null), for callers that fill the object
	 * through the setters.
	 */
	public InsideFrame() {
		super();
	}

}
