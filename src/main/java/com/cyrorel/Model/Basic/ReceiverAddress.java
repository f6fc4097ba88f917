package com.cyrorel.Model.Basic;

/**
 * A receiver address saved by a customer.
 */
public class ReceiverAddress extends AddressInfo {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
