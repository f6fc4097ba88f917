/*
 * Data holder for one record: five int fields (id, shoujian_id, kuaijian_id, feiyon, kuaidinum)
 * plus the text fields zhuangtai and shoujiantime. The accessors are plain pass-throughs. toString
 * lists all seven fields in declaration order, and unset ints print as 0.
 */
package com.cyrorel.db.entity;

public class Kuaidixinxi {
	private int id;
	private int shoujian_id;
	private int kuaijian_id;
	/**
	 * Declared int, so the setter accepts whole numbers only.
	 */
	private int feiyon;
	private int kuaidinum;
	private String zhuangtai;
	/**
	 * Stored as text with no parsing or format check.
	 */
	private String shoujiantime;
	public String toString() {
		return "Kuaidixinxi [id=" + id + ", shoujian_id=" + shoujian_id + ", kuaijian_id=" + kuaijian_id + ", feiyon=" + feiyon + ", kuaidinum=" + kuaidinum + ", zhuangtai=" + zhuangtai + ", shoujiantime=" + shoujiantime + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getShoujian_id() {
		return shoujian_id;
	}
	public void setShoujian_id(int shoujian_id) {
		this.shoujian_id = shoujian_id;
	}
	public int getKuaijian_id() {
		return kuaijian_id;
	}
	public void setKuaijian_id(int kuaijian_id) {
		this.kuaijian_id = kuaijian_id;
	}
	public int getFeiyon() {
		return feiyon;
	}
	public void setFeiyon(int feiyon) {
		this.feiyon = feiyon;
	}
	public int getKuaidinum() {
		return kuaidinum;
	}
	public void setKuaidinum(int kuaidinum) {
		this.kuaidinum = kuaidinum;
	}
	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	public String getShoujiantime() {
		return shoujiantime;
	}
	public void setShoujiantime(String shoujiantime) {
		this.shoujiantime = shoujiantime;
	}
	
}
