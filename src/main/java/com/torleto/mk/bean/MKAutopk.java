/*
 * Holds one record of ids, prices, discounts, sizes, colour ids and image strings, grouped under
 * the prefixes wk, nk, mb, bb, other, fk and xt, plus a name, an image_type flag and a pktype.
 * Values come in through the all-field constructor or the per-field setters and go out through the
 * matching getters. No method reads one field to compute another, so the object keeps no
 * cross-field rule of its own. Because it is Serializable, Java object serialization writes and
 * reads every field. toString dumps each field in declaration order for logging.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * Every field is private and non-final, so setters can change an instance at any time after
 * construction. None of the setters check range, sign or null.
 */
public class MKAutopk implements Serializable{
	
	/**
	 * Stays 0 after the no-argument constructor, like every int field here. Float fields start at
	 * 0.0 and String fields at null until they are set.
	 */
	private int id;
	/**
	 * Nothing in the class checks for null or empty text. toString prints a null name as the text
	 * null.
	 */
	private String name;
	private int image_type; // 是否在首页显示
	// 兔
	private int wk_id;
	private float wk_range; // 极值
	private float wk_size;
	/**
	 * Prices are stored as float, so a decimal amount is held as the nearest binary float. For
	 * example, 12.5f is exact, but 0.1f is only approximate, which adds up when callers sum
	 * several prices.
	 */
	private float wk_price;
	/**
	 * Discounts are kept as int, apart from the price. The class never applies one to the other,
	 * so the caller must work out any discounted amount.
	 */
	private int wk_discount;
	private float wk_pt;
	private int wk_color_id;
	private String wk_img_c_da; // 彩色大
	private String img_line; // 兔描边
	// 龟
	private int nk_id;
	private float nk_size;
	private float nk_price;
	private int nk_discount;
	private int nk_color_id;
	private String nk_img_c_da; // 彩色大
	/**
	 * This is the only quantity field in the record. It is an int with no lower bound, so a
	 * negative count is stored as given.
	 */
	private int nk_qty;
	// 马
	private int mb_id;
	private float mb_price;
	private int mb_discount;
	private String mb_img;
	private int mb_color_id;
	// 狗
	private int bb_id;
	private float bb_price;
	/**
	 * The getter, the setter, the constructor parameter and the toString label all use the name
	 * bb_dsicount exactly as spelled here. Any code or mapping that reads this field must use that
	 * same name.
	 */
	private int bb_dsicount;
	private String bb_img;
	private int bb_color_id;
	// 其他
	private int other_id;
	private float other_price;
	private int other_discount;
	private int other_color_id;
	private String other_img;
	// 虎
	private int fk_id;
	private int fk_color_id;
	private String fk_img_c_da; // 彩色大
	private float fk_pt;
	private String fk_img_line; // 虎描边
	private float fk_size;
	// 象
	private int xt_id;
	private int xt_color_id;
	private String xt_img_c_da; // 彩色大
	private float xt_pt;
	private String xt_img_line; // 象描边
	private float xt_size;
	/**
	 * This field belongs to no prefixed group. It is the last field and the last constructor
	 * argument.
	 */
	private int pktype;

	/**
	 * Leaves every field at its default, so the setters must run before the record holds
	 * meaningful data. A no-argument form like this is also what reflective bean instantiation
	 * needs.
	 */
	public MKAutopk() {
		super();
	}

	/**
	 * Arguments are positional and are assigned in field declaration order. Many neighbours share
	 * a type; wk_range, wk_size and wk_price, for example, are all float. Swapping two of them
	 * still compiles and silently stores the values in the wrong fields.
	 */
	public MKAutopk(int id, String name, int image_type, int wk_id, float wk_range, float wk_size, float wk_price,
			int wk_discount, float wk_pt, int wk_color_id, String wk_img_c_da, String img_line, int nk_id,
			float nk_size, float nk_price, int nk_discount, int nk_color_id, String nk_img_c_da, int nk_qty, int mb_id,
			float mb_price, int mb_discount, String mb_img, int mb_color_id, int bb_id, float bb_price, int bb_dsicount,
			String bb_img, int bb_color_id, int other_id, float other_price, int other_discount, int other_color_id,
			String other_img, int fk_id, int fk_color_id, String fk_img_c_da, float fk_pt, String fk_img_line,
			float fk_size, int xt_id, int xt_color_id, String xt_img_c_da, float xt_pt, String xt_img_line,
			float xt_size, int pktype) {
		// Each parameter is stored exactly as passed, with no checks. String arguments are kept as
		// the given references.
		super();
		this.id = id;
		this.name = name;
		this.image_type = image_type;
		this.wk_id = wk_id;
		this.wk_range = wk_range;
		this.wk_size = wk_size;
		this.wk_price = wk_price;
		this.wk_discount = wk_discount;
		this.wk_pt = wk_pt;
		this.wk_color_id = wk_color_id;
		this.wk_img_c_da = wk_img_c_da;
		this.img_line = img_line;
		this.nk_id = nk_id;
		this.nk_size = nk_size;
		this.nk_price = nk_price;
		this.nk_discount = nk_discount;
		this.nk_color_id = nk_color_id;
		this.nk_img_c_da = nk_img_c_da;
		this.nk_qty = nk_qty;
		this.mb_id = mb_id;
		this.mb_price = mb_price;
		this.mb_discount = mb_discount;
		this.mb_img = mb_img;
		this.mb_color_id = mb_color_id;
		this.bb_id = bb_id;
		this.bb_price = bb_price;
		this.bb_dsicount = bb_dsicount;
		this.bb_img = bb_img;
		this.bb_color_id = bb_color_id;
		this.other_id = other_id;
		this.other_price = other_price;
		this.other_discount = other_discount;
		this.other_color_id = other_color_id;
		this.other_img = other_img;
		this.fk_id = fk_id;
		this.fk_color_id = fk_color_id;
		this.fk_img_c_da = fk_img_c_da;
		this.fk_pt = fk_pt;
		this.fk_img_line = fk_img_line;
		this.fk_size = fk_size;
		this.xt_id = xt_id;
		this.xt_color_id = xt_color_id;
		this.xt_img_c_da = xt_img_c_da;
		this.xt_pt = xt_pt;
		this.xt_img_line = xt_img_line;
		this.xt_size = xt_size;
		this.pktype = pktype;
	}

	public int getId() {
		return id;
	}

	/**
	 * This setter, like every other one, overwrites a single field and returns nothing, and each
	 * getter returns the stored value unchanged. For example, setWk_price(12.5f) followed by
	 * getWk_price() yields 12.5f.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage_type() {
		return image_type;
	}

	public void setImage_type(int image_type) {
		this.image_type = image_type;
	}

	public int getWk_id() {
		return wk_id;
	}

	public void setWk_id(int wk_id) {
		this.wk_id = wk_id;
	}

	public float getWk_range() {
		return wk_range;
	}

	public void setWk_range(float wk_range) {
		this.wk_range = wk_range;
	}

	public float getWk_size() {
		return wk_size;
	}

	public void setWk_size(float wk_size) {
		this.wk_size = wk_size;
	}

	public float getWk_price() {
		return wk_price;
	}

	public void setWk_price(float wk_price) {
		this.wk_price = wk_price;
	}

	public int getWk_discount() {
		return wk_discount;
	}

	public void setWk_discount(int wk_discount) {
		this.wk_discount = wk_discount;
	}

	public float getWk_pt() {
		return wk_pt;
	}

	public void setWk_pt(float wk_pt) {
		this.wk_pt = wk_pt;
	}

	public int getWk_color_id() {
		return wk_color_id;
	}

	public void setWk_color_id(int wk_color_id) {
		this.wk_color_id = wk_color_id;
	}

	public String getWk_img_c_da() {
		return wk_img_c_da;
	}

	public void setWk_img_c_da(String wk_img_c_da) {
		this.wk_img_c_da = wk_img_c_da;
	}

	public String getImg_line() {
		return img_line;
	}

	public void setImg_line(String img_line) {
		this.img_line = img_line;
	}

	public int getNk_id() {
		return nk_id;
	}

	public void setNk_id(int nk_id) {
		this.nk_id = nk_id;
	}

	public float getNk_size() {
		return nk_size;
	}

	public void setNk_size(float nk_size) {
		this.nk_size = nk_size;
	}

	public float getNk_price() {
		return nk_price;
	}

	public void setNk_price(float nk_price) {
		this.nk_price = nk_price;
	}

	public int getNk_discount() {
		return nk_discount;
	}

	public void setNk_discount(int nk_discount) {
		this.nk_discount = nk_discount;
	}

	public int getNk_color_id() {
		return nk_color_id;
	}

	public void setNk_color_id(int nk_color_id) {
		this.nk_color_id = nk_color_id;
	}

	public String getNk_img_c_da() {
		return nk_img_c_da;
	}

	public void setNk_img_c_da(String nk_img_c_da) {
		this.nk_img_c_da = nk_img_c_da;
	}

	public int getNk_qty() {
		return nk_qty;
	}

	public void setNk_qty(int nk_qty) {
		this.nk_qty = nk_qty;
	}

	public int getMb_id() {
		return mb_id;
	}

	public void setMb_id(int mb_id) {
		this.mb_id = mb_id;
	}

	public float getMb_price() {
		return mb_price;
	}

	public void setMb_price(float mb_price) {
		this.mb_price = mb_price;
	}

	public int getMb_discount() {
		return mb_discount;
	}

	public void setMb_discount(int mb_discount) {
		this.mb_discount = mb_discount;
	}

	public String getMb_img() {
		return mb_img;
	}

	public void setMb_img(String mb_img) {
		this.mb_img = mb_img;
	}

	public int getMb_color_id() {
		return mb_color_id;
	}

	public void setMb_color_id(int mb_color_id) {
		this.mb_color_id = mb_color_id;
	}

	public int getBb_id() {
		return bb_id;
	}

	public void setBb_id(int bb_id) {
		this.bb_id = bb_id;
	}

	public float getBb_price() {
		return bb_price;
	}

	public void setBb_price(float bb_price) {
		this.bb_price = bb_price;
	}

	public int getBb_dsicount() {
		return bb_dsicount;
	}

	public void setBb_dsicount(int bb_dsicount) {
		this.bb_dsicount = bb_dsicount;
	}

	public String getBb_img() {
		return bb_img;
	}

	public void setBb_img(String bb_img) {
		this.bb_img = bb_img;
	}

	public int getBb_color_id() {
		return bb_color_id;
	}

	public void setBb_color_id(int bb_color_id) {
		this.bb_color_id = bb_color_id;
	}

	public int getOther_id() {
		return other_id;
	}

	public void setOther_id(int other_id) {
		this.other_id = other_id;
	}

	public float getOther_price() {
		return other_price;
	}

	public void setOther_price(float other_price) {
		this.other_price = other_price;
	}

	public int getOther_discount() {
		return other_discount;
	}

	public void setOther_discount(int other_discount) {
		this.other_discount = other_discount;
	}

	public int getOther_color_id() {
		return other_color_id;
	}

	public void setOther_color_id(int other_color_id) {
		this.other_color_id = other_color_id;
	}

	public String getOther_img() {
		return other_img;
	}

	public void setOther_img(String other_img) {
		this.other_img = other_img;
	}

	public int getFk_id() {
		return fk_id;
	}

	public void setFk_id(int fk_id) {
		this.fk_id = fk_id;
	}

	public int getFk_color_id() {
		return fk_color_id;
	}

	public void setFk_color_id(int fk_color_id) {
		this.fk_color_id = fk_color_id;
	}

	public String getFk_img_c_da() {
		return fk_img_c_da;
	}

	public void setFk_img_c_da(String fk_img_c_da) {
		this.fk_img_c_da = fk_img_c_da;
	}

	public float getFk_pt() {
		return fk_pt;
	}

	public void setFk_pt(float fk_pt) {
		this.fk_pt = fk_pt;
	}

	public String getFk_img_line() {
		return fk_img_line;
	}

	public void setFk_img_line(String fk_img_line) {
		this.fk_img_line = fk_img_line;
	}

	public float getFk_size() {
		return fk_size;
	}

	public void setFk_size(float fk_size) {
		this.fk_size = fk_size;
	}

	public int getXt_id() {
		return xt_id;
	}

	public void setXt_id(int xt_id) {
		this.xt_id = xt_id;
	}

	public int getXt_color_id() {
		return xt_color_id;
	}

	public void setXt_color_id(int xt_color_id) {
		this.xt_color_id = xt_color_id;
	}

	public String getXt_img_c_da() {
		return xt_img_c_da;
	}

	public void setXt_img_c_da(String xt_img_c_da) {
		this.xt_img_c_da = xt_img_c_da;
	}

	public float getXt_pt() {
		return xt_pt;
	}

	public void setXt_pt(float xt_pt) {
		this.xt_pt = xt_pt;
	}

	public String getXt_img_line() {
		return xt_img_line;
	}

	public void setXt_img_line(String xt_img_line) {
		this.xt_img_line = xt_img_line;
	}

	public float getXt_size() {
		return xt_size;
	}

	public void setXt_size(float xt_size) {
		this.xt_size = xt_size;
	}

	public int getPktype() {
		return pktype;
	}

	public void setPktype(int pktype) {
		this.pktype = pktype;
	}

	@Override
	public String toString() {
		// Concatenates every field as name=value pairs in declaration order inside MKAutopk [...].
		// For example, a fresh instance given only setId(3) and setName("A") starts MKAutopk
		// [id=3, name=A, image_type=0, wk_id=0, wk_range=0.0, and unset Strings appear as null.
		return "MKAutopk [id=" + id + ", name=" + name + ", image_type=" + image_type + ", wk_id=" + wk_id
				+ ", wk_range=" + wk_range + ", wk_size=" + wk_size + ", wk_price=" + wk_price + ", wk_discount="
				+ wk_discount + ", wk_pt=" + wk_pt + ", wk_color_id=" + wk_color_id + ", wk_img_c_da=" + wk_img_c_da
				+ ", img_line=" + img_line + ", nk_id=" + nk_id + ", nk_size=" + nk_size + ", nk_price=" + nk_price
				+ ", nk_discount=" + nk_discount + ", nk_color_id=" + nk_color_id + ", nk_img_c_da=" + nk_img_c_da
				+ ", nk_qty=" + nk_qty + ", mb_id=" + mb_id + ", mb_price=" + mb_price + ", mb_discount=" + mb_discount
				+ ", mb_img=" + mb_img + ", mb_color_id=" + mb_color_id + ", bb_id=" + bb_id + ", bb_price=" + bb_price
				+ ", bb_dsicount=" + bb_dsicount + ", bb_img=" + bb_img + ", bb_color_id=" + bb_color_id + ", other_id="
				+ other_id + ", other_price=" + other_price + ", other_discount=" + other_discount + ", other_color_id="
				+ other_color_id + ", other_img=" + other_img + ", fk_id=" + fk_id + ", fk_color_id=" + fk_color_id
				+ ", fk_img_c_da=" + fk_img_c_da + ", fk_pt=" + fk_pt + ", fk_img_line=" + fk_img_line + ", fk_size="
				+ fk_size + ", xt_id=" + xt_id + ", xt_color_id=" + xt_color_id + ", xt_img_c_da=" + xt_img_c_da
				+ ", xt_pt=" + xt_pt + ", xt_img_line=" + xt_img_line + ", xt_size=" + xt_size + ", pktype=" + pktype
				+ "]";
	}

}
