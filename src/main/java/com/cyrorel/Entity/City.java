package com.cyrorel.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a province, keyed by the middle two digits of an area code.
 */
public class City {
	private int key;
	private String name;
	private List<Areas> areaList = new ArrayList<Areas>();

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

	public List<Areas> getAreaList() {
		return areaList;
	}
}
