/*
 * Shows the pickup tasks from the shared AppData singleton as a list, with a count line above it.
 * The rows come straight from the Qujian item list. Whoever fills that list changes it in place
 * and then sends any message to the handler, which redraws the count and rows. Tapping a row
 * stores that package in Qujian, opens the pickup task screen with type 1 and finishes the hosting
 * activity.
 */
package com.cyrorel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.MainActivity_1_qujianrenwu;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

import java.util.List;

public class Fragment_qujian_qujian extends Fragment {
	private TextView qujian_weiqujiantext;
	private ListView zhu1_qujianrenwu_list;// 取件列表的listview
	/**
	 * This list is read once, when the fragment is built, and is the same object Qujian holds. If
	 * Qujian later gets a new list through setItemList, this fragment keeps showing the old one.
	 */
	private List<PackageItem> packageItemlist = AppData.getInstance()
			.getQujian().getItemList();
	private ProgressDialog QDialog;// 加载提示
	private PieceAdapter pieceAdapter = new PieceAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.activity_zhu1_qujianrenwu, null);
		zhu1_qujianrenwu_list = (ListView) view1
				.findViewById(R.id.zhu1_qujianrenwu_list);
		zhu1_qujianrenwu_list.setDivider(null);

		qujian_weiqujiantext = (TextView) view1
				.findViewById(R.id.qujian_weiqujiantext);

		// The count is written when the view is created, and again by the handler with the rows.
		qujian_weiqujiantext.setText(getString(R.string.Qujianrenwu_renwu)
				+ packageItemlist.size());
		// The back key cannot close this spinner; handleMessage is where it is dismissed.
		QDialog = new ProgressDialog(getActivity());
		QDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		QDialog.setMessage(getString(R.string.Getdata));
		QDialog.setIndeterminate(false);
		QDialog.setCancelable(false);

		zhu1_qujianrenwu_list.setAdapter(pieceAdapter);

		zhu1_qujianrenwu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The tapped package is stored in Qujian before the new screen starts. Position
				// indexes packageItemlist directly, matching getView, which draws row n from
				// element n.
				AppData.getInstance().getQujian()
						.setPackageItem(packageItemlist.get(position));
				Intent intent = new Intent(getActivity(),
						MainActivity_1_qujianrenwu.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				getActivity().finish();
			}
		});

		return view1;
	}

	/**
	 * On any message, hides the loading dialog and redraws the count and rows from packageItemlist.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			QDialog.dismiss();
			qujian_weiqujiantext.setText(getString(R.string.Qujianrenwu_renwu)
					+ packageItemlist.size());
			pieceAdapter.notifyDataSetChanged();

		}

	};

	class PieceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return packageItemlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the package; rows are looked up in packageItemlist
			// by index instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row and its two text views are inflated and looked up only when no old view is
			// passed in; otherwise the holder stored as its tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_daiqujian, null);
				holder.daiqujian_dizhi = (TextView) convertView
						.findViewById(R.id.daiqujian_dizhi);
				holder.daiqujain_shijian = (TextView) convertView
						.findViewById(R.id.daiqujain_shijian);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.daiqujian_dizhi.setText(packageItemlist.get(position)
					.getTicketNo());// 单号
			// The expected time code picks the label: 0 gives TimeType_1, 1 gives TimeType_2 and 2
			// gives TimeType_3. Any other value, such as 5 or -1, falls back to TimeType_1.
			if (packageItemlist.get(position).getExpectingTime() == 0) {
				holder.daiqujain_shijian.setText(getString(R.string.TimeType_1));// 期望时间
			} else if (packageItemlist.get(position).getExpectingTime() == 1) {
				holder.daiqujain_shijian.setText(getString(R.string.TimeType_2));// 期望时间
			} else if (packageItemlist.get(position).getExpectingTime() == 2) {
				holder.daiqujain_shijian.setText(getString(R.string.TimeType_3));// 期望时间
			} else {
				holder.daiqujain_shijian.setText(getString(R.string.TimeType_1));// 期望时间
			}
			return convertView;
		}

	}

	/**
	 * Keeps the two text views of one row, so they are found once per inflated row and not on
	 * every redraw.
	 */
	class ViewHolder {
		public TextView daiqujian_dizhi;
		public TextView daiqujain_shijian;
	}
}
