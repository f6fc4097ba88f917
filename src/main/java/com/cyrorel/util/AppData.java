/*
 * Keeps one shared store of app state: the user, the delivery and pickup task holders, the
 * province, company and delta lists, the network flag and a selection map. getInstance creates the
 * instance on its first call. The private constructor gives every field a starting value, so the
 * getters return empty objects rather than null until a setter puts in something else. replaceList
 * swaps the contents of a shared list on the main thread.
 */
package com.cyrorel.util;

import android.os.Handler;
import android.os.Looper;

import com.cyrorel.Entity.Province;
import com.cyrorel.Entity.World.Delta;
import com.cyrorel.Model.Basic.ExpressCompany;
import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppData {
	public static final String MESSAGE_RECEIVER = "com.cyrorel.massage";
	private static AppData theInstance;

	/**
	 * Puts a fetched list in place of a shared one, whole and on the main thread, so two fetches
	 * of one list that overlap leave each package in it once, and the pages never read it half
	 * filled.
	 */
	public static void replaceList(final List<PackageItem> shared, final List<PackageItem> fetched) {
		// The copy runs later on the main looper, so the caller must not change fetched after the
		// call. Clearing and refilling in one task keeps a main-thread reader from seeing the list
		// between the two steps.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The list object is kept and only its contents are swapped, so anyone holding it,
				// such as the pickup fragment's packageItemlist, sees the new rows.
				shared.clear();
				shared.addAll(fetched);
			}
		});
	}

	public void setQujian(Qujian qujian) {
		this.qujian = qujian;
	}

	public List<Delta> getDeltasList() {
		return deltasList;
	}

	public void setDeltasList(List<Delta> deltasList) {
		this.deltasList = deltasList;
	}

	public int getNetwork() {
		return network;
	}

	public void setNetwork(int network) {
		this.network = network;
	}

	public ExpressCompany getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(ExpressCompany expressCompany) {
		this.expressCompany = expressCompany;
	}

	private int network;// ====0网络离线；===1有网络

	private ExpressCompany expressCompany;

	private List<Delta> deltasList;

	private int getMessage = 0;

	public int getGetMessage() {
		return getMessage;
	}

	public void setGetMessage(int getMessage) {
		this.getMessage = getMessage;
	}

	private List<Province> provinceList;

	public void setProvinceList(List<Province> provinceList) {
		this.provinceList = provinceList;
	}

	private GunUser user;// === 用户信息
	private Paijian paijian;

	private List<ExpressCompany> expressCompanies;

	public static AppData getInstance() {
		if (theInstance == null) {
			theInstance = new AppData();
		}
		return theInstance;
	}

	private AppData() {
		user = new GunUser();
		paijian = new Paijian();
		qujian = new Qujian();
		provinceList = new ArrayList<Province>();
		deltasList = new ArrayList<Delta>();
		expressCompanies = new ArrayList<ExpressCompany>();// =====快递公司信息
		expressCompany = new ExpressCompany();// ====派件需要的快递公司信息
		network = 0;// ====默认为离线
	}

	/**
	 * This map is public and also returned by its getter, so every caller shares and changes the
	 * same map, keyed by Integer.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public List<Province> getProvinceList() {
		return provinceList;
	}

	public List<ExpressCompany> getexpressCompanies() {
		return expressCompanies;
	}

	public GunUser getUser() {
		return user;
	}

	public void setUser(GunUser user) {
		this.user = user;
	}

	public Paijian getPaijian() {
		return paijian;
	}

	private Qujian qujian;

	public Qujian getQujian() {
		return qujian;
	}
}
