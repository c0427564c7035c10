/*
 * Carries one cart entry as a serializable bean, with a list of nested Shopping1 entries held in
 * Shopping_list1. Both classes are plain field holders whose getters and setters store and return
 * values unchanged. Neither class computes jine, price, qty or wuliu_price from the others, so any
 * consistency between them depends on whoever sets them. Each can be built empty and filled by
 * setters, or built in one call with an all-argument constructor. Serializing a Shopping also
 * serializes its list and every Shopping1 in it, so the list must be a serializable implementation
 * such as ArrayList.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中数据
 * */

public class Shopping implements Serializable{
	private String addtime;
	private int id;
	private int ispj;
	private int part_id;
	private int part_type;
	private String part_name;
	private String num;
	private String name;
	private float price;
	private String kuangshi;
	private String fengge;
	private String details;
	private float jine;
	private String img_xiao;
	private String color_name;
	private String img_da;
	private float wuliu_price;
	/**
	 * Holds the nested entries and is null by default and after the no-argument constructor, so
	 * code that iterates it must handle null. The name starts with a capital, which is why its
	 * setter assigns without this.
	 */
	private List<Shopping1> Shopping_list1;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIspj() {
		return ispj;
	}
	public void setIspj(int ispj) {
		this.ispj = ispj;
	}
	public int getPart_id() {
		return part_id;
	}
	public void setPart_id(int part_id) {
		this.part_id = part_id;
	}
	public int getPart_type() {
		return part_type;
	}
	public void setPart_type(int part_type) {
		this.part_type = part_type;
	}
	public String getPart_name() {
		return part_name;
	}
	public void setPart_name(String part_name) {
		this.part_name = part_name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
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
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public float getJine() {
		return jine;
	}
	public void setJine(float jine) {
		this.jine = jine;
	}
	public String getImg_xiao() {
		return img_xiao;
	}
	public void setImg_xiao(String img_xiao) {
		this.img_xiao = img_xiao;
	}
	public String getColor_name() {
		return color_name;
	}
	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}
	public String getImg_da() {
		return img_da;
	}
	public void setImg_da(String img_da) {
		this.img_da = img_da;
	}
	/**
	 * Returns the list itself, not a copy, so adding to or removing from the returned list changes
	 * this entry.
	 */
	public List<Shopping1> getShopping_list1() {
		return Shopping_list1;
	}
	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setShopping_list1(List<Shopping1> shopping_list1) {
		Shopping_list1 = shopping_list1;
	}
	
	public float getWuliu_price() {
		return wuliu_price;
	}
	public void setWuliu_price(float wuliu_price) {
		this.wuliu_price = wuliu_price;
	}
	@Override
	public String toString() {
		// Appends the list through its own toString, which calls Shopping1.toString for each
		// element; a null list prints as null, and a long list produces a long line.
		return "Shopping [addtime=" + addtime + ", id=" + id + ", ispj=" + ispj
				+ ", part_id=" + part_id + ", part_type=" + part_type
				+ ", part_name=" + part_name + ", num=" + num + ", name="
				+ name + ", price=" + price + ", kuangshi=" + kuangshi
				+ ", fengge=" + fengge + ", details=" + details + ", jine="
				+ jine + ", img_xiao=" + img_xiao + ", color_name="
				+ color_name + ", img_da=" + img_da + ", wuliu_price="
				+ wuliu_price + ", Shopping_list1=" + Shopping_list1 + "]";
	}
	/**
	 * Arguments are positional: kuangshi, fengge and details are adjacent Strings, and price and
	 * jine are adjacent floats, so a swap compiles and stores values in the wrong fields. The list
	 * is stored by reference, as in the setter.
	 */
	public Shopping(String addtime, int id, int ispj, int part_id,
			int part_type, String part_name, String num, String name,
			float price, String kuangshi, String fengge, String details,
			float jine, String img_xiao, String color_name, String img_da,
			float wuliu_price, List<Shopping1> shopping_list1) {
		super();
		this.addtime = addtime;
		this.id = id;
		this.ispj = ispj;
		this.part_id = part_id;
		this.part_type = part_type;
		this.part_name = part_name;
		this.num = num;
		this.name = name;
		this.price = price;
		this.kuangshi = kuangshi;
		this.fengge = fengge;
		this.details = details;
		this.jine = jine;
		this.img_xiao = img_xiao;
		this.color_name = color_name;
		this.img_da = img_da;
		this.wuliu_price = wuliu_price;
		Shopping_list1 = shopping_list1;
	}
	/**
	 * Leaves every field at its default, including a null Shopping_list1.
	 */
	public Shopping() {
		super();
	}
	
	
	
	

	/**
	 * Because it is a static nested class, it can be created with new Shopping.Shopping1() without
	 * any Shopping instance and carries no hidden link to one, so it serializes on its own. It
	 * repeats most of the parent's item fields and adds did, p_id, qty and danwei.
	 */
	public static class Shopping1 implements Serializable {
		private int did;
		private int p_id;
		private int part_id;
		private int part_type;
		private String part_name;
		private String num;
		private String name;
		private float price;
		private String kuangshi;
		private String fengge;
		private String details;
		private float jine;
		private String img_xiao;
		private String color_name;
		private String img_da;
		/**
		 * A float, so fractional quantities can be stored; nothing here multiplies it by price to
		 * produce jine.
		 */
		private float qty;
		private String danwei;
		public int getDid() {
			return did;
		}
		public void setDid(int did) {
			this.did = did;
		}
		public int getP_id() {
			return p_id;
		}
		public void setP_id(int p_id) {
			this.p_id = p_id;
		}
		public int getPart_id() {
			return part_id;
		}
		public void setPart_id(int part_id) {
			this.part_id = part_id;
		}
		public int getPart_type() {
			return part_type;
		}
		public void setPart_type(int part_type) {
			this.part_type = part_type;
		}
		public String getPart_name() {
			return part_name;
		}
		public void setPart_name(String part_name) {
			this.part_name = part_name;
		}
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public float getPrice() {
			return price;
		}
		public void setPrice(float price) {
			this.price = price;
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
		public String getDetails() {
			return details;
		}
		public void setDetails(String details) {
			this.details = details;
		}
		public float getJine() {
			return jine;
		}
		public void setJine(float jine) {
			this.jine = jine;
		}
		public String getImg_xiao() {
			return img_xiao;
		}
		public void setImg_xiao(String img_xiao) {
			this.img_xiao = img_xiao;
		}
		public String getColor_name() {
			return color_name;
		}
		public void setColor_name(String color_name) {
			this.color_name = color_name;
		}
		public String getImg_da() {
			return img_da;
		}
		public void setImg_da(String img_da) {
			this.img_da = img_da;
		}
		public float getQty() {
			return qty;
		}
		public void setQty(float qty) {
			this.qty = qty;
		}
		
		public String getDanwei() {
			return danwei;
		}
		public void setDanwei(String danwei) {
			this.danwei = danwei;
		}
		@Override
		public String toString() {
			// Prints all seventeen fields in declaration order; this is what the parent's toString
			// shows for each list element.
			return "Shopping1 [did=" + did + ", p_id=" + p_id + ", part_id="
					+ part_id + ", part_type=" + part_type + ", part_name="
					+ part_name + ", num=" + num + ", name=" + name
					+ ", price=" + price + ", kuangshi=" + kuangshi
					+ ", fengge=" + fengge + ", details=" + details + ", jine="
					+ jine + ", img_xiao=" + img_xiao + ", color_name="
					+ color_name + ", img_da=" + img_da + ", qty=" + qty
					+ ", danwei=" + danwei + "]";
		}
		/**
		 * Takes seventeen positional arguments in field order. As with the parent, neighbouring
		 * values of one type, such as price and jine or img_xiao and color_name, can be swapped
		 * without a compile error.
		 */
		public Shopping1(int did, int p_id, int part_id, int part_type,
				String part_name, String num, String name, float price,
				String kuangshi, String fengge, String details, float jine,
				String img_xiao, String color_name, String img_da, float qty,
				String danwei) {
			super();
			this.did = did;
			this.p_id = p_id;
			this.part_id = part_id;
			this.part_type = part_type;
			this.part_name = part_name;
			this.num = num;
			this.name = name;
			this.price = price;
			this.kuangshi = kuangshi;
			this.fengge = fengge;
			this.details = details;
			this.jine = jine;
			this.img_xiao = img_xiao;
			this.color_name = color_name;
			this.img_da = img_da;
			this.qty = qty;
			this.danwei = danwei;
		}
		public Shopping1() {
			super();
		}
		
		
	
	}
		
	
	
}
