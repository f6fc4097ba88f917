/*
 * Holds one record of ten fields: two int ids and eight strings. The creation time, modification
 * time and deletion marker are all kept as plain text. Getters and setters pass values through
 * unchanged, with no checks or conversion. toString writes every field as name=value in
 * declaration order, and string concatenation prints unset string fields as "null".
 */
package com.cyrorel.db.entity;

public class Dindanpingjia {
	private int id;
	/**
	 * kuaidi_id is an int here, while Paijianrenwu stores a field with the same name as a String.
	 * Code that copies between the two must convert it.
	 */
	private int kuaidi_id;
	private String dengji;
	private String neiron;
	private String shudu;
	private String taidu;
	private String fuwu;
	private String create_time;
	/**
	 * Kept as a String rather than a boolean, so whatever text is stored is passed through
	 * unchanged.
	 */
	private String is_deleted;
	private String modify_time;
	/**
	 * Fields appear in declaration order, so adding a field means adding it here to keep it in the
	 * log output.
	 */
	public String toString() {
		return "Dindanpingjia [id=" + id + ", kuaidi_id=" + kuaidi_id + ", dengji=" + dengji + ", neiron=" + neiron + ", shudu=" + shudu + ", taidu=" + taidu + ", fuwu=" + fuwu + ", create_time=" + create_time + ", is_deleted=" + is_deleted + ", modify_time=" + modify_time + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getKuaidi_id() {
		return kuaidi_id;
	}
	public void setKuaidi_id(int kuaidi_id) {
		this.kuaidi_id = kuaidi_id;
	}
	public String getDengji() {
		return dengji;
	}
	public void setDengji(String dengji) {
		this.dengji = dengji;
	}
	public String getNeiron() {
		return neiron;
	}
	public void setNeiron(String neiron) {
		this.neiron = neiron;
	}
	public String getShudu() {
		return shudu;
	}
	public void setShudu(String shudu) {
		this.shudu = shudu;
	}
	public String getTaidu() {
		return taidu;
	}
	public void setTaidu(String taidu) {
		this.taidu = taidu;
	}
	public String getFuwu() {
		return fuwu;
	}
	public void setFuwu(String fuwu) {
		this.fuwu = fuwu;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getIs_deleted() {
		return is_deleted;
	}
	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}
	public String getModify_time() {
		return modify_time;
	}
	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
	
}
