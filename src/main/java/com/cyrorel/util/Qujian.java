/*
 * Holds the pickup side of the shared state: the pending pickup list that Fragment_qujian_qujian
 * shows, the own pending list, today's picked-up list and the package chosen by tapping a row
 * there. Every field starts as an empty object. Each setter swaps the object, but the fragment
 * keeps the list it read when it was built and does not see the new one.
 */
package com.cyrorel.util;

import com.cyrorel.Model.Basic.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class Qujian {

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

	private List<PackageItem> itemList;// ===待取列表
	private List<PackageItem> itemDaiList;// === 我的待取列表
	private List<PackageItem> itemYiList;// ====我的今日已取列表
	private PackageItem packageItem;// ===包裹详情

	public Qujian() {
		itemList = new ArrayList<PackageItem>();
		itemDaiList = new ArrayList<PackageItem>();
		itemYiList = new ArrayList<PackageItem>();
		packageItem = new PackageItem();

	}
}
