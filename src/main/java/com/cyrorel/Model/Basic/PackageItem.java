/*
 * Holds one waybill: its numbers, both addresses, size, price, payment, state, rating, times and
 * the courier who picked it up. GetGunPackageListCmd fills fresh items from the server's lists.
 * PostPackageCmd sends the editable fields back and stores the id the server returns. The package
 * action commands send its id and signee type.
 */
package com.cyrorel.Model.Basic;

import java.util.Date;

/**
 * One package (waybill) as the server sends it. Both addresses start empty, never null.
 */
public class PackageItem {
	/**
	 * The server's id for the package. PostPackageCmd overwrites it with the id in the server's
	 * answer, which is a new one when the server did not know the package.
	 */
	private long id;
	private String ticketNo = "";
	private String customerNo = "";
	/**
	 * Sent with every package action as signeeType, so set it before building a SendPackageCmd
	 * that reports who signed or why the delivery failed.
	 */
	private int signeeType;
	/**
	 * Both addresses start as empty AddressInfo objects, so their getters return non-null until a
	 * setter is passed null.
	 */
	private AddressInfo senderAddress = new AddressInfo();
	private AddressInfo receiverAddress = new AddressInfo();
	/**
	 * Weight and the three sizes are stored and sent exactly as given; nothing here checks a unit
	 * or a range.
	 */
	private double weight;
	private double length;
	private double width;
	private double height;
	private int payType;
	private double price;
	private int count;
	private int sort;
	private double reservedPrice;
	private int expectingTime;
	private int state;
	private String remark = "";
	private int rating;
	private String ratingRemark = "";
	/**
	 * The three times stay null until set. Utility.getDateFromText also yields null for text not
	 * in yyyy-MM-dd HH:mm:ss form, so readers of these fields must expect null.
	 */
	private Date creationTime;
	private Date gettingTime;
	private Date sendingTime;
	/**
	 * Null until set. PostPackageCmd sends gettingCourierID only when this is non-null.
	 */
	private GunUser gettingCourier;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public int getSigneeType() {
		return signeeType;
	}

	public void setSigneeType(int signeeType) {
		this.signeeType = signeeType;
	}

	public AddressInfo getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(AddressInfo senderAddress) {
		this.senderAddress = senderAddress;
	}

	public AddressInfo getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(AddressInfo receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setReservedPrice(double reservedPrice) {
		this.reservedPrice = reservedPrice;
	}

	public int getExpectingTime() {
		return expectingTime;
	}

	public void setExpectingTime(int expectingTime) {
		this.expectingTime = expectingTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setRatingRemark(String ratingRemark) {
		this.ratingRemark = ratingRemark;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getGettingTime() {
		return gettingTime;
	}

	public void setGettingTime(Date gettingTime) {
		this.gettingTime = gettingTime;
	}

	public Date getSendingTime() {
		return sendingTime;
	}

	public void setSendingTime(Date sendingTime) {
		this.sendingTime = sendingTime;
	}

	public GunUser getGettingCourier() {
		return gettingCourier;
	}

	public void setGettingCourier(GunUser gettingCourier) {
		this.gettingCourier = gettingCourier;
	}
}
