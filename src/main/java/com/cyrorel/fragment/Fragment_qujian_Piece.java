/*
 * Shows Qujian's itemDaiList with sender addresses; zhi1_daiqujian_qujiansaomiao starts a scan of
 * type 3.
 */
package com.cyrorel.fragment;

import android.content.Intent;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.MainActivity_1_qujianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

/**
 * 待取件页：Qujian 的 itemDaiList，点击进入取件。
 */
public class Fragment_qujian_Piece extends PackageListFragment {
	public Fragment_qujian_Piece() {
		super(true, AppData.getInstance().getQujian().getItemDaiList(),
				R.layout.activity_zhu1_daiqujian, R.id.zhu1_daiqujian_list, R.id.zhi1_daiqujian_qujiansaomiao, 3);
	}

	@Override
	protected Intent open(PackageItem item) {
		// Stores the item in Qujian for MainActivity_1_qujianrenwu, which gets type 2 from this
		// page and 3 from the picked-up page.
		AppData.getInstance().getQujian().setPackageItem(item);
		return new Intent(getActivity(), MainActivity_1_qujianrenwu.class).putExtra("type", 2);
	}
}
