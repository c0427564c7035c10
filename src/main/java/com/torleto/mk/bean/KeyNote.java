/*
 * Holds one header record together with its line items. The outer KeyNote carries ids, names, a
 * ratio, dimensions, a time text and a total, while keynote_list1 holds the KeyNote1 rows, one per
 * item. Both classes are plain serializable beans with no logic, so serializing a KeyNote writes
 * its rows along with it. The amounts jine_z and jine are kept as Strings, and no arithmetic is
 * done on them in these classes.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

//兑现通知单数据类
public class KeyNote  implements Serializable{
	private int id;
	private int userid;

	private String plan_name;//方案名称
	private String photo_name;//原勾名称
	private String finish_s_name;//品质名称
	private float mk_ratio;//比例
	private float photo_length;//长
	private float photo_width;//高
	/**
	 * Kept as plain text; no format is checked or parsed.
	 */
	private String addtime;
	/**
	 * A String rather than a number, so it is not recomputed from the rows' jine values when those
	 * change.
	 */
	private String jine_z;//总金额
	/**
	 * Serialized together with the KeyNote, so the List implementation stored here must itself be
	 * serializable, or writing the object fails with NotSerializableException.
	 */
	private List<KeyNote1> keynote_list1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getPlan_name() {
		return plan_name;
	}

	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}

	public String getPhoto_name() {
		return photo_name;
	}

	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}

	public String getFinish_s_name() {
		return finish_s_name;
	}

	public void setFinish_s_name(String finish_s_name) {
		this.finish_s_name = finish_s_name;
	}

	public float getMk_ratio() {
		return mk_ratio;
	}

	public void setMk_ratio(float mk_ratio) {
		this.mk_ratio = mk_ratio;
	}

	public float getPhoto_length() {
		return photo_length;
	}

	public void setPhoto_length(float photo_length) {
		this.photo_length = photo_length;
	}

	public float getPhoto_width() {
		return photo_width;
	}

	public void setPhoto_width(float photo_width) {
		this.photo_width = photo_width;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getJine_z() {
		return jine_z;
	}

	public void setJine_z(String jine_z) {
		this.jine_z = jine_z;
	}

	public List<KeyNote1> getKeynote_list1() {
		return keynote_list1;
	}

	/**
	 * Stores the caller's list reference, not a copy, and the getter returns that same reference,
	 * so changes made by either side are shared.
	 */
	public void setKeynote_list1(List<KeyNote1> keynote_list1) {
		this.keynote_list1 = keynote_list1;
	}

	/**
	 * Appends the list through its own toString, which for standard lists prints each KeyNote1 via
	 * KeyNote1.toString; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "KeyNote [id=" + id + ", userid=" + userid + ", plan_name="
				+ plan_name + ", photo_name=" + photo_name
				+ ", finish_s_name=" + finish_s_name + ", mk_ratio=" + mk_ratio
				+ ", photo_length=" + photo_length + ", photo_width="
				+ photo_width + ", addtime=" + addtime + ", jine_z=" + jine_z
				+ ", keynote_list1=" + keynote_list1 + "]";
	}

	/**
	 * Assigns all eleven fields and keeps the given list reference as it is.
	 */
	public KeyNote(int id, int userid, String plan_name, String photo_name,
			String finish_s_name, float mk_ratio, float photo_length,
			float photo_width, String addtime, String jine_z,
			List<KeyNote1> keynote_list1) {
		super();
		this.id = id;
		this.userid = userid;
		this.plan_name = plan_name;
		this.photo_name = photo_name;
		this.finish_s_name = finish_s_name;
		this.mk_ratio = mk_ratio;
		this.photo_length = photo_length;
		this.photo_width = photo_width;
		this.addtime = addtime;
		this.jine_z = jine_z;
		this.keynote_list1 = keynote_list1;
	}

	/**
	 * Leaves keynote_list1 null, so callers must set a list before iterating the result of
	 * getKeynote_list1.
	 */
	public KeyNote() {
		super();
	}

	/**
	 * Being static nested, a KeyNote1 holds no reference to an enclosing KeyNote, so it can be
	 * created and serialized on its own.
	 */
	public static class KeyNote1 implements  Serializable{
		private int p_id;

		/**
		 * part_id is text while part_type and p_id are ints. No link among the three is checked
		 * here.
		 */
		private String part_id;//配件id
		private int part_type;//配件类型
		private String num;//货号
		private String name;//配件名称
		private float price;//配件价格
		private String kuangshi;//框式
		private  String fengge;//风格
		private String details;//描述
		private String jine;//金额
		private String img_xiao;//对应的小图
		private String color_name;//颜色
		/**
		 * Being a float, qty allows fractional quantities. jine is not derived from price times
		 * qty here, so the caller must set all three consistently.
		 */
		private float qty;//数量

		public int getP_id() {
			return p_id;
		}

		public void setP_id(int p_id) {
			this.p_id = p_id;
		}

		public String getPart_id() {
			return part_id;
		}

		public void setPart_id(String part_id) {
			this.part_id = part_id;
		}

		public int getPart_type() {
			return part_type;
		}

		public void setPart_type(int part_type) {
			this.part_type = part_type;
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

		public String getJine() {
			return jine;
		}

		public void setJine(String jine) {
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

		public float getQty() {
			return qty;
		}

		public void setQty(float qty) {
			this.qty = qty;
		}

		@Override
		public String toString() {
			return "KeyNote1 [p_id=" + p_id + ", part_id=" + part_id
					+ ", part_type=" + part_type + ", num=" + num + ", name="
					+ name + ", price=" + price + ", kuangshi=" + kuangshi
					+ ", fengge=" + fengge + ", details=" + details + ", jine="
					+ jine + ", img_xiao=" + img_xiao + ", color_name="
					+ color_name + ", qty=" + qty + "]";
		}

		/**
		 * Sets all thirteen fields by position. Six adjacent parameters are Strings (kuangshi,
		 * fengge, details, jine, img_xiao and color_name), so swapped arguments compile without
		 * error.
		 */
		public KeyNote1(int p_id, String part_id, int part_type, String num,
				String name, float price, String kuangshi, String fengge,
				String details, String jine, String img_xiao,
				String color_name, float qty) {
			super();
			this.p_id = p_id;
			this.part_id = part_id;
			this.part_type = part_type;
			this.num = num;
			this.name = name;
			this.price = price;
			this.kuangshi = kuangshi;
			this.fengge = fengge;
			this.details = details;
			this.jine = jine;
			this.img_xiao = img_xiao;
			this.color_name = color_name;
			this.qty = qty;
		}

		/**
		 * Leaves every field at its default: p_id, part_type, price and qty are 0 and the strings
		 * are null.
		 */
		public KeyNote1() {
			super();
		}

	}

	
}
