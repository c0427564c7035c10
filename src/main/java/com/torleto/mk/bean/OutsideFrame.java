package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 外框结构体
 */
public class OutsideFrame extends WaiKuangBase implements Serializable{
	// 外框id
	private int id;

	// 外框编号
	private String num;

	// 供应商id
	private int sup_id;

	// 外框name
	private String name;

	// 展板尺寸
	private float size;
	// 售价
	private float price;
	// 质量等级
	private int qlt_id;
	// 是否规格
	private int guilei;
	// 框式
	private String kuangshi;
	// 风格
	private String fengge;
	// 库存
	private int kucun;
	// 说明
	private String details;
	// 展板大图片
	private String img_da;
	// 展板小图片
	private String img_xiao;
	// discount
	private int discount;
	// pt
	private float pt;

	// 收藏次数
	private int collect_number;
	// 点赞次数
	private int praise_number;

	/**
	 * @Fields thickness :厚度
	 */
	private float thickness;

	/**
	 * @Fields putong :普通
	 */
	private boolean putong;

	/**
	 * @Fields shenjing :晶玻
	 */
	private boolean shenjing;

	/**
	 * @Fields liti :丽体
	 */
	private boolean liti;
	// color_id
	private int color_id;
	private String img;

	private String img_c_da;

	private String img_line;

	/**
	 * This setter and the five after it also copy the value into the matching base_ field of
	 * WaiKuangBase, so readers of the base fields see the same id, name, counts, price, qlt_id and
	 * img_da. All other setters in this class write only their own field.
	 */
	public void setId(int id) {
		super.base_id = id;
		this.id = id;
	}

	public void setName(String name) {
		super.base_name = name;
		this.name = name;
	}

	public void setCollect_number(int collect_number) {
		super.base_collect_number = collect_number;
		this.collect_number = collect_number;
	}

	public void setPraise_number(int praise_number) {
		super.base_praise_number = praise_number;
		this.praise_number = praise_number;
	}

	public void setPrice(float price) {
		super.base_price = price;
		this.price = price;
	}

	public void setQlt_id(int qlt_id) {
		super.base_qlt_id = qlt_id;
		this.qlt_id = qlt_id;
	}

	public void setImg_da(String img_da) {
		super.base_img_da = img_da;
		this.img_da = img_da;
	}

	/**
	 * Reads this class's id, not base_id. The two stay equal only while id is changed through
	 * setId.
	 */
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

	/**
	 * 
	 * Return the img_c_da
	 * 
	 * @return the img_c_da
	 */

	public String getImg_c_da() {
		return img_c_da;
	}

	/**
	 * 
	 * Set the img_c_da
	 * 
	 * @param img_c_da
	 *            the img_c_da to set
	 */

	public void setImg_c_da(String img_c_da) {
		this.img_c_da = img_c_da;
	}

	/**
	 * 
	 * Return the img_line
	 * 
	 * @return the img_line
	 */

	public String getImg_line() {
		return img_line;
	}

	/**
	 * 
	 * Set the img_line
	 * 
	 * @param img_line
	 *            the img_line to set
	 */

	public void setImg_line(String img_line) {
		this.img_line = img_line;
	}

	/**
	 * Prints only fields declared in this class; the base_ values from WaiKuangBase are not shown.
	 */
	@Override
	public String toString() {
		return "OutsideFrame [id=" + id + ", num=" + num + ", sup_id="
				+ sup_id + ", name=" + name + ", size=" + size + ", price="
				+ price + ", qlt_id=" + qlt_id + ", guilei=" + guilei
				+ ", kuangshi=" + kuangshi + ", fengge=" + fengge + ", kucun="
				+ kucun + ", details=" + details + ", img_da=" + img_da
				+ ", img_xiao=" + img_xiao + ", discount=" + discount + ", pt="
				+ pt + ", collect_number=" + collect_number
				+ ", praise_number=" + praise_number + ", thickness="
				+ thickness + ", putong=" + putong + ", shenjing=" + shenjing
				+ ", liti=" + liti + ", color_id=" + color_id + ", img=" + img
				+ ", img_c_da=" + img_c_da + ", img_line=" + img_line + "]";
	}

	/**
	 * Creates a new instance of OutsideFrame.
	 * 
	 * @param id
	 * @param num
	 * @param sup_id
	 * @param name
	 * @param size
	 * @param price
	 * @param qlt_id
	 * @param guilei
	 * @param kuangshi
	 * @param fengge
	 * @param kucun
	 * @param details
	 * @param img_da
	 * @param img_xiao
	 * @param discount
	 * @param pt
	 * @param collect_number
	 * @param praise_number
	 * @param thickness
	 * @param putong
	 * @param shenjing
	 * @param liti
	 * @param color_id
	 * @param img
	 * @param img_c_da
	 * @param img_line
	 */
	public OutsideFrame(int id, String num, int sup_id, String name,
			float size, float price, int qlt_id, int guilei, String kuangshi,
			String fengge, int kucun, String details, String img_da,
			String img_xiao, int discount, float pt, int collect_number,
			int praise_number, float thickness, boolean putong,
			boolean shenjing, boolean liti, int color_id, String img,
			String img_c_da, String img_line) {
		// Assigns the fields directly rather than through the setters, so none of the base_ fields
		// are filled here. Call setId, setName, setCollect_number, setPraise_number, setPrice,
		// setQlt_id and setImg_da afterwards if the base copy is needed.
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
	 * Creates a new instance of OutsideFrame.
	 * 
	 * @param id
	 * @param size
	 * @param price
	 * @param discount
	 * @param pt
	 * @param color_id
	 * @param img_c_da
	 * @param img_line
	 */
	public OutsideFrame(int id, float size, float price, int discount,
			float pt, int color_id, String img_c_da, String img_line) {
		// Sets only the eight listed fields. name, num, the other images, counts, thickness and
		// the three booleans keep their defaults (null, 0 or false), and the base_ fields are left
		// untouched.
		super();
		this.id = id;
		this.size = size;
		this.price = price;
		this.discount = discount;
		this.pt = pt;
		this.color_id = color_id;
		this.img_c_da = img_c_da;
		this.img_line = img_line;
	}

	/**
	 * Creates a new instance of OutsideFrame.
	 */
	public OutsideFrame() {
	}


}
