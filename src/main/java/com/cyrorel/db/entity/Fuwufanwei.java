package com.cyrorel.db.entity;

/**
 * Row of the fuwufanwei table, filled by FuwufanweiDao. lng and lat are kept as text.
 */
public class Fuwufanwei {
	private int id;
	private String district;
	private String lng;
	private String lat;
	private int banjing;
	private int xuhao;
	public String toString() {
		return "Fuwufanwei [id=" + id + ", district=" + district + ", lng=" + lng + ", lat=" + lat + ", banjing=" + banjing + ", xuhao=" + xuhao + "]";
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setBanjing(int banjing) {
		this.banjing = banjing;
	}
	public void setXuhao(int xuhao) {
		this.xuhao = xuhao;
	}
	
}
