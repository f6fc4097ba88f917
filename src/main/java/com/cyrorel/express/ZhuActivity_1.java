/*
 * Shows a three-page pager of delivery fragments (sorting, pending and delivered), with three
 * radio buttons kept in step with the page, and loads the pending and delivered package lists held
 * in the AppData singleton. onCreate fills the fragment list before the adapter is set. It then
 * starts background loads for whichever shared list is empty, and reads the "item" and "finshtype"
 * intent extras to pick the start page and to force a reload. Each load clears its shared list on
 * the UI thread, fetches on a new thread through GetGunPackageListCmd, and passes the result to
 * AppData.replaceList; failures become toasts posted through handler. Leaving by back clears the
 * scanned list; the hardware back key also stops MqttService and clears its topic and listener
 * lists.
 */
package com.cyrorel.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.Network.MqttService;
import com.cyrorel.fragment.Fragment_paijian_Delivery;
import com.cyrorel.fragment.Fragment_paijian_HaveSorting;
import com.cyrorel.fragment.Fragment_paijian_Sorting;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

public class ZhuActivity_1 extends FragmentActivity {
	private ViewPager zhu1_viewpage;
	private RadioButton zhu1_fjqr, zhu1_dpj, zhu1_ypj;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Set from the "item" extra: 1, 2 and 3 select pages 0, 1 and 2; any other value leaves the
	 * pager where it is.
	 */
	private int item = 0;// 用于判断点击的是哪个按钮
	/**
	 * Set from the "finshtype" extra: 1 forces a reload of the pending list and 2 of the delivered
	 * list, even when that list already has items.
	 */
	private int finshtype = 0;// 判断使用哪个按钮刷新界面
	/**
	 * handleMessage does nothing; the handler is only used through post, so the worker threads can
	 * run their toasts on the thread that built the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_paijian);
		// Must run before setAdapter, because the adapter reads fragments for its count and pages;
		// the add order fixes page 0, 1 and 2.
		indata();
		zhu1_viewpage = (ViewPager) findViewById(R.id.zhu1_viewpage);
		zhu1_fjqr = (RadioButton) findViewById(R.id.zhu1_fjqr);
		zhu1_dpj = (RadioButton) findViewById(R.id.zhu1_dpj);
		zhu1_ypj = (RadioButton) findViewById(R.id.zhu1_ypj);
		zhu1_viewpage.setAdapter(new FragmentAdapter(
				getSupportFragmentManager()));
		// A load starts only for an empty list, so lists already held in AppData are reused when
		// the activity is opened again.
		if (AppData.getInstance().getPaijian().getItemDaiList().size() == 0) {
			paijianinit1();
		}
		if (AppData.getInstance().getPaijian().getItemYiList().size() == 0) {
			paijianinit2();
		}
		// Page 0 never triggers a reload. Pages 1 and 2 reload their own list, the pending and the
		// delivered one, only when it is empty.
		zhu1_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int id) {
				switch (id) {
				case 0:
					zhu1_fjqr.setChecked(true);
					zhu1_fjqr
							.setBackgroundResource(R.drawable.radiobutton_blue);
					zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_white);
					zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_white);
					break;
				case 1:
					zhu1_dpj.setChecked(true);
					zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_blue);
					zhu1_fjqr
							.setBackgroundResource(R.drawable.radiobutton_white);
					zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_white);
					if (AppData.getInstance().getPaijian().getItemDaiList()
							.size() == 0) {
						paijianinit1();

					}
					break;
				case 2:
					zhu1_ypj.setChecked(true);
					zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_blue);
					zhu1_fjqr
							.setBackgroundResource(R.drawable.radiobutton_white);
					zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_white);
					if (AppData.getInstance().getPaijian().getItemYiList()
							.size() == 0) {
						paijianinit2();

					}
					break;
				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		Intent intent = getIntent();
		// Example: item 3 gives setCurrentItem(2), and the page change reaches onPageSelected,
		// which styles the buttons and may start a delivered-list load.
		item = intent.getIntExtra("item", 0);
		finshtype = intent.getIntExtra("finshtype", 0);
		if (item == 1) {
			zhu1_viewpage.setCurrentItem(0);
		} else if (item == 2) {
			zhu1_viewpage.setCurrentItem(1);
		} else if (item == 3) {
			zhu1_viewpage.setCurrentItem(2);
		}
		// Runs after the empty-list checks above, so the same list can be cleared and loaded
		// twice.
		if (finshtype == 1) {
			paijianinit1();
		}
		if (finshtype == 2) {
			paijianinit2();
		}

	}

	/**
	 * Each call appends three new fragments, so it is meant to run once per activity instance.
	 */
	private void indata() {
		Fragment_paijian_Sorting fsort = new Fragment_paijian_Sorting();
		Fragment_paijian_Delivery fdeli = new Fragment_paijian_Delivery();
		Fragment_paijian_HaveSorting fisort = new Fragment_paijian_HaveSorting();
		fragments.add(fsort);
		fragments.add(fdeli);
		fragments.add(fisort);
	}

	// 分件任务的点击事件
	public void fenjianrenwu(View v) {
		// Unlike onPageSelected this does not call setChecked, and the zhu2_back case leaves
		// without clearing the scanned list as back does.
		switch (v.getId()) {
		case R.id.zhu1_fjqr:
			zhu1_viewpage.setCurrentItem(0);
			zhu1_fjqr.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_white);
			break;
		case R.id.zhu1_dpj:
			zhu1_viewpage.setCurrentItem(1);
			zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_fjqr.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_white);
			break;
		case R.id.zhu1_ypj:
			zhu1_viewpage.setCurrentItem(2);
			zhu1_ypj.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_fjqr.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_dpj.setBackgroundResource(R.drawable.radiobutton_white);
			break;
		case R.id.zhu2_back:
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Hands out the same fragment instances held in fragments, indexed by page position.
	 */
	class FragmentAdapter extends FragmentStatePagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	// fragment加载待派件
	private void paijianinit1() {
		// Cleared on the UI thread before the thread starts. The command fills a list of its own,
		// which then replaces the shared one. paijianinit2 differs only in the code 6 and the
		// delivered list.
		AppData.getInstance().getPaijian().getItemDaiList().clear();
		Log.i("main", "待派件");
		// The network call runs off the UI thread; code 5 asks GetGunPackageListCmd to fill the
		// local list.
		new Thread(new Runnable() {
			@Override
			public void run() {

				GunUser gunUser = AppData.getInstance().getUser();
				try {
					List<PackageItem> list = new ArrayList<PackageItem>();
					GetGunPackageListCmd cmd = new GetGunPackageListCmd(
							gunUser, 5, list);
					cmd.execute();
					// Reached only if execute did not throw; on a NetworkException the shared list
					// stays empty after the clear above.
					AppData.replaceList(AppData.getInstance().getPaijian().getItemDaiList(), list);
				} catch (NetworkException e) {
					int errorCode = e.getErrorCode();
					e.printStackTrace();
					// The three request, response and connection codes give the connection-error
					// toast; any other code gives the Caozuo_s toast.
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
							|| errorCode == NetworkException.ERROR_RESPONSE_DATA
							|| errorCode == NetworkException.ERROR_CONNECTION) {
						// A Toast must be shown from the main thread, so the worker posts it
						// through handler instead of calling it directly.
						handler.post(new Runnable() {// 子线程提交到主线程执行任务

									@Override
									public void run() {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();

									}
								});
					} else {
						handler.post(new Runnable() {// 子线程提交到主线程执行任务

									@Override
									public void run() {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();

									}
								});
					}
				}
			}
		}).start();
	}

	// fragment加载已派件
	private void paijianinit2() {
		AppData.getInstance().getPaijian().getItemYiList().clear();
		Log.i("main", "已派件");

		new Thread(new Runnable() {
			@Override
			public void run() {
				GunUser gunUser = AppData.getInstance().getUser();
				try {
					List<PackageItem> list = new ArrayList<PackageItem>();
					GetGunPackageListCmd cmd = new GetGunPackageListCmd(
							gunUser, 6, list);
					cmd.execute();
					// Reached only on success; a failure leaves the delivered list empty until the
					// next load.
					AppData.replaceList(AppData.getInstance().getPaijian().getItemYiList(), list);

				} catch (NetworkException e) {
					int errorCode = e.getErrorCode();
					e.printStackTrace();
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
							|| errorCode == NetworkException.ERROR_RESPONSE_DATA
							|| errorCode == NetworkException.ERROR_CONNECTION) {
						handler.post(new Runnable() {// 子线程提交到主线程执行任务

									@Override
									public void run() {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();

									}
								});
					} else {
						handler.post(new Runnable() {// 子线程提交到主线程执行任务

									@Override
									public void run() {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
					}
				}
			}
		}).start();
	}

	// 返回上一界面
	public void back(View v) {
		// The scanned list is cleared before going back, so scans are not carried over into
		// another screen.
		AppData.getInstance().getPaijian().getSaomiaoitemList().clear();
		super.onBackPressed();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down acts; held-key repeats fall through. The method returns false in
		// every case, so the key is never reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AppData.getInstance().getPaijian().getSaomiaoitemList().clear();
			super.onBackPressed();
			// The MQTT stop and the clearing of its topic and listener lists happen only on the
			// hardware key, not in back.
			MqttService.actionStop(ZhuActivity_1.this);
			MqttService.getTopicList().clear();
			MqttService.getNotifyListeners().clear();
			
		}
		return false;
	}

}
