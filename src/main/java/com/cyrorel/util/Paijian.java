/*
 * Holds the delivery side of the shared state: the pending list, the own pending list, today's
 * delivered list, one package in detail and a further list named saomiaoitemList. The constructor
 * fills each with an empty object, so the getters return non-null values until a setter passes
 * null. A setter replaces the object, and others may still hold the old one.
 */
package com.cyrorel.util;

import com.cyrorel.Model.Basic.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class Paijian {

	public List<PackageItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<PackageItem> itemList) {
		this.itemList = itemList;
	}

	public List<PackageItem> getItemDaiList() {
		return itemDaiList;
	}

	public void setItemDaiList(List<PackageItem> itemDaiList) {
		this.itemDaiList = itemDaiList;
	}

	public List<PackageItem> getItemYiList() {
		return itemYiList;
	}

	public void setItemYiList(List<PackageItem> itemYiList) {
		this.itemYiList = itemYiList;
	}

	public PackageItem getPackageItem() {
		return packageItem;
	}

	public void setPackageItem(PackageItem packageItem) {
		this.packageItem = packageItem;
	}

	private List<PackageItem> itemList;// ===待派列表
	private List<PackageItem> itemDaiList;// === 我的待取、待派列表
	private List<PackageItem> itemYiList;// ====我的今日已派列表
	private PackageItem packageItem;// ===包裹详情

	private List<PackageItem> saomiaoitemList;

	public List<PackageItem> getSaomiaoitemList() {
		return saomiaoitemList;
	}

	public void setSaomiaoitemList(List<PackageItem> saomiaoitemList) {
		this.saomiaoitemList = saomiaoitemList;
	}

	public Paijian() {
		itemList = new ArrayList<PackageItem>();
		itemDaiList = new ArrayList<PackageItem>();
		itemYiList = new ArrayList<PackageItem>();
		// The detail starts as an empty PackageItem instead of null, so it can be read before any
		// package is chosen.
		packageItem = new PackageItem();
		saomiaoitemList = new ArrayList<PackageItem>();
	}
}
