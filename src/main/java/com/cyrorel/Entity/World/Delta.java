/*
 * Holds a continent's name and code value with the countries under it. The country list starts
 * empty and is filled in place through getCountries().
 */
package com.cyrorel.Entity.World;

import java.util.ArrayList;
import java.util.List;

/**
 * A continent and its countries.
 */
public class Delta {
	private String name;
	private long value;
	private List<Country> countries = new ArrayList<Country>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public List<Country> getCountries() {
		return countries;
	}
}
