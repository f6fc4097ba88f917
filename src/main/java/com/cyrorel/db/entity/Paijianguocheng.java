/*
 * Holds one paijianguocheng row in plain fields that are written only through setters and read
 * back only by toString.
 */
package com.cyrorel.db.entity;

/**
 * Row of the paijianguocheng table, filled by PaijianguochengDao. oreate takes the oreate_time
 * column.
 */
public class Paijianguocheng {
	private int id;
	private int assign_id;
	private int status;
	private int operater_id;
	private String operation;
	private String result;
	private String oreate;
	/**
	 * Prints all seven fields in declaration order; no getters exist, so a field added to the
	 * class must also be added here to show up in logs.
	 */
	public String toString() {
		return "Paijianguocheng [id=" + id + ", assign_id=" + assign_id + ", status=" + status + ", operater_id=" + operater_id + ", operation=" + operation + ", result=" + result + ", oreate=" + oreate + "]";
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setAssign_id(int assign_id) {
		this.assign_id = assign_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setOperater_id(int operater_id) {
		this.operater_id = operater_id;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setOreate(String oreate) {
		this.oreate = oreate;
	}
	
}
