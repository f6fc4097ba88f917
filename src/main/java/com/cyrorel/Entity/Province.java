package com.cyrorel.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province, keyed by the first two digits of an area code.
 */
public class Province {
	private int key;
	private String name;
	private List<City> cityList = new ArrayList<City>();

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
