/*
 * Holds one order row: an id, two int status codes, the text fields billno, img_xiao and addtime,
 * and three float amounts, jine, price and wuliu_price. Values come in through the all-argument
 * constructor or the setters. No method computes one amount from another.
 */
package com.torleto.mk.bean;

/**
 * Does not implement Serializable, so Java object serialization of an Order throws
 * NotSerializableException.
 */
public class Order {
	/**
	 * id and status are both int. status1, declared below, is a separate int that no code here
	 * ties to status.
	 */
	private int id,status;
	private String billno,img_xiao,addtime;
	private float jine,price,wuliu_price;
	private int status1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getImg_xiao() {
		return img_xiao;
	}

	public void setImg_xiao(String img_xiao) {
		this.img_xiao = img_xiao;
	}

	public String getAddtime() {
		return addtime;
	}


	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public float getJine() {
		return jine;
	}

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

	public int getStatus1() {
		return status1;
	}

	public void setStatus1(int status1) {
		this.status1 = status1;
	}

	@Override
	public String toString() {
		return "Order [id=" + id + ", status=" + status + ", billno="
				+ billno + ", img_xiao=" + img_xiao + ", addtime=" + addtime
				+ ", jine=" + jine + ", price=" + price + ", wuliu_price="
				+ wuliu_price + ", status1=" + status1 + "]";
	}

	/**
	 * Parameters follow field declaration order. jine, price and wuliu_price are adjacent floats,
	 * so swapping any two of them compiles silently.
	 */
	public Order(int id, int status, String billno, String img_xiao,
			String addtime, float jine, float price, float wuliu_price,
			int status1) {
		super();
		this.id = id;
		this.status = status;
		this.billno = billno;
		this.img_xiao = img_xiao;
		this.addtime = addtime;
		this.jine = jine;
		this.price = price;
		this.wuliu_price = wuliu_price;
		this.status1 = status1;
	}

	public Order() {

	}

}
