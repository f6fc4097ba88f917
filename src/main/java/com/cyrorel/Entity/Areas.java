package com.cyrorel.Entity;

/**
 * An area (district or county) of a city. key is its last two code digits, value the whole code.
 */
public class Areas {
	private int key;
	private String name;
	private long value;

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

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
