/*
 * Holds one record of the fields below as a serializable bean that also extends WaiKuangBase.
 * Seven setters (id, name, collect_number, praise_number, price, qlt_id and img_da) write each
 * value twice: into this class's own field and into an inherited base_ field. Their getters read
 * only the own field. The constructors assign the own fields directly and never touch the base_
 * copies, so those copies receive values only when the object is populated through these setters.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

//内线
public class InsideLine extends WaiKuangBase implements Serializable{
	private int id;				//钢线id
	private String num;			//货号
	private int sup_id;			//供应商
	private String name;		//产品名称
	private float size;			//尺寸
	private float price;		//价格
	private int qlt_id;			//品质id
	private int guilei;			//归类
	private String kuangshi;	//框式
	private String fengge;	 	//风格
	private int kucun;			//库存
	private String details;		//描述
	private String img_da;		//大图地址
	private String img_xiao;	//小图地址
	private int discount;            //折扣
	/**
	 * pt is kept apart from price. The six-argument constructor sets pt but not price, so price
	 * stays 0 on objects built that way.
	 */
	private float pt;               //原材料原价
	private int collect_number;	   //收藏数
	private int praise_number;      //点赞数
	private float thickness; 	   //厚度,框厚
	/**
	 * putong, shenjing and liti are independent flags. Nothing here makes them exclusive, so any
	 * combination, including all true or all false, can be stored.
	 */
	private boolean putong;        //普通
	private boolean shenjing;      //神经
	private boolean liti;          //立体
	private int color_id; 			// 颜色id
	private String img; 			// 颜色缩略图
	private String img_c_da;	// 颜色大图
	private String img_line; 	// 内线大图
	
	
	/**
	 * Keeps base_id equal to id. Assigning id any other way, as the constructors do, leaves
	 * base_id without that value, so the two can differ.
	 */
	public void setId(int id) {
		this.base_id = id;
		this.id = id;
	}
	/**
	 * Like setId, this setter and the five that follow mirror the value into the matching base_
	 * field. Removing a base_ assignment would leave the inherited copy stale while the getter
	 * still returns the new value.
	 */
	public void setName(String name) {
		this.base_name = name;
		this.name = name;
	}
	
	public void setCollect_number(int collect_number) {
		this.base_collect_number = collect_number;
		this.collect_number = collect_number;
	}
	public void setPraise_number(int praise_number) {
		this.base_praise_number = praise_number;
		this.praise_number = praise_number;
	}
	
	public void setPrice(float price) {
		this.base_price = price;
		this.price = price;
	}
	
	public void setQlt_id(int qlt_id) {
		this.base_qlt_id = qlt_id;
		this.qlt_id = qlt_id;
	}
	
	public void setImg_da(String img_da) {
		this.base_img_da = img_da;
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
	 * Prints only this class's own fields. The inherited base_ copies are not included, so a
	 * mismatch between a field and its base_ copy does not show here.
	 */
	@Override
	public String toString() {
		return "InsideLine [id=" + id + ", num=" + num + ", sup_id=" + sup_id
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
	 * Assigns all twenty-six own fields in parameter order but calls none of the mirroring
	 * setters, so the inherited base_ fields receive none of these values.
	 */
	public InsideLine(int id, String num, int sup_id, String name, float size,
			float price, int qlt_id, int guilei, String kuangshi,
			String fengge, int kucun, String details, String img_da,
			String img_xiao, int discount, float pt, int collect_number,
			int praise_number, float thickness, boolean putong,
			boolean shenjing, boolean liti, int color_id, String img,
			String img_c_da, String img_line) {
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
	 * Leaves the own fields at their defaults (0, false or null). Populating the object through
	 * the setters is the path that also fills the base_ fields.
	 */
	public InsideLine() {
		super();
	}
	/**
	 * Sets id, size, pt, color_id, img_c_da and img_line. Price, name and the other fields stay at
	 * their defaults, and no base_ field receives these values.
	 */
	public InsideLine(int id, float size, float pt, int color_id,
			String img_c_da, String img_line) {
		super();
		this.id = id;
		this.size = size;
		this.pt = pt;
		this.color_id = color_id;
		this.img_c_da = img_c_da;
		this.img_line = img_line;
	}

	

}
