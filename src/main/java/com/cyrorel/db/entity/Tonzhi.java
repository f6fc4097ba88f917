/*
 * Holds one tonzhi row in seven plain fields that are written through setters and read back only
 * by toString.
 */
package com.cyrorel.db.entity;

/**
 * Row of the tonzhi table, filled by TonzhiDao.
 */
public class Tonzhi {
	private int id;
	private String neiron;
	private String dates;
	private int size;
	private String title;
	private String wangzhi;
	private String person;
	/**
	 * Builds one line with every field in declaration order; this string is the only view of a
	 * filled row.
	 */
	public String toString() {
		return "Tonzhi [id=" + id + ", neiron=" + neiron + ", dates=" + dates + ", size=" + size + ", title=" + title + ", wangzhi=" + wangzhi + ", person=" + person + "]";
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNeiron(String neiron) {
		this.neiron = neiron;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWangzhi(String wangzhi) {
		this.wangzhi = wangzhi;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	
}
