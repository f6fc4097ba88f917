package com.cyrorel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity_1_fenjianrenwu;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 已派件页：Paijian 的 itemYiList，点击查看签收情况。
 */
public class Fragment_paijian_HaveSorting extends Fragment {
	private List<PackageItem> packageItemlist = AppData.getInstance()
			.getPaijian().getItemYiList();
	/**
	 * The list is filled by a fetch thread of the host activity, so the rows show a copy that
	 * shuaxin takes on the main thread once a second while the page is resumed.
	 */
	private List<PackageItem> shown = new ArrayList<PackageItem>();
	private ArrayAdapter<String> adapter;
	private Handler handler = new Handler();
	private Runnable shuaxin = new Runnable() {
		public void run() {
			shown = new ArrayList<PackageItem>(packageItemlist);
			adapter.clear();
			for (PackageItem item : shown) {
				adapter.add(item.getTicketNo() + "  "
						+ item.getReceiverAddress().getDescription());// 单号 地址
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.activity_zhu1_yipaijian, null);
		ListView list = (ListView) view1.findViewById(R.id.zhu1_yipaijianlist);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_paijian,
				R.id.paijian_num);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppData.getInstance().getPaijian()
						.setPackageItem(shown.get(position));
				Intent intent = new Intent(getActivity(), ZhuActivity_1_fenjianrenwu.class);
				intent.putExtra("leixing", 1);
				startActivity(intent);
				getActivity().finish();
			}
		});
		return view1;
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(shuaxin);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(shuaxin);
	}
}
