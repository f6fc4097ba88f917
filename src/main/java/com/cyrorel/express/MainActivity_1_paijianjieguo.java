/*
 * Records the result for one package item. The "type" extra selects one of two sets of five radio
 * labels, and the item is taken from AppData's paijian state. open turns the checked radio into a
 * signee type code, 0 to 4 for type 1 and 5 to 9 for type 2, then starts the matching send on a
 * worker thread. After a successful send, both paths remove the item from getItemDaiList; the type
 * 1 path also puts it first in getItemYiList. Both then reopen ZhuActivity_1 with item 2 and
 * finshtype 2, while back and the back key reopen it with item only.
 */
package com.cyrorel.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.Network.Command.SendPackageCmd;
import com.cyrorel.Network.NetworkSettings;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class MainActivity_1_paijianjieguo extends Activity {
	/**
	 * Read from AppData in onCreate, given its signee type by open, and sent by SendPackageCmd.
	 */
	private PackageItem item;
	private RadioButton paijianjieguo1, paijianjieguo2, paijianjieguo3,
			paijianjieguo4, paijianjieguo5;
	private TextView paijian_return_text, paijiaintishi;
	/**
	 * Intent extra: 1 or 2 selects the label set and code range, and 0 is used when the extra is
	 * absent.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_paijianjieguo);
		paijian_return_text = (TextView) findViewById(R.id.paijian_return_text);
		paijiaintishi = (TextView) findViewById(R.id.paijiaintishi);
		paijianjieguo1 = (RadioButton) findViewById(R.id.paijianjieguo1);
		paijianjieguo2 = (RadioButton) findViewById(R.id.paijianjieguo2);
		paijianjieguo3 = (RadioButton) findViewById(R.id.paijianjieguo3);
		paijianjieguo4 = (RadioButton) findViewById(R.id.paijianjieguo4);
		paijianjieguo5 = (RadioButton) findViewById(R.id.paijianjieguo5);
		type = getIntent().getIntExtra("type", 0);
		item = AppData.getInstance().getPaijian().getPackageItem();
		if (type == 1) {
			paijiaintishi.setText(R.string.Paijianjieguo_c);
			// The first option starts checked, so open has a selection by default.
			paijianjieguo1.setChecked(true);
			paijianjieguo1.setText(R.string.Paijianjieguo_1c);
			paijianjieguo2.setText(R.string.Paijianjieguo_2c);
			paijianjieguo3.setText(R.string.Paijianjieguo_3c);
			paijianjieguo4.setText(R.string.Paijianjieguo_4c);
			paijianjieguo5.setText(R.string.Paijianjieguo_5c);
			paijian_return_text.setText(R.string.Paijianjieguo_c);
		} else if (type == 2) {
			paijiaintishi.setText(R.string.Paijianjieguo_s);
			paijian_return_text.setText(R.string.Paijianjieguo_s);
			paijianjieguo1.setChecked(true);
			paijianjieguo1.setText(R.string.Paijianjieguo_1s);
			paijianjieguo2.setText(R.string.Paijianjieguo_2s);
			paijianjieguo3.setText(R.string.Paijianjieguo_3s);
			paijianjieguo4.setText(R.string.Paijianjieguo_4s);
			paijianjieguo5.setText(R.string.Paijianjieguo_5s);
		} else {
			Toast.makeText(getApplicationContext(), R.string.Error,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Every checked button overwrites the code, so the last checked one in this order wins. For
	 * example, with buttons 2 and 4 checked in type 1, the code ends as 3.
	 */
	public void open(View view) {
		if (type == 1) {
			if (paijianjieguo1.isChecked()) {
				item.setSigneeType(0);
			}
			if (paijianjieguo2.isChecked()) {
				item.setSigneeType(1);
			}
			if (paijianjieguo3.isChecked()) {
				item.setSigneeType(2);
			}
			if (paijianjieguo4.isChecked()) {
				item.setSigneeType(3);
			}
			if (paijianjieguo5.isChecked()) {
				item.setSigneeType(4);
			}
			Paijianchenggon();
		} else if (type == 2) {
			if (paijianjieguo1.isChecked()) {
				item.setSigneeType(5);
			}
			if (paijianjieguo2.isChecked()) {
				item.setSigneeType(6);
			}
			if (paijianjieguo3.isChecked()) {
				item.setSigneeType(7);
			}
			if (paijianjieguo4.isChecked()) {
				item.setSigneeType(8);
			}
			if (paijianjieguo5.isChecked()) {
				item.setSigneeType(9);
			}
			Paijianshibai();
		} else {
			// open is called from a click, so this runs at once on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
							getString(R.string.Caozuo_s), Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	/**
	 * Sends the item together with NetworkSettings.ACTION_YES, 0 and an empty string, then updates
	 * the two AppData lists and returns to ZhuActivity_1.
	 */
	private void Paijianchenggon() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SendPackageCmd sendPackageCmd = new SendPackageCmd(item,
						AppData.getInstance().getUser(),
						NetworkSettings.ACTION_YES, 0, "");
				try {
					sendPackageCmd.execute();
					// The list is copied, cleared and refilled so the item lands in front. For
					// example, [A, B] becomes [item, A, B].
					List<PackageItem> list = new ArrayList<PackageItem>();
					list.add(item);
					for (int i = 0; i < AppData.getInstance().getPaijian()
							.getItemYiList().size(); i++) {
						list.add(AppData.getInstance().getPaijian()
								.getItemYiList().get(i));
					}
					AppData.getInstance().getPaijian().getItemYiList().clear();
					for (int j = 0; j < list.size(); j++) {
						AppData.getInstance().getPaijian().getItemYiList()
								.add(list.get(j));
					}
					// remove uses PackageItem equality; if no entry matches, the list is
					// unchanged.
					AppData.getInstance().getPaijian().getItemDaiList()
							.remove(item);
					Intent intent = new Intent(getApplicationContext(),
							ZhuActivity_1.class);
					intent.putExtra("item", 2);
					// Both send paths pass these same extras; back and the back key pass only
					// item.
					intent.putExtra("finshtype", 2);
					startActivity(intent);
					finish();
				} catch (NetworkException e) {
					e.printStackTrace();
					int code = e.getErrorCode();
					// Request, response and connection errors show the connection toast, and other
					// codes show the generic failure toast. The item stays in both lists as it
					// was.
					if (code == NetworkException.ERROR_REQUEST_DATA
							|| code == NetworkException.ERROR_RESPONSE_DATA
							|| code == NetworkException.ERROR_CONNECTION) {
						MainActivity_1_paijianjieguo.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(
												getApplication(),
												getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();
									}
								});
					} else {
						MainActivity_1_paijianjieguo.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(
												getApplication(),
												getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
					}
				}
			}
		}).start();
	}

	/**
	 * Uses the SendPackageCmd constructor without the ACTION_YES argument. On success it only
	 * removes the item from getItemDaiList and leaves getItemYiList untouched.
	 */
	private void Paijianshibai() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The signee code set in open, 5 to 9, travels inside item.
				SendPackageCmd sendPackageCmd = new SendPackageCmd(item,
						AppData.getInstance().getUser(), 0, "");
				try {
					sendPackageCmd.execute();
					AppData.getInstance().getPaijian().getItemDaiList().remove(item);
					Intent intent = new Intent(getApplicationContext(),
							ZhuActivity_1.class);
					intent.putExtra("item", 2);
					intent.putExtra("finshtype", 2);
					startActivity(intent);
					finish();
				} catch (NetworkException e) {
					e.printStackTrace();
					int code = e.getErrorCode();
					if (code == NetworkException.ERROR_REQUEST_DATA
							|| code == NetworkException.ERROR_RESPONSE_DATA
							|| code == NetworkException.ERROR_CONNECTION) {
						MainActivity_1_paijianjieguo.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(
												getApplication(),
												getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();
									}
								});
					} else {
						MainActivity_1_paijianjieguo.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(
												getApplication(),
												getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
					}
				}
			}
		}).start();
	}

	/**
	 * Returns without sending anything; the item's signee type may already have been changed by
	 * open.
	 */
	public void back(View view) {
		Intent intent = new Intent(getApplicationContext(), ZhuActivity_1.class);
		intent.putExtra("item", 2);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeats are ignored, so holding back opens ZhuActivity_1 only once. false is
		// returned for every key, marking the event as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按下的如果是BACK，同时没有重复
			Intent intent = new Intent(getApplicationContext(),
					ZhuActivity_1.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			finish();
		}
		return false;

	}
}
