package com.cyrorel.Entity.World;

/**
 * A country; its code holds its continent's value above the last two digits.
 */
public class Country {
	private String name;
	private long value;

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
}
