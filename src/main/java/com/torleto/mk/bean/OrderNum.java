/*
 * Holds the result of placing an order; all fields but trade_no can be set only in the
 * constructor.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 下单结果：订单号 Num、总价 price、银联流水号 trade_no
 */
public class OrderNum implements Serializable {
	private int status;
	private String Num;
	private String price;
	private String trade_no;
	private String error;

	public OrderNum(int status, String Num, String price, String trade_no,
			String error) {
		this.status = status;
		this.Num = Num;
		this.price = price;
		this.trade_no = trade_no;
		this.error = error;
	}

	public int getStatus() {
		return status;
	}

	public String getNum() {
		return Num;
	}

	public String getPrice() {
		return price;
	}

	public String getTrade_no() {
		return trade_no;
	}

	/**
	 * The only setter, so the trade number can be filled in after the object is made.
	 */
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		return "OrderNum [status=" + status + ", Num=" + Num + ", price="
				+ price + ", trade_no=" + trade_no + ", error=" + error + "]";
	}
}
