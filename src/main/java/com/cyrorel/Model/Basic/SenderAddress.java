package com.cyrorel.Model.Basic;

/**
 * A sender address saved by a customer.
 */
public class SenderAddress extends AddressInfo {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
