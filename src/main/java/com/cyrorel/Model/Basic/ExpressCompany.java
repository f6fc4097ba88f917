/*
 * Holds an express company's id, name and telephone. Name and telephone start as empty strings, so
 * a company that was never filled still gives non-null text.
 */
package com.cyrorel.Model.Basic;

/**
 * An express company the courier can log in to.
 */
public class ExpressCompany {
	private long id;
	private String name = "";
	private String telephone = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
