/*
 * Wraps a serializable list of FaXianShows_list entries; toString labels it Content.
 */
package com.torleto.mk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FaXianContent implements Serializable {
	/**
	 * Starts empty, so the getter returns a list rather than null until the setter replaces it.
	 */
	public ArrayList<FaXianShows_list> shows_list =new ArrayList<FaXianShows_list>();



	public ArrayList<FaXianShows_list> getShows_list() {
		return shows_list;
	}



	public void setShows_list(ArrayList<FaXianShows_list> shows_list) {
		this.shows_list = shows_list;
	}



	@Override
	public String toString() {
		return "Content [shows_list=" + shows_list + "]";
	}

	
}
