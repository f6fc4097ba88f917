/*
 * Holds an int id and three strings, kuaidi_id, kuaidi_danhao and renwuzhuangtai, with
 * pass-through accessors. toString prints all four fields, with "null" for any string never set.
 */
package com.cyrorel.db.entity;

public class Paijianrenwu {
	private int id;
	/**
	 * A String here, whereas Dindanpingjia declares kuaidi_id as an int.
	 */
	private String kuaidi_id;
	private String kuaidi_danhao;
	private String renwuzhuangtai;
	public String toString() {
		return "Paijianrenwu [id=" + id + ", kuaidi_id=" + kuaidi_id + ", kuaidi_danhao=" + kuaidi_danhao + ", renwuzhuangtai=" + renwuzhuangtai + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKuaidi_id() {
		return kuaidi_id;
	}
	public void setKuaidi_id(String kuaidi_id) {
		this.kuaidi_id = kuaidi_id;
	}
	public String getKuaidi_danhao() {
		return kuaidi_danhao;
	}
	public void setKuaidi_danhao(String kuaidi_danhao) {
		this.kuaidi_danhao = kuaidi_danhao;
	}
	public String getRenwuzhuangtai() {
		return renwuzhuangtai;
	}
	public void setRenwuzhuangtai(String renwuzhuangtai) {
		this.renwuzhuangtai = renwuzhuangtai;
	}
	
}
