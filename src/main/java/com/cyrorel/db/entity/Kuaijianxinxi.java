/*
 * Plain data holder for one record: an int id, an int zhonglian, and five string fields
 * (huowuname, fukuanfangshi, beizhu, baojia, type). Setters store values as given, with no
 * validation. toString prints all seven fields in declaration order.
 */
package com.cyrorel.db.entity;

public class Kuaijianxinxi {
	private int id;
	private String huowuname;
	private String fukuanfangshi;
	/**
	 * An int, so only whole numbers can be stored.
	 */
	private int zhonglian;
	private String beizhu;
	/**
	 * Kept as a String, so no numeric parsing or range check happens here.
	 */
	private String baojia;
	private String type;
	public String toString() {
		return "Kuaijianxinxi [id=" + id + ", huowuname=" + huowuname + ", fukuanfangshi=" + fukuanfangshi + ", zhonglian=" + zhonglian + ", beizhu=" + beizhu + ", baojia=" + baojia + ", type=" + type + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHuowuname() {
		return huowuname;
	}
	public void setHuowuname(String huowuname) {
		this.huowuname = huowuname;
	}
	public String getFukuanfangshi() {
		return fukuanfangshi;
	}
	public void setFukuanfangshi(String fukuanfangshi) {
		this.fukuanfangshi = fukuanfangshi;
	}
	public int getZhonglian() {
		return zhonglian;
	}
	public void setZhonglian(int zhonglian) {
		this.zhonglian = zhonglian;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getBaojia() {
		return baojia;
	}
	public void setBaojia(String baojia) {
		this.baojia = baojia;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
