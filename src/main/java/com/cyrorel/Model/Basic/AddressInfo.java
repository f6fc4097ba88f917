package com.cyrorel.Model.Basic;

/**
 * A name, telephone and region of one end of a package. code is the region code: a
 * six-digit area code at home, a country code abroad.
 */
public class AddressInfo {
	private String name = "";
	private String telephone = "";
	private long code;
	private String description = "";
	private String zipCode = "";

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

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
