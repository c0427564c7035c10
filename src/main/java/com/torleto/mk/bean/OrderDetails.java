package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one order and its line items. Because it is Serializable, Java serialization also writes
 * orders_detail1. OrdersDetail must therefore stay Serializable, and the list stored here must be
 * a serializable List implementation, or writing the object throws NotSerializableException.
 */
public class OrderDetails implements Serializable{
	private int id;
	private int orders_type;
	private String billno;
	private String img_xiao;
	private String addtime;
	/**
	 * jine, price and wuliu_price are three separate floats, and nothing in this class relates
	 * them, so any total has to be worked out by the caller. As floats they hold binary
	 * approximations; for example, 0.1f is stored as about 0.100000001.
	 */
	private float jine;
	private float price;
	private float wuliu_price;
	private String buyer_name;
	private String buyer_phone;
	private String buyer_address;
	/**
	 * The list is kept by reference. The constructor and setter store the caller's list, and the
	 * getter hands back that same instance, so a change made on one side is seen on the other.
	 * After the no-arg constructor it is null until set.
	 */
	private List<OrdersDetail> orders_detail1;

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
	 * Return the orders_type
	 * 
	 * @return the orders_type
	 */

	public int getOrders_type() {
		return orders_type;
	}

	/**
	 * 
	 * Set the orders_type
	 * 
	 * @param orders_type
	 *            the orders_type to set
	 */

	public void setOrders_type(int orders_type) {
		this.orders_type = orders_type;
	}

	/**
	 * 
	 * Return the billno
	 * 
	 * @return the billno
	 */

	public String getBillno() {
		return billno;
	}

	/**
	 * 
	 * Set the billno
	 * 
	 * @param billno
	 *            the billno to set
	 */

	public void setBillno(String billno) {
		this.billno = billno;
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
	 * Return the addtime
	 * 
	 * @return the addtime
	 */

	public String getAddtime() {
		return addtime;
	}

	/**
	 * 
	 * Set the addtime
	 * 
	 * @param addtime
	 *            the addtime to set
	 */

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * 
	 * Return the jine
	 * 
	 * @return the jine
	 */

	public float getJine() {
		return jine;
	}

	/**
	 * 
	 * Set the jine
	 * 
	 * @param jine
	 *            the jine to set
	 */

	public void setJine(float jine) {
		this.jine = jine;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getWuliu_price() {
		return wuliu_price;
	}

	public void setWuliu_price(float wuliu_price) {
		this.wuliu_price = wuliu_price;
	}

	/**
	 * 
	 * Return the buyer_name
	 * 
	 * @return the buyer_name
	 */

	public String getBuyer_name() {
		return buyer_name;
	}

	/**
	 * 
	 * Set the buyer_name
	 * 
	 * @param buyer_name
	 *            the buyer_name to set
	 */

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	/**
	 * 
	 * Return the buyer_phone
	 * 
	 * @return the buyer_phone
	 */

	public String getBuyer_phone() {
		return buyer_phone;
	}

	/**
	 * 
	 * Set the buyer_phone
	 * 
	 * @param buyer_phone
	 *            the buyer_phone to set
	 */

	public void setBuyer_phone(String buyer_phone) {
		this.buyer_phone = buyer_phone;
	}

	/**
	 * 
	 * Return the buyer_address
	 * 
	 * @return the buyer_address
	 */

	public String getBuyer_address() {
		return buyer_address;
	}

	/**
	 * 
	 * Set the buyer_address
	 * 
	 * @param buyer_address
	 *            the buyer_address to set
	 */

	public void setBuyer_address(String buyer_address) {
		this.buyer_address = buyer_address;
	}

	/**
	 * 
	 * Return the orders_detail1
	 * 
	 * @return the orders_detail1
	 */

	public List<OrdersDetail> getOrders_detail1() {
		return orders_detail1;
	}

	/**
	 * 
	 * Set the orders_detail1
	 * 
	 * @param orders_detail1
	 *            the orders_detail1 to set
	 */

	public void setOrders_detail1(List<OrdersDetail> orders_detail1) {
		this.orders_detail1 = orders_detail1;
	}

	@Override
	public String toString() {
		// Line items are printed through the list's own toString, which calls
		// OrdersDetail.toString for each element. The buyer_name, buyer_phone and buyer_address
		// values appear verbatim in the result.
		return "OrderDetails [id=" + id + ", orders_type=" + orders_type
				+ ", billno=" + billno + ", img_xiao=" + img_xiao
				+ ", addtime=" + addtime + ", jine=" + jine + ", price="
				+ price + ", wuliu_price=" + wuliu_price + ", buyer_name="
				+ buyer_name + ", buyer_phone=" + buyer_phone
				+ ", buyer_address=" + buyer_address + ", orders_detail1="
				+ orders_detail1 + "]";
	}

	/**
	 * Creates a new instance of OrderDetails.
	 * 
	 * @param id
	 * @param orders_type
	 * @param billno
	 * @param img_xiao
	 * @param addtime
	 * @param jine
	 * @param price
	 * @param wuliu_price
	 * @param buyer_name
	 * @param buyer_phone
	 * @param buyer_address
	 * @param orders_detail1
	 */
	public OrderDetails(int id, int orders_type, String billno,
			String img_xiao, String addtime, float jine, float price,
			float wuliu_price, String buyer_name, String buyer_phone,
			String buyer_address, List<OrdersDetail> orders_detail1) {
		// Assigns in parameter order. jine, price and wuliu_price are adjacent floats, so swapped
		// arguments at a call site still compile.
		this.id = id;
		this.orders_type = orders_type;
		this.billno = billno;
		this.img_xiao = img_xiao;
		this.addtime = addtime;
		this.jine = jine;
		this.price = price;
		this.wuliu_price = wuliu_price;
		this.buyer_name = buyer_name;
		this.buyer_phone = buyer_phone;
		this.buyer_address = buyer_address;
		this.orders_detail1 = orders_detail1;
	}

	/**
	 * Creates a new instance of OrderDetails.
	 */
	public OrderDetails() {
	}

	/**
	 * Static, so an instance holds no hidden reference to an enclosing OrderDetails and can be
	 * created and serialized on its own. It must remain Serializable because OrderDetails
	 * serializes its list of these.
	 */
	public static class OrdersDetail implements Serializable{
		private int p_id;
		private int part_id;
		private int part_type;
		private String part_name;
		/**
		 * num is a String while price, jine, length and width are floats. Any arithmetic on num
		 * needs parsing first, and Integer.parseInt or Float.parseFloat throws
		 * NumberFormatException on non-numeric text.
		 */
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
		private float length;
		private float width;

		/**
		 * 
		 * Return the p_id
		 * 
		 * @return the p_id
		 */

		public int getP_id() {
			return p_id;
		}

		/**
		 * 
		 * Set the p_id
		 * 
		 * @param p_id
		 *            the p_id to set
		 */

		public void setP_id(int p_id) {
			this.p_id = p_id;
		}

		/**
		 * 
		 * Return the part_id
		 * 
		 * @return the part_id
		 */

		public int getPart_id() {
			return part_id;
		}

		/**
		 * 
		 * Set the part_id
		 * 
		 * @param part_id
		 *            the part_id to set
		 */

		public void setPart_id(int part_id) {
			this.part_id = part_id;
		}

		/**
		 * 
		 * Return the part_type
		 * 
		 * @return the part_type
		 */

		public int getPart_type() {
			return part_type;
		}

		/**
		 * 
		 * Set the part_type
		 * 
		 * @param part_type
		 *            the part_type to set
		 */

		public void setPart_type(int part_type) {
			this.part_type = part_type;
		}

		/**
		 * 
		 * Return the part_name
		 * 
		 * @return the part_name
		 */

		public String getPart_name() {
			return part_name;
		}

		/**
		 * 
		 * Set the part_name
		 * 
		 * @param part_name
		 *            the part_name to set
		 */

		public void setPart_name(String part_name) {
			this.part_name = part_name;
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
		 * Return the kuangshi
		 * 
		 * @return the kuangshi
		 */

		public String getKuangshi() {
			return kuangshi;
		}

		/**
		 * 
		 * Set the kuangshi
		 * 
		 * @param kuangshi
		 *            the kuangshi to set
		 */

		public void setKuangshi(String kuangshi) {
			this.kuangshi = kuangshi;
		}

		/**
		 * 
		 * Return the fengge
		 * 
		 * @return the fengge
		 */

		public String getFengge() {
			return fengge;
		}

		/**
		 * 
		 * Set the fengge
		 * 
		 * @param fengge
		 *            the fengge to set
		 */

		public void setFengge(String fengge) {
			this.fengge = fengge;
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
		 * Return the jine
		 * 
		 * @return the jine
		 */

		public float getJine() {
			return jine;
		}

		/**
		 * 
		 * Set the jine
		 * 
		 * @param jine
		 *            the jine to set
		 */

		public void setJine(float jine) {
			this.jine = jine;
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
		 * Return the color_name
		 * 
		 * @return the color_name
		 */

		public String getColor_name() {
			return color_name;
		}

		/**
		 * 
		 * Set the color_name
		 * 
		 * @param color_name
		 *            the color_name to set
		 */

		public void setColor_name(String color_name) {
			this.color_name = color_name;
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
		 * Return the length
		 * 
		 * @return the length
		 */

		public float getLength() {
			return length;
		}

		/**
		 * 
		 * Set the length
		 * 
		 * @param length
		 *            the length to set
		 */

		public void setLength(float length) {
			this.length = length;
		}

		/**
		 * 
		 * Return the width
		 * 
		 * @return the width
		 */

		public float getWidth() {
			return width;
		}

		/**
		 * 
		 * Set the width
		 * 
		 * @param width
		 *            the width to set
		 */

		public void setWidth(float width) {
			this.width = width;
		}

		/**
		 * Fields appear in declaration order. A field added to the class is left out of this text
		 * until it is added here as well.
		 */
		@Override
		public String toString() {
			return "OrdersDetail [p_id=" + p_id + ", part_id=" + part_id
					+ ", part_type=" + part_type + ", part_name=" + part_name
					+ ", num=" + num + ", name=" + name + ", price=" + price
					+ ", kuangshi=" + kuangshi + ", fengge=" + fengge
					+ ", details=" + details + ", jine=" + jine + ", img_xiao="
					+ img_xiao + ", color_name=" + color_name + ", img_da="
					+ img_da + ", length=" + length + ", width=" + width + "]";
		}

		/**
		 * Creates a new instance of OrdersDetail.
		 * 
		 * @param p_id
		 * @param part_id
		 * @param part_type
		 * @param part_name
		 * @param num
		 * @param name
		 * @param price
		 * @param kuangshi
		 * @param fengge
		 * @param details
		 * @param jine
		 * @param img_xiao
		 * @param color_name
		 * @param img_da
		 * @param length
		 * @param width
		 */
		public OrdersDetail(int p_id, int part_id, int part_type,
				String part_name, String num, String name, float price,
				String kuangshi, String fengge, String details, float jine,
				String img_xiao, String color_name, String img_da,
				float length, float width) {
			// Sixteen positional arguments. p_id, part_id and part_type are adjacent ints, and
			// length and width are adjacent floats, so a transposed pair at a call site compiles
			// without error.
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
			this.length = length;
			this.width = width;
		}

		/**
		 * Creates a new instance of OrdersDetail.
		 */
		public OrdersDetail() {
		}

	}
}
