/*
 * Holds one shipping address: id, contact name and phone, province, city, area, street address,
 * postcode and default flag. Getters only, so values come from a parser that sets the fields
 * directly.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

/**
 * 收货地址(address_list)
 */
public class Address implements Serializable {
	/**
	 * Record id; the upper-case name is kept as it is because parsing by field name needs it.
	 */
	private int ID;
	private int userid;
	private String name;
	private String phone;
	private String province;
	private String city;
	private String area;
	private String address;
	private String postcode;
	private String addr_default;// "1"=默认地址

	public int getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getAddr_default() {
		return addr_default;
	}
}
