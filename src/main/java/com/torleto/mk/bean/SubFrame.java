/*
 * Models a sub-frame product as a serializable bean that also inherits the public base_ fields of
 * WaiKuangBase. Most accessors are plain. Seven setters, for id, name, collect_number,
 * praise_number, price, qlt_id and img_da, write the value both to the private field and to its
 * base_ counterpart, so code that reads only the base fields sees the same values. The getters
 * always return the private fields. Superclass fields are serialized too, so both copies travel
 * together when the object is serialized.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 子框对象
 */
public class SubFrame extends WaiKuangBase implements Serializable  {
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
	/** 品质ID */
	private int qlt_id;
	/** 规类ID */
	private int guilei;
	/** 框式ID */
	private String kuangshi;
	/** 风格ID */
	private String fengge;
	/** 库存数量 */
	private int kucun;
	/** 说明 */
	private String details;

	/** 大图 */
	private String img_da;
	/** 小图 */
	private String img_xiao;

	/** 是否打折*/
	private int discount;

	/**
	 * A float stored and returned unchanged; the six-argument constructor sets it together with
	 * size and color_id.
	 */
	private float pt;

	private int collect_number;
	/** 被点赞数量 */
	private int praise_number;
	/**
	 * 宽度
	 */
	private float thickness;
	/**
	 * 普通
	 */
	private boolean putong;
	/**
	 * A plain boolean, false by default, read through isShenjing like the other two flags.
	 */
	private boolean shenjing;
	/**
	 * 子框立体
	 */
	private boolean liti;

	private int color_id;
	private String img;
	private String img_c_da;
	private String img_line;

	/**
	 * Each mirrored setter writes the base field first and then its own. A caller that writes
	 * base_id directly changes only the base copy, and getId still returns the old private value.
	 */
	public void setId(int id) {
		base_id=id;
		this.id = id;
	}



	public void setName(String name) {
		base_name=name;
		this.name = name;
	}



	public void setCollect_number(int collect_number) {
		base_collect_number=collect_number;
		this.collect_number = collect_number;
	}

	public void setPraise_number(int praise_number) {
		base_praise_number=praise_number;
		this.praise_number = praise_number;
	}



	/**
	 * base_price receives the same float, so code reading a WaiKuangBase gets the price without
	 * knowing the subclass.
	 */
	public void setPrice(float price) {
		base_price=price;
		this.price = price;
	}

	public void setQlt_id(int qlt_id) {
		base_qlt_id=qlt_id;
		this.qlt_id = qlt_id;
	}



	public void setImg_da(String img_da) {
		base_img_da=img_da;
		this.img_da = img_da;
	}


	public int getId() {
		return id;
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



	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public float getPrice() {
		return price;
	}



	public int getQlt_id() {
		return qlt_id;
	}



	public int getGuilei() {
		return guilei;
	}

	public void setGuilei(int guilei) {
		this.guilei = guilei;
	}

	public String getKuangshi() {
		return kuangshi;
	}

	public void setKuangshi(String kuangshi) {
		this.kuangshi = kuangshi;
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

	public float getPt() {
		return pt;
	}

	public void setPt(float pt) {
		this.pt = pt;
	}

	public int getCollect_number() {
		return collect_number;
	}



	public int getPraise_number() {
		return praise_number;
	}



	public float getThickness() {
		return thickness;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public boolean isPutong() {
		return putong;
	}

	public void setPutong(boolean putong) {
		this.putong = putong;
	}

	public boolean isShenjing() {
		return shenjing;
	}

	public void setShenjing(boolean shenjing) {
		this.shenjing = shenjing;
	}

	public boolean isLiti() {
		return liti;
	}

	public void setLiti(boolean liti) {
		this.liti = liti;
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

	public String getImg_line() {
		return img_line;
	}

	public void setImg_line(String img_line) {
		this.img_line = img_line;
	}

	/**
	 * Prints the private fields only; none of the inherited base_ values appear, so a mismatch
	 * between the two copies does not show up here.
	 */
	@Override
	public String toString() {
		return "SubFrame [id=" + id + ", num=" + num + ", sup_id=" + sup_id
				+ ", name=" + name + ", size=" + size + ", price=" + price
				+ ", qlt_id=" + qlt_id + ", guilei=" + guilei + ", kuangshi="
				+ kuangshi + ", fengge=" + fengge + ", kucun=" + kucun
				+ ", details=" + details + ", img_da=" + img_da + ", img_xiao="
				+ img_xiao + ", discount=" + discount + ", pt=" + pt
				+ ", collect_number=" + collect_number + ", praise_number="
				+ praise_number + ", thickness=" + thickness + ", putong="
				+ putong + ", shenjing=" + shenjing + ", liti=" + liti
				+ ", color_id=" + color_id + ", img=" + img + ", img_c_da="
				+ img_c_da + ", img_line=" + img_line + "]";
	}

	/**
	 * Assigns only the private fields and never calls the mirrored setters, so every base_ field
	 * keeps its default. For example, after construction with id 7 and price 12.5f, getId()
	 * returns 7 while base_id is still 0 and base_price 0.0f until setId and setPrice are called.
	 */
	public SubFrame(int id, String num, int sup_id, String name, float size,
					float price, int qlt_id, int guilei, String kuangshi, String fengge,
					int kucun, String details, String img_da, String img_xiao,
					int discount, float pt, int collect_number, int praise_number,
					float thickness, boolean putong, boolean shenjing, boolean liti,
					int color_id, String img, String img_c_da, String img_line) {
		super();
		this.id = id;
		this.num = num;
		this.sup_id = sup_id;
		this.name = name;
		this.size = size;
		this.price = price;
		this.qlt_id = qlt_id;
		this.guilei = guilei;
		this.kuangshi = kuangshi;
		this.fengge = fengge;
		this.kucun = kucun;
		this.details = details;
		this.img_da = img_da;
		this.img_xiao = img_xiao;
		this.discount = discount;
		this.pt = pt;
		this.collect_number = collect_number;
		this.praise_number = praise_number;
		this.thickness = thickness;
		this.putong = putong;
		this.shenjing = shenjing;
		this.liti = liti;
		this.color_id = color_id;
		this.img = img;
		this.img_c_da = img_c_da;
		this.img_line = img_line;
	}







	/**
	 * Fills only id, size, pt, color_id, img_c_da and img_line; every other field, and every base_
	 * field including base_id, stays at 0, false or null.
	 */
	public SubFrame(int id, float size, float pt, int color_id, String img_c_da, String img_line) {
		super();
		this.id = id;
		this.size = size;
		this.pt = pt;
		this.color_id = color_id;
		this.img_c_da = img_c_da;
		this.img_line = img_line;
	}
	/**
	 * Leaves all fields, private and inherited, at their defaults; only fields set afterwards
	 * through the mirrored setters get matching base_ values.
	 */
	public SubFrame() {
		super();
	}

	
}
