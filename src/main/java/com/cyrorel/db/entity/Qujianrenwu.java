/*
 * Row object that QujianrenwuDao fills from the qujianrenwu table: two int fields and two string
 * fields. Accessors store and return values unchanged.
 */
package com.cyrorel.db.entity;

public class Qujianrenwu {
	private int id;
	private int personid;
	/**
	 * Named to match the table's "tiem" column, which QujianrenwuDao reads by that exact name. A
	 * rename must change both places.
	 */
	private String tiem;
	private String zhuangtai;
	public String toString() {
		return "Qujianrenwu [id=" + id + ", personid=" + personid + ", tiem=" + tiem + ", zhuangtai=" + zhuangtai + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPersonid() {
		return personid;
	}
	public void setPersonid(int personid) {
		this.personid = personid;
	}
	public String getTiem() {
		return tiem;
	}
	public void setTiem(String tiem) {
		this.tiem = tiem;
	}
	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	
}
