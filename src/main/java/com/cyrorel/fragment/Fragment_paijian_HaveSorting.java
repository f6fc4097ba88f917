/*
 * Shows Paijian's itemYiList with receiver addresses and no scan button, because scanId is 0.
 */
package com.cyrorel.fragment;

import android.content.Intent;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.ZhuActivity_1_fenjianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

/**
 * 已派件页：Paijian 的 itemYiList，点击查看签收情况。
 */
public class Fragment_paijian_HaveSorting extends PackageListFragment {
	public Fragment_paijian_HaveSorting() {
		super(false, AppData.getInstance().getPaijian().getItemYiList(),
				R.layout.activity_zhu1_yipaijian, R.id.zhu1_yipaijianlist, 0, 0);
	}

	@Override
	protected Intent open(PackageItem item) {
		// Opens the same screen as the sorting and delivery pages, but with leixing 1 in place of
		// a xinxi extra.
		AppData.getInstance().getPaijian().setPackageItem(item);
		return new Intent(getActivity(), ZhuActivity_1_fenjianrenwu.class).putExtra("leixing", 1);
	}
}
