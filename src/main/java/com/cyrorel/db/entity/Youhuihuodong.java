/*
 * Row object that YouhuihuodongDao fills from the youhuihuodong table. It has two int fields, id
 * and size, and six strings. Accessors are plain pass-throughs. toString prints all eight
 * properties in declaration order.
 */
package com.cyrorel.db.entity;

public class Youhuihuodong {
	private int id;
	/**
	 * YouhuihuodongDao fills this from the tupian column, not from a column named dizi.
	 */
	private String dizi;
	private String neiron;
	/**
	 * YouhuihuodongDao sets this from the column named time.
	 */
	private String datetime;
	/**
	 * Read from the cursor with getInt, so the column's value arrives as an int.
	 */
	private int size;
	private String title;
	private String wangzhi;
	private String person;
	public String toString() {
		return "Youhuihuodong [id=" + id + ", dizi=" + dizi + ", neiron=" + neiron + ", datetime=" + datetime + ", size=" + size + ", title=" + title + ", wangzhi=" + wangzhi + ", person=" + person + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDizi() {
		return dizi;
	}
	public void setDizi(String dizi) {
		this.dizi = dizi;
	}
	public String getNeiron() {
		return neiron;
	}
	public void setNeiron(String neiron) {
		this.neiron = neiron;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWangzhi() {
		return wangzhi;
	}
	public void setWangzhi(String wangzhi) {
		this.wangzhi = wangzhi;
	}
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	
}
