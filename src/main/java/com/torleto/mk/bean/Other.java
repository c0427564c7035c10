package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 辅材
 */

public class Other {

	/** status */
	private int status;

	/**
	 * Other does not implement Serializable, although its nested MianBan and BeiBan do. The lists
	 * can be passed through Java serialization on their own if their List implementation is
	 * serializable, but an Other instance cannot be written that way. The getter for this list is
	 * named getMianBans and the setter setMianban, so neither accessor matches the field name
	 * qt_mianban.
	 */
	private List<MianBan> qt_mianban;

	/**
	 * The accessors getBeiBans and setBeiBans drop the qt_ prefix, so the JavaBean property they
	 * form is beiBans rather than qt_beiban.
	 */
	private List<BeiBan> qt_beiban;

	/**
	 * status and error are independent; this class never sets one from the other. After the no-arg
	 * constructor, status is 0 and error is null, and they remain so until set.
	 */
	private String error;

	/**
	 * 
	 * Return the status
	 * 
	 * @return the status
	 */

	public int getStatus() {
		return status;
	}

	/**
	 * 
	 * Set the status
	 * 
	 * @param status
	 *            the status to set
	 */

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 
	 * Return the qt_mianban
	 * 
	 * @return the qt_mianban
	 */

	public List<MianBan> getMianBans() {
		// Returns the stored list itself, not a copy, so changes to the returned list change this
		// object. It is null until a list has been set.
		return qt_mianban;
	}

	/**
	 * 
	 * Set the qt_mianban
	 * 
	 * @param qt_mianban
	 *            the qt_mianban to set
	 */

	public void setMianban(List<MianBan> qt_mianban) {
		// The property name from this setter is mianban, while the getter forms mianBans. JavaBean
		// introspection therefore reports them as two separate properties, one read-only and one
		// write-only.
		this.qt_mianban = qt_mianban;
	}

	/**
	 * 
	 * Return the qt_beiban
	 * 
	 * @return the qt_beiban
	 */

	public List<BeiBan> getBeiBans() {
		// Same reference semantics as getMianBans: the stored list is returned, or null if none
		// was set.
		return qt_beiban;
	}

	/**
	 * 
	 * Set the qt_beiban
	 * 
	 * @param qt_beiban
	 *            the qt_beiban to set
	 */

	public void setBeiBans(List<BeiBan> qt_beiban) {
		this.qt_beiban = qt_beiban;
	}

	/**
	 * 
	 * Return the error
	 * 
	 * @return the error
	 */

	public String getError() {
		return error;
	}

	/**
	 * 
	 * Set the error
	 * 
	 * @param error
	 *            the error to set
	 */

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Embeds each list through its element toString, so the output grows with the number of
	 * MianBan and BeiBan entries.
	 */
	@Override
	public String toString() {
		return "Other [status=" + status + ", qt_mianban=" + qt_mianban
				+ ", qt_beiban=" + qt_beiban + ", error=" + error + "]";
	}

	/**
	 * Creates a new instance of Other.
	 * 
	 * @param status
	 * @param qt_mianban
	 * @param qt_beiban
	 * @param error
	 */
	public Other(int status, List<MianBan> qt_mianban, List<BeiBan> qt_beiban,
			String error) {
		// Assigns in parameter order and stores both lists by reference. Later changes to the
		// caller's lists are visible through this object.
		this.status = status;
		this.qt_mianban = qt_mianban;
		this.qt_beiban = qt_beiban;
		this.error = error;
	}

	/**
	 * Creates a new instance of Other.
	 */
	public Other() {
	}

	/**
	 * Its sixteen fields are the same as the first sixteen of MianBan, but the two classes share
	 * no base type. A change to a common field has to be made in both classes, including the
	 * constructor parameter order and toString.
	 */
	public static class BeiBan implements Serializable{

		/** id */
		private int id;

		/** num */
		private String num;

		/** sup_id */
		private int sup_id;

		/** name */
		private String name;

		/** size */
		private float size;

		/** price */
		private float price;

		/** zhidi */
		private int zhidi;

		/** guilei */
		private int guilei;

		/** img_da */
		private String img_da;

		/** img_xiao */
		private String img_xiao;

		/** details */
		private String details;

		/** kucun */
		private int kucun;

		/** discount */
		private int discount;

		/** qtlbid */
		private int qtlbid;

		/** collect_number */
		private int collect_number;

		/** praise_number */
		private int praise_number;

		/**
		 * 
		 * Return the id
		 * 
		 * @return the id
		 */

		public int getId() {
			return id;
		}

		/**
		 * 
		 * Set the id
		 * 
		 * @param id
		 *            the id to set
		 */

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * 
		 * Return the num
		 * 
		 * @return the num
		 */

		public String getNum() {
			return num;
		}

		/**
		 * 
		 * Set the num
		 * 
		 * @param num
		 *            the num to set
		 */

		public void setNum(String num) {
			this.num = num;
		}

		/**
		 * 
		 * Return the sup_id
		 * 
		 * @return the sup_id
		 */

		public int getSup_id() {
			return sup_id;
		}

		/**
		 * 
		 * Set the sup_id
		 * 
		 * @param sup_id
		 *            the sup_id to set
		 */

		public void setSup_id(int sup_id) {
			this.sup_id = sup_id;
		}

		/**
		 * 
		 * Return the name
		 * 
		 * @return the name
		 */

		public String getName() {
			return name;
		}

		/**
		 * 
		 * Set the name
		 * 
		 * @param name
		 *            the name to set
		 */

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * 
		 * Return the size
		 * 
		 * @return the size
		 */

		public float getSize() {
			return size;
		}

		/**
		 * 
		 * Set the size
		 * 
		 * @param size
		 *            the size to set
		 */

		public void setSize(float size) {
			this.size = size;
		}

		/**
		 * 
		 * Return the price
		 * 
		 * @return the price
		 */

		public float getPrice() {
			return price;
		}

		/**
		 * 
		 * Set the price
		 * 
		 * @param price
		 *            the price to set
		 */

		public void setPrice(float price) {
			this.price = price;
		}

		/**
		 * 
		 * Return the zhidi
		 * 
		 * @return the zhidi
		 */

		public int getZhidi() {
			return zhidi;
		}

		/**
		 * 
		 * Set the zhidi
		 * 
		 * @param zhidi
		 *            the zhidi to set
		 */

		public void setZhidi(int zhidi) {
			this.zhidi = zhidi;
		}

		/**
		 * 
		 * Return the guilei
		 * 
		 * @return the guilei
		 */

		public int getGuilei() {
			return guilei;
		}

		/**
		 * 
		 * Set the guilei
		 * 
		 * @param guilei
		 *            the guilei to set
		 */

		public void setGuilei(int guilei) {
			this.guilei = guilei;
		}

		/**
		 * 
		 * Return the img_da
		 * 
		 * @return the img_da
		 */

		public String getImg_da() {
			return img_da;
		}

		/**
		 * 
		 * Set the img_da
		 * 
		 * @param img_da
		 *            the img_da to set
		 */

		public void setImg_da(String img_da) {
			this.img_da = img_da;
		}

		/**
		 * 
		 * Return the img_xiao
		 * 
		 * @return the img_xiao
		 */

		public String getImg_xiao() {
			return img_xiao;
		}

		/**
		 * 
		 * Set the img_xiao
		 * 
		 * @param img_xiao
		 *            the img_xiao to set
		 */

		public void setImg_xiao(String img_xiao) {
			this.img_xiao = img_xiao;
		}

		/**
		 * 
		 * Return the details
		 * 
		 * @return the details
		 */

		public String getDetails() {
			return details;
		}

		/**
		 * 
		 * Set the details
		 * 
		 * @param details
		 *            the details to set
		 */

		public void setDetails(String details) {
			this.details = details;
		}

		/**
		 * 
		 * Return the kucun
		 * 
		 * @return the kucun
		 */

		public int getKucun() {
			return kucun;
		}

		/**
		 * 
		 * Set the kucun
		 * 
		 * @param kucun
		 *            the kucun to set
		 */

		public void setKucun(int kucun) {
			this.kucun = kucun;
		}

		/**
		 * 
		 * Return the discount
		 * 
		 * @return the discount
		 */

		public int getDiscount() {
			return discount;
		}

		/**
		 * 
		 * Set the discount
		 * 
		 * @param discount
		 *            the discount to set
		 */

		public void setDiscount(int discount) {
			this.discount = discount;
		}

		/**
		 * 
		 * Return the qtlbid
		 * 
		 * @return the qtlbid
		 */

		public int getQtlbid() {
			return qtlbid;
		}

		/**
		 * 
		 * Set the qtlbid
		 * 
		 * @param qtlbid
		 *            the qtlbid to set
		 */

		public void setQtlbid(int qtlbid) {
			this.qtlbid = qtlbid;
		}

		/**
		 * 
		 * Return the collect_number
		 * 
		 * @return the collect_number
		 */

		public int getCollect_number() {
			return collect_number;
		}

		/**
		 * 
		 * Set the collect_number
		 * 
		 * @param collect_number
		 *            the collect_number to set
		 */

		public void setCollect_number(int collect_number) {
			this.collect_number = collect_number;
		}

		/**
		 * 
		 * Return the praise_number
		 * 
		 * @return the praise_number
		 */

		public int getPraise_number() {
			return praise_number;
		}

		/**
		 * 
		 * Set the praise_number
		 * 
		 * @param praise_number
		 *            the praise_number to set
		 */

		public void setPraise_number(int praise_number) {
			this.praise_number = praise_number;
		}

		/**
		 * Lists fields in declaration order. A field added to BeiBan is not printed until it is
		 * added here too.
		 */
		@Override
		public String toString() {
			return "BeiBan [id=" + id + ", num=" + num + ", sup_id=" + sup_id
					+ ", name=" + name + ", size=" + size + ", price=" + price
					+ ", zhidi=" + zhidi + ", guilei=" + guilei + ", img_da="
					+ img_da + ", img_xiao=" + img_xiao + ", details="
					+ details + ", kucun=" + kucun + ", discount=" + discount
					+ ", qtlbid=" + qtlbid + ", collect_number="
					+ collect_number + ", praise_number=" + praise_number
					+ "]";
		}

		/**
		 * Creates a new instance of BeiBan.
		 * 
		 * @param id
		 * @param num
		 * @param sup_id
		 * @param name
		 * @param size
		 * @param price
		 * @param zhidi
		 * @param guilei
		 * @param img_da
		 * @param img_xiao
		 * @param details
		 * @param kucun
		 * @param discount
		 * @param qtlbid
		 * @param collect_number
		 * @param praise_number
		 */
		public BeiBan(int id, String num, int sup_id, String name, float size,
				float price, int zhidi, int guilei, String img_da,
				String img_xiao, String details, int kucun, int discount,
				int qtlbid, int collect_number, int praise_number) {
			// zhidi and guilei are adjacent ints, and so are kucun, discount, qtlbid,
			// collect_number and praise_number. Arguments passed in the wrong order among these
			// compile without error and land in the wrong field.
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
		 * Creates a new instance of BeiBan.
		 */
		public BeiBan() {
		}

	}

	/**
	 * Same fields as BeiBan plus area_min, area_max, price_mid and price_max. Nothing here checks
	 * that area_min is at most area_max, or how price, price_mid and price_max compare; the
	 * getters return whatever was set.
	 */
	public static class MianBan implements Serializable{

		/** id */
		private int id;

		/** num */
		private String num;

		/** sup_id */
		private int sup_id;

		/** name */
		private String name;

		/** size */
		private float size;

		/** price */
		private float price;

		/** zhidi */
		private int zhidi;

		/** guilei */
		private int guilei;

		/** img_da */
		private String img_da;

		/** img_xiao */
		private String img_xiao;

		/** details */
		private String details;

		/** kucun */
		private int kucun;

		/** discount */
		private int discount;

		/** qtlbid */
		private int qtlbid;

		/** collect_number */
		private int collect_number;

		/** praise_number */
		private int praise_number;

		/** area_min */
		private float area_min;

		/** area_max */
		private float area_max;

		/** price_mid */
		private float price_mid;

		/** price_max */
		private float price_max;

		/**
		 * 
		 * Return the id
		 * 
		 * @return the id
		 */

		public int getId() {
			return id;
		}

		/**
		 * 
		 * Set the id
		 * 
		 * @param id
		 *            the id to set
		 */

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * 
		 * Return the num
		 * 
		 * @return the num
		 */

		public String getNum() {
			return num;
		}

		/**
		 * 
		 * Set the num
		 * 
		 * @param num
		 *            the num to set
		 */

		public void setNum(String num) {
			this.num = num;
		}

		/**
		 * 
		 * Return the sup_id
		 * 
		 * @return the sup_id
		 */

		public int getSup_id() {
			return sup_id;
		}

		/**
		 * 
		 * Set the sup_id
		 * 
		 * @param sup_id
		 *            the sup_id to set
		 */

		public void setSup_id(int sup_id) {
			this.sup_id = sup_id;
		}

		/**
		 * 
		 * Return the name
		 * 
		 * @return the name
		 */

		public String getName() {
			return name;
		}

		/**
		 * 
		 * Set the name
		 * 
		 * @param name
		 *            the name to set
		 */

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * 
		 * Return the size
		 * 
		 * @return the size
		 */

		public float getSize() {
			return size;
		}

		/**
		 * 
		 * Set the size
		 * 
		 * @param size
		 *            the size to set
		 */

		public void setSize(float size) {
			this.size = size;
		}

		/**
		 * 
		 * Return the price
		 * 
		 * @return the price
		 */

		public float getPrice() {
			return price;
		}

		/**
		 * 
		 * Set the price
		 * 
		 * @param price
		 *            the price to set
		 */

		public void setPrice(float price) {
			this.price = price;
		}

		/**
		 * 
		 * Return the zhidi
		 * 
		 * @return the zhidi
		 */

		public int getZhidi() {
			return zhidi;
		}

		/**
		 * 
		 * Set the zhidi
		 * 
		 * @param zhidi
		 *            the zhidi to set
		 */

		public void setZhidi(int zhidi) {
			this.zhidi = zhidi;
		}

		/**
		 * 
		 * Return the guilei
		 * 
		 * @return the guilei
		 */

		public int getGuilei() {
			return guilei;
		}

		/**
		 * 
		 * Set the guilei
		 * 
		 * @param guilei
		 *            the guilei to set
		 */

		public void setGuilei(int guilei) {
			this.guilei = guilei;
		}

		/**
		 * 
		 * Return the img_da
		 * 
		 * @return the img_da
		 */

		public String getImg_da() {
			return img_da;
		}

		/**
		 * 
		 * Set the img_da
		 * 
		 * @param img_da
		 *            the img_da to set
		 */

		public void setImg_da(String img_da) {
			this.img_da = img_da;
		}

		/**
		 * 
		 * Return the img_xiao
		 * 
		 * @return the img_xiao
		 */

		public String getImg_xiao() {
			return img_xiao;
		}

		/**
		 * 
		 * Set the img_xiao
		 * 
		 * @param img_xiao
		 *            the img_xiao to set
		 */

		public void setImg_xiao(String img_xiao) {
			this.img_xiao = img_xiao;
		}

		/**
		 * 
		 * Return the details
		 * 
		 * @return the details
		 */

		public String getDetails() {
			return details;
		}

		/**
		 * 
		 * Set the details
		 * 
		 * @param details
		 *            the details to set
		 */

		public void setDetails(String details) {
			this.details = details;
		}

		/**
		 * 
		 * Return the kucun
		 * 
		 * @return the kucun
		 */

		public int getKucun() {
			return kucun;
		}

		/**
		 * 
		 * Set the kucun
		 * 
		 * @param kucun
		 *            the kucun to set
		 */

		public void setKucun(int kucun) {
			this.kucun = kucun;
		}

		/**
		 * 
		 * Return the discount
		 * 
		 * @return the discount
		 */

		public int getDiscount() {
			return discount;
		}

		/**
		 * 
		 * Set the discount
		 * 
		 * @param discount
		 *            the discount to set
		 */

		public void setDiscount(int discount) {
			this.discount = discount;
		}

		/**
		 * 
		 * Return the qtlbid
		 * 
		 * @return the qtlbid
		 */

		public int getQtlbid() {
			return qtlbid;
		}

		/**
		 * 
		 * Set the qtlbid
		 * 
		 * @param qtlbid
		 *            the qtlbid to set
		 */

		public void setQtlbid(int qtlbid) {
			this.qtlbid = qtlbid;
		}

		/**
		 * 
		 * Return the collect_number
		 * 
		 * @return the collect_number
		 */

		public int getCollect_number() {
			return collect_number;
		}

		/**
		 * 
		 * Set the collect_number
		 * 
		 * @param collect_number
		 *            the collect_number to set
		 */

		public void setCollect_number(int collect_number) {
			this.collect_number = collect_number;
		}

		/**
		 * 
		 * Return the praise_number
		 * 
		 * @return the praise_number
		 */

		public int getPraise_number() {
			return praise_number;
		}

		/**
		 * 
		 * Set the praise_number
		 * 
		 * @param praise_number
		 *            the praise_number to set
		 */

		public void setPraise_number(int praise_number) {
			this.praise_number = praise_number;
		}

		/**
		 * 
		 * Return the area_min
		 * 
		 * @return the area_min
		 */

		public float getArea_min() {
			return area_min;
		}

		/**
		 * 
		 * Set the area_min
		 * 
		 * @param area_min
		 *            the area_min to set
		 */

		public void setArea_min(float area_min) {
			this.area_min = area_min;
		}

		/**
		 * 
		 * Return the area_max
		 * 
		 * @return the area_max
		 */

		public float getArea_max() {
			return area_max;
		}

		/**
		 * 
		 * Set the area_max
		 * 
		 * @param area_max
		 *            the area_max to set
		 */

		public void setArea_max(float area_max) {
			this.area_max = area_max;
		}

		/**
		 * 
		 * Return the price_mid
		 * 
		 * @return the price_mid
		 */

		public float getPrice_mid() {
			return price_mid;
		}

		/**
		 * 
		 * Set the price_mid
		 * 
		 * @param price_mid
		 *            the price_mid to set
		 */

		public void setPrice_mid(float price_mid) {
			this.price_mid = price_mid;
		}

		/**
		 * 
		 * Return the price_max
		 * 
		 * @return the price_max
		 */

		public float getPrice_max() {
			return price_max;
		}

		/**
		 * 
		 * Set the price_max
		 * 
		 * @param price_max
		 *            the price_max to set
		 */

		public void setPrice_max(float price_max) {
			this.price_max = price_max;
		}

		/**
		 * Lists fields in declaration order, ending with the four fields BeiBan lacks. A field
		 * added to MianBan is not printed until it is added here too.
		 */
		@Override
		public String toString() {
			return "MianBan [id=" + id + ", num=" + num + ", sup_id=" + sup_id
					+ ", name=" + name + ", size=" + size + ", price=" + price
					+ ", zhidi=" + zhidi + ", guilei=" + guilei + ", img_da="
					+ img_da + ", img_xiao=" + img_xiao + ", details="
					+ details + ", kucun=" + kucun + ", discount=" + discount
					+ ", qtlbid=" + qtlbid + ", collect_number="
					+ collect_number + ", praise_number=" + praise_number
					+ ", area_min=" + area_min + ", area_max=" + area_max
					+ ", price_mid=" + price_mid + ", price_max=" + price_max
					+ "]";
		}

		/**
		 * Creates a new instance of MianBan.
		 * 
		 * @param id
		 * @param num
		 * @param sup_id
		 * @param name
		 * @param size
		 * @param price
		 * @param zhidi
		 * @param guilei
		 * @param img_da
		 * @param img_xiao
		 * @param details
		 * @param kucun
		 * @param discount
		 * @param qtlbid
		 * @param collect_number
		 * @param praise_number
		 * @param area_min
		 * @param area_max
		 * @param price_mid
		 * @param price_max
		 */
		public MianBan(int id, String num, int sup_id, String name, float size,
				float price, int zhidi, int guilei, String img_da,
				String img_xiao, String details, int kucun, int discount,
				int qtlbid, int collect_number, int praise_number,
				float area_min, float area_max, float price_mid, float price_max) {
			// size and price are adjacent floats, and so are the last four parameters. Call sites
			// must follow this exact order, because a swap among same-typed arguments compiles
			// silently.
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
			this.area_min = area_min;
			this.area_max = area_max;
			this.price_mid = price_mid;
			this.price_max = price_max;
		}

		/**
		 * Creates a new instance of MianBan.
		 */
		public MianBan() {
		}

	}
}
