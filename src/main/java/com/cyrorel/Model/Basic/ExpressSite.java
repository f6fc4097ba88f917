/*
 * Holds an express site's id, name, address, telephone and map position.
 */
package com.cyrorel.Model.Basic;

/**
 * A site of an express company, with its position.
 */
public class ExpressSite {
	private long id;
	private String name;
	private String address;
	private String telephone;
	/**
	 * Latitude and longitude have setters only and stay 0.0 until set. The string fields, unlike
	 * those of ExpressCompany, start as null.
	 */
	private double latitude;
	private double longitude;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
