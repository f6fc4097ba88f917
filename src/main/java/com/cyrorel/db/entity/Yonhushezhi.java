package com.cyrorel.db.entity;

/**
 * Row of the yonhushezhi table, filled by YonhushezhiDao: one setting as key, value and group.
 */
public class Yonhushezhi {
	private int id;
	private String key;
	private String value;
	private String group;
	public String toString() {
		return "Yonhushezhi [id=" + id + ", key=" + key + ", value=" + value + ", group=" + group + "]";
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	
}
