/*
 * Stores one record of twenty-four private fields reached through getters and setters, including a
 * list of nested CollectList entries. Both classes implement Serializable, so a Collect and its
 * entries can be written with standard Java serialization, provided the list object is
 * serializable too. toString prints every field and nests each entry's own text. The no-argument
 * constructors leave all values at defaults for filling through setters.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收集哪个零件
 *
 */
public class Collect implements Serializable{

	//已收集哪一个了
	private int collect_id;
	
	private int parts_id;
	private String addtime;
	/**
	 * id is a String while collect_id, parts_id and sup_id are ints, so comparing it with them
	 * needs a conversion.
	 */
	private String id;
	private String num;
	private int sup_id;
	private String name;
	/**
	 * size, price and pt hold float values, while counters such as collect_number and
	 * praise_number are int.
	 */
	private float size;
	private float price;
	private int qlt_id;
	private int guilei;
	private String kuangshi;
	private String fengge;
	private int kucun;
	private String details;
	private String img_da;
	private String img_xiao;
	private int discount;
	private float pt;
	private int collect_number;
	private int praise_number;
	private int parts_type;
	private String lb_name;
	/**
	 * Its elements are CollectList, which implements Serializable, so they serialize with this
	 * object when the List implementation is serializable, as ArrayList is.
	 */
	private List<CollectList> collect_list1;
	
	
	public int getCollect_id() {
		return collect_id;
	}


	public void setCollect_id(int collect_id) {
		this.collect_id = collect_id;
	}


	public int getParts_id() {
		return parts_id;
	}


	public void setParts_id(int parts_id) {
		this.parts_id = parts_id;
	}


	public String getAddtime() {
		return addtime;
	}


	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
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


	public float getPt() {
		return pt;
	}


	public void setPt(float pt) {
		this.pt = pt;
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


	public int getParts_type() {
		return parts_type;
	}


	public void setParts_type(int parts_type) {
		this.parts_type = parts_type;
	}


	public String getLb_name() {
		return lb_name;
	}


	public void setLb_name(String lb_name) {
		this.lb_name = lb_name;
	}


	public List<CollectList> getCollect_list1() {
		return collect_list1;
	}


	public void setCollect_list1(List<CollectList> collect_list1) {
		this.collect_list1 = collect_list1;
	}
	

	
	


	/**
	 * Static and Serializable, so entries can be created without a Collect and written out along
	 * with one; p_id is a String here while Collect.parts_id is an int.
	 */
	public static class CollectList implements Serializable{
	private int color_id;
	private String p_id;
	private String color_num;
	private String color_name;
	private String img;
	private String img_c_da;
	
	public int getColor_id() {
		return color_id;
	}

	public void setColor_id(int color_id) {
		this.color_id = color_id;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getColor_num() {
		return color_num;
	}

	public void setColor_num(String color_num) {
		this.color_num = color_num;
	}

	public String getColor_name() {
		return color_name;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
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

	@Override
	public String toString() {
		// Prints all six fields in declaration order.
		return "CollectList [color_id=" + color_id + ", p_id=" + p_id
				+ ", color_num=" + color_num + ", color_name=" + color_name
				+ ", img=" + img + ", img_c_da=" + img_c_da + "]";
	}

	/**
	 * Arguments follow field declaration order; the no-argument constructor below leaves every
	 * field null or 0.
	 */
	public CollectList(int color_id, String p_id, String color_num,
			String color_name, String img, String img_c_da) {
		super();
		this.color_id = color_id;
		this.p_id = p_id;
		this.color_num = color_num;
		this.color_name = color_name;
		this.img = img;
		this.img_c_da = img_c_da;
	}

	public CollectList() {
		super();
	}
	
	
}

	@Override
	public String toString() {
		// Prints all twenty-four fields in declaration order; collect_list1 prints through the
		// List's toString, which for standard lists calls CollectList.toString on each entry.
		return "Collect [collect_id=" + collect_id + ", parts_id=" + parts_id
				+ ", addtime=" + addtime + ", id=" + id + ", num=" + num
				+ ", sup_id=" + sup_id + ", name=" + name + ", size=" + size
				+ ", price=" + price + ", qlt_id=" + qlt_id + ", guilei="
				+ guilei + ", kuangshi=" + kuangshi + ", fengge=" + fengge
				+ ", kucun=" + kucun + ", details=" + details + ", img_da="
				+ img_da + ", img_xiao=" + img_xiao + ", discount=" + discount
				+ ", pt=" + pt + ", collect_number=" + collect_number
				+ ", praise_number=" + praise_number + ", parts_type="
				+ parts_type + ", lb_name=" + lb_name + ", collect_list1="
				+ collect_list1 + "]";
	}


	/**
	 * Takes all twenty-four values in field declaration order; neighbouring parameters of the same
	 * type, such as collect_id and parts_id or addtime, id and num, still compile if swapped, so
	 * match each argument to the field list.
	 */
	public Collect(int collect_id, int parts_id, String addtime, String id,
			String num, int sup_id, String name, float size, float price,
			int qlt_id, int guilei, String kuangshi, String fengge, int kucun,
			String details, String img_da, String img_xiao, int discount,
			float pt, int collect_number, int praise_number, int parts_type,
			String lb_name, List<CollectList> collect_list1) {
		super();
		this.collect_id = collect_id;
		this.parts_id = parts_id;
		this.addtime = addtime;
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
		this.parts_type = parts_type;
		this.lb_name = lb_name;
		this.collect_list1 = collect_list1;
	}


	/**
	 * Leaves every field at null, 0 or 0.0, so values come from the setters.
	 */
	public Collect() {
		super();
	}

	

	
}
