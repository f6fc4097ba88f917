/*
 * Holds the courier. Account, password and company are set before login, and GunUserLoginCmd fills
 * id, name, business area and business type from the server's answer.
 */
package com.cyrorel.Model.Basic;

/**
 * The courier who is logged in.
 */
public class GunUser {
	/**
	 * Stays 0 until a login succeeds; the package commands send it as gunUserID.
	 */
	private long id;
	private String name = "";
	private String account = "";
	private String password = "";
	/**
	 * Starts as a company with id 0, so a login request built before a company is chosen sends
	 * expressCompanyID 0 rather than failing on null.
	 */
	private ExpressCompany expressCompany = new ExpressCompany();
	private String businessArea = "";
	private String businessType = "";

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ExpressCompany getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(ExpressCompany expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public void setBusinessArea(String businessArea) {
		this.businessArea = businessArea;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
