/*
 * Models a response with an int status, an error string and a Content payload of seven lists:
 * OutsideFrame, InsideFrame, Other.MianBan, Other.BeiBan, QiTa, SubFrame and InsideLine entries.
 * QiTa is the element type for the qt_qt list, and its block comment shows a sample record.
 * Content's lists are not initialised, so each getter returns null until a constructor or setter
 * stores a list.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Information {
	private int status;
	private Content content;
	private String error;

	/**
	 * Static nested and reached through Content's qt_qt list; it is the only type in this file
	 * that implements Serializable.
	 */
	public static class QiTa implements Serializable {
		
		/*
		 		"id":"243",
				"num":"93",
				"sup_id":"1",
				"name":"米灰",
				"size":"3.1",
				"price":"7.5",
				"zhidi":"0",
				"guilei":"0",
				"img_da":"upload/qcgl/201.jpg",
				"img_xiao":"upload/qcgl/s_201.jpg",
				"details":"",
				"kucun":"6",
				"discount":"100",
				"qtlbid":"80",
				"collect_number":"0",
				"praise_number":"0"
		 */
		
		private int id;
		/**
		 * Kept as a String while the other ids are ints, so a value with leading zeros keeps them.
		 */
		private String num;
		private  int sup_id;
		private String name;
		/**
		 * size and price are floats, so the quoted decimals in the sample must be parsed, and
		 * float rounding applies to any arithmetic on them.
		 */
		private float size;
		private float price;
		private int zhidi;
		private int guilei;
		private String img_da;
		private String img_xiao;
		private String details;
		private int kucun;
		private int discount;
		private int qtlbid;
		private int collect_number;
		private int praise_number;
		/**********************************set &&get**********************************/
		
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
		/**
		 * Lists all sixteen fields in declaration order.
		 */
		@Override
		public String toString() {
			return "QiTa [id=" + id + ", num=" + num + ", sup_id=" + sup_id
					+ ", name=" + name + ", size=" + size + ", price=" + price
					+ ", zhidi=" + zhidi + ", guilei=" + guilei + ", img_da="
					+ img_da + ", img_xiao=" + img_xiao + ", details=" + details
					+ ", kucun=" + kucun + ", discount=" + discount + ", qtlbid="
					+ qtlbid + ", collect_number=" + collect_number
					+ ", praise_number=" + praise_number + "]";
		}
		/**
		 * Takes all sixteen fields in declaration order, from id to praise_number; the no-argument
		 * form below leaves them at 0, 0.0 or null.
		 */
		public QiTa(int id, String num, int sup_id, String name, float size,
				float price, int zhidi, int guilei, String img_da,
				String img_xiao, String details, int kucun, int discount,
				int qtlbid, int collect_number, int praise_number) {
			super();
			this.id = id;
			this.num = num;
			this.sup_id = sup_id;
			this.name = name;
			this.size = size;
			this.price = price;
			this.zhidi = zhidi;
			this.guilei = guilei;
			this.img_da = img_da;
			this.img_xiao = img_xiao;
			this.details = details;
			this.kucun = kucun;
			this.discount = discount;
			this.qtlbid = qtlbid;
			this.collect_number = collect_number;
			this.praise_number = praise_number;
		}
		/**
		 * Needed alongside the sixteen-argument form, since declaring that one removes Java's
		 * implicit no-argument constructor.
		 */
		public QiTa() {
			super();
		}
		
	}

	/**
	 * Static nested, so it can be created without an Information instance; the field order here is
	 * the order used by its constructor and toString.
	 */
	public static class Content {
		//画的颜色集合（不包括型号）
		private ArrayList<OutsideFrame> WK_color;
		private ArrayList<InsideFrame> NK_color;
		private ArrayList<Other.MianBan> qt_mianban;
		private ArrayList<Other.BeiBan> qt_beiban;
		private ArrayList<QiTa> qt_qt;
		private ArrayList<SubFrame> fk_color;
		private ArrayList<InsideLine> nx_color;

		/**
		 * WK_color and NK_color are capitalised, so the accessors are getWK_color and setWK_color
		 * and the setter's parameter wK_color differs only in case.
		 */
		public ArrayList<OutsideFrame> getWK_color() {
			return WK_color;
		}

		public void setWK_color(ArrayList<OutsideFrame> wK_color) {
			WK_color = wK_color;
		}

		public ArrayList<InsideFrame> getNK_color() {
			return NK_color;
		}

		public void setNK_color(ArrayList<InsideFrame> nK_color) {
			NK_color = nK_color;
		}

		public ArrayList<Other.MianBan> getQt_mianban() {
			return qt_mianban;
		}

		public void setQt_mianban(ArrayList<Other.MianBan> qt_mianban) {
			this.qt_mianban = qt_mianban;
		}

		public ArrayList<Other.BeiBan> getQt_beiban() {
			return qt_beiban;
		}

		public void setQt_beiban(ArrayList<Other.BeiBan> qt_beiban) {
			this.qt_beiban = qt_beiban;
		}

		public ArrayList<QiTa> getQt_qt() {
			return qt_qt;
		}

		public void setQt_qt(ArrayList<QiTa> qt_qt) {
			this.qt_qt = qt_qt;
		}

		public ArrayList<SubFrame> getFk_color() {
			return fk_color;
		}

		public void setFk_color(ArrayList<SubFrame> fk_color) {
			this.fk_color = fk_color;
		}

		public ArrayList<InsideLine> getNx_color() {
			return nx_color;
		}

		public void setNx_color(ArrayList<InsideLine> nx_color) {
			this.nx_color = nx_color;
		}

		/**
		 * Prints each list through its elements' toString; a list never set prints as null.
		 */
		@Override
		public String toString() {
			return "Content [WK_color=" + WK_color + ", NK_color=" + NK_color
					+ ", qt_mianban=" + qt_mianban + ", qt_beiban="
					+ qt_beiban + ", qt_qt=" + qt_qt + ", fk_color="
					+ fk_color + ", nx_color=" + nx_color + "]";
		}

		/**
		 * Takes the seven lists in field order and keeps the references, so changes a caller makes
		 * to a passed list afterwards show through the getters.
		 */
		public Content(ArrayList<OutsideFrame> wK_color,
				ArrayList<InsideFrame> nK_color,
				ArrayList<Other.MianBan> qt_mianban, ArrayList<Other.BeiBan> qt_beiban,
				ArrayList<QiTa> qt_qt, ArrayList<SubFrame> fk_color,
				ArrayList<InsideLine> nx_color) {
			super();
			WK_color = wK_color;
			NK_color = nK_color;
			this.qt_mianban = qt_mianban;
			this.qt_beiban = qt_beiban;
			this.qt_qt = qt_qt;
			this.fk_color = fk_color;
			this.nx_color = nx_color;
		}

		public Content() {
			super();
		}

	}

	public Information() {
		super();
	}

	/**
	 * Sets status, content and error directly; the no-argument form above leaves status at 0 and
	 * both references null.
	 */
	public Information(int status, Content content, String error) {
		super();
		this.status = status;
		this.content = content;
		this.error = error;
	}

	/**
	 * Prints each value twice, once from the field and once through its getter, so the whole
	 * Content tree is rendered two times; it also adds the runtime class, the identity-based
	 * hashCode, and Object's toString, which is the class name, an @ sign and that hash in hex.
	 */
	@Override
	public String toString() {
		return "Information [status=" + status + ", content=" + content
				+ ", error=" + error + ", getStatus()=" + getStatus()
				+ ", getContent()=" + getContent() + ", getError()="
				+ getError() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
