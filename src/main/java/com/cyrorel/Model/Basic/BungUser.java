/*
 * Holds a customer's id and its saved sender and receiver addresses. Both lists start empty, never
 * null, and callers fill them in place through the getters, which return the live lists.
 */
package com.cyrorel.Model.Basic;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer, with the addresses it has saved.
 */
public class BungUser {
	private long id;
	private List<SenderAddress> senderAddressList = new ArrayList<SenderAddress>();
	private List<ReceiverAddress> receiverAddressList = new ArrayList<ReceiverAddress>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<SenderAddress> getSenderAddressList() {
		return senderAddressList;
	}

	public List<ReceiverAddress> getReceiverAddressList() {
		return receiverAddressList;
	}
}
