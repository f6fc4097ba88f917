/*
 * Sets up the shared package list for Paijian's itemDaiList with receiver addresses;
 * main1_paijiansaomiao starts a scan of type 2.
 */
package com.cyrorel.fragment;

import android.content.Intent;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.ZhuActivity_1_fenjianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

/**
 * 待派件页：Paijian 的 itemDaiList，点击进入派件任务。
 */
public class Fragment_paijian_Delivery extends PackageListFragment {
	public Fragment_paijian_Delivery() {
		super(false, AppData.getInstance().getPaijian().getItemDaiList(),
				R.layout.activity_zhu1_daipaijian, R.id.zhu1_daipaijianlist, R.id.main1_paijiansaomiao, 2);
	}

	@Override
	protected Intent open(PackageItem item) {
		// The tapped item is kept in Paijian for ZhuActivity_1_fenjianrenwu to read; xinxi 2 sets
		// this path apart from the sorting page, which passes 1.
		AppData.getInstance().getPaijian().setPackageItem(item);
		return new Intent(getActivity(), ZhuActivity_1_fenjianrenwu.class).putExtra("xinxi", 2);
	}
}
