/*
 * Shows Paijian's itemList with receiver addresses; the main1_paijiansaomiao button starts a scan
 * of type 1.
 */
package com.cyrorel.fragment;

import android.content.Intent;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.ZhuActivity_1_fenjianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

/**
 * 分件页：待分件列表（Paijian 的 itemList），点击进入分件任务。
 */
public class Fragment_paijian_Sorting extends PackageListFragment {
	public Fragment_paijian_Sorting() {
		super(false, AppData.getInstance().getPaijian().getItemList(),
				R.layout.activity_zhu1_fjqueren, R.id.zhu1_fenjianquerenlist, R.id.main1_paijiansaomiao, 1);
	}

	@Override
	protected Intent open(PackageItem item) {
		// The item goes into Paijian before the start so ZhuActivity_1_fenjianrenwu can read it;
		// xinxi 1 marks the sorting path.
		AppData.getInstance().getPaijian().setPackageItem(item);
		return new Intent(getActivity(), ZhuActivity_1_fenjianrenwu.class).putExtra("xinxi", 1);
	}
}
