/*
 * Shows Qujian's itemYiList; qujian true makes rows show the sender address, and scanId 0 leaves
 * out the scan button.
 */
package com.cyrorel.fragment;

import android.content.Intent;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.MainActivity_1_qujianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

/**
 * 已取件页：Qujian 的 itemYiList，点击只读查看。
 */
public class Fragment_qujian_Havetake extends PackageListFragment {
	public Fragment_qujian_Havetake() {
		super(true, AppData.getInstance().getQujian().getItemYiList(),
				R.layout.activity_zhu1_yiqujian, R.id.zhu1_yiqujian_list, 0, 0);
	}

	@Override
	protected Intent open(PackageItem item) {
		// The item is stored in Qujian, and type 3 opens MainActivity_1_qujianrenwu for viewing
		// only.
		AppData.getInstance().getQujian().setPackageItem(item);
		return new Intent(getActivity(), MainActivity_1_qujianrenwu.class).putExtra("type", 3);
	}
}
