/*
 * Lists the scanned packages from AppData and confirms them one by one. quedin shows a spinner and
 * then, on a worker thread, runs ConfirmSendPackageCmd for each item from last to first. Each
 * success adds the item to the pending list and removes it from the item and scanned lists. When
 * the loop ends, handler hides the spinner and redraws, and if the scanned list is empty
 * ZhuActivity_1 opens on its pending page. The back button and back key both clear the scanned
 * list and reopen ZhuActivity_1 on its first page.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.ConfirmSendPackageCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.util.AppData;

import java.util.List;

public class ZhuActivity_1_fenjianmingxi extends Activity {
	private ListView zhu1_fenjianquerenlist;
	private ProgressDialog m_pDialog;
	/**
	 * Read once when the activity is constructed; the adapter and the confirm loop both use this
	 * reference.
	 */
	private List<PackageItem> packageItemlist = AppData.getInstance()
			.getPaijian().getSaomiaoitemList();
	/**
	 * Any message dismisses the progress dialog and redraws the list from what is left in it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			m_pDialog.dismiss();
			((BaseAdapter) zhu1_fenjianquerenlist.getAdapter()).notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_fjmingxi);
		zhu1_fenjianquerenlist = (ListView) findViewById(R.id.zhu1_fenjianquerensaomiaolist);
		zhu1_fenjianquerenlist.setDivider(null);
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(getString(R.string.Getdata));
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);
		// The adapter reads packageItemlist on each layout, so changes show after
		// notifyDataSetChanged.
		zhu1_fenjianquerenlist.setAdapter(new SortingAdapter());

	}

	// 分件确认代码
	public void zhu1_fenjianmingxi_queren(View v) {
		quedin();
	}

	// 返回分件确认界面
	public void back(View v) {
		// 清空值
		AppData.getInstance().getPaijian().getSaomiaoitemList().clear();
		Intent intent = new Intent(this, ZhuActivity_1.class);
		// "item" 1 makes ZhuActivity_1 select page 0.
		intent.putExtra("item", 1);
		startActivity(intent);
		finish();
	}

	// 物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down acts, and false is returned in every case; here the scanned list
		// is cleared after finish rather than before.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, ZhuActivity_1.class);
			intent.putExtra("item", 1);
			startActivity(intent);
			finish();
			AppData.getInstance().getPaijian().getSaomiaoitemList().clear();
		}
		return false;
	}

	// 点击确定
	public void quedin() {
		// 加载动画
		m_pDialog.show();
		
		// The selection set is cleared before any confirm is sent.
		AppData.getInstance().getIsSelected().clear();
		new Thread(new Runnable() {
			public void run() {
				// When packageItemlist is the scanned list, going from the end means removing item
				// i never shifts an index the loop still has to visit.
				for (int i = packageItemlist.size()-1; i >= 0; i--) {
					ConfirmSendPackageCmd csp = new ConfirmSendPackageCmd(
							packageItemlist.get(i), AppData.getInstance().getUser());

					try {
						csp.execute();

						// These moves happen only after execute succeeds, so a failed item stays
						// in the scanned list and can be confirmed again.
						AppData.getInstance().getPaijian().getItemDaiList()
								.add(packageItemlist.get(i));
						AppData.getInstance().getPaijian().getItemList()
								.remove(packageItemlist.get(i));
						AppData.getInstance().getPaijian().getSaomiaoitemList()
								.remove(packageItemlist.get(i));
						

					} catch (NetworkException e) {
						e.printStackTrace();
						int errorCode = e.getErrorCode();
						// Same split as the loaders: request, response or connection codes show
						// the connection-error toast, and others show Caozuo_s.
						if (errorCode == NetworkException.ERROR_REQUEST_DATA
								|| errorCode == NetworkException.ERROR_RESPONSE_DATA
								|| errorCode == NetworkException.ERROR_CONNECTION) {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(
											getApplication(),
											getString(R.string.Error_lianjie),
											Toast.LENGTH_SHORT).show();

								}
							});
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplication(),
											getString(R.string.Caozuo_s),
											Toast.LENGTH_SHORT).show();

								}
							});
						}
					}
				}
				// The dialog goes once the loop is done; only when every item was confirmed does it
				// open ZhuActivity_1 on page 1 (item 2).
				handler.sendEmptyMessage(0);
				// Example: three items, one fails; two are moved, one remains, so the activity
				// stays open and shows that item.
				if (AppData.getInstance().getPaijian().getSaomiaoitemList().size() == 0) {
					Intent intent = new Intent(ZhuActivity_1_fenjianmingxi.this,
							ZhuActivity_1.class);
					intent.putExtra("item", 2);
					startActivity(intent);
					finish();
				}
			}
		}).start();

	}

	class SortingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return packageItemlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the PackageItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its ViewHolder in the tag, so the lookup by id runs only when a
			// new row is inflated.
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.activity_zhu1_fenjianqueren_item, null);
				vh.paijian_item_diqu = (TextView) convertView
						.findViewById(R.id.daipaijian_item);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.paijian_item_diqu.setText(packageItemlist.get(position).getTicketNo());
			return convertView;
		}

	}

	class ViewHolder {
		public TextView paijian_item_diqu;
	}
}
