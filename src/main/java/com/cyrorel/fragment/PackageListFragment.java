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
import com.cyrorel.express.ZhuActivity_1_saomiao;

import java.util.ArrayList;
import java.util.List;

/**
 * 派件、取件各页的包裹列表：显示一张共享列表，点击进入处理该状态的界面，扫描按钮进入扫描。
 */
public abstract class PackageListFragment extends Fragment {
	private List<PackageItem> packageItemlist;
	private int layout, listId, scanId, scanType;
	private boolean qujian;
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
				adapter.add(item.getTicketNo() + "  " + (qujian ? item.getSenderAddress()
						: item.getReceiverAddress()).getDescription());// 单号 地址
			}
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * scanId 0: the page has no scan button.
	 */
	protected PackageListFragment(boolean qujian, List<PackageItem> packageItemlist,
			int layout, int listId, int scanId, int scanType) {
		this.qujian = qujian;
		this.packageItemlist = packageItemlist;
		this.layout = layout;
		this.listId = listId;
		this.scanId = scanId;
		this.scanType = scanType;
	}

	/**
	 * Keeps the tapped package where the next screen reads it and returns the intent that opens
	 * that screen.
	 */
	protected abstract Intent open(PackageItem item);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(layout, null);
		ListView list = (ListView) view1.findViewById(listId);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_paijian,
				R.id.paijian_num);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(open(shown.get(position)));
				getActivity().finish();
			}
		});
		if (scanId != 0) {
			// 扫描
			view1.findViewById(scanId).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ZhuActivity_1_saomiao.class);
					intent.putExtra("type", scanType);
					startActivity(intent);
					getActivity().finish();
				}
			});
		}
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
