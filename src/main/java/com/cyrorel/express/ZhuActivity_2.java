/*
 * Shows three fragments in a ViewPager, switched either by swiping or by three radio buttons whose
 * checked state and blue/white backgrounds follow the selected page. The pager is built from the
 * fragments list, which indata fills before the adapter is attached. Pages 1 and 2 each depend on
 * a package list in AppData's qujian object, fetched on a worker thread by GetGunPackageListCmd
 * with type 2 or 3. A fetch starts when that list is empty at creation or on page selection, or
 * when the launching intent's finshtype asks for it. Network errors reach the user as toasts
 * posted through handler.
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
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.fragment.Fragment_qujian_Havetake;
import com.cyrorel.fragment.Fragment_qujian_Piece;
import com.cyrorel.fragment.Fragment_qujian_qujian;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

public class ZhuActivity_2 extends FragmentActivity {

	private ViewPager zhu1_qujian_viewpage;
	private RadioButton zhu1_qujian_daiqujian, zhu1_qujian_yiqujian,
			zhu1_qujian_qujian;
	/**
	 * Position in this list is the page index (0, 1, 2) that the adapter, the page listener and
	 * the click handler all rely on.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Start page from the intent: 1, 2 and 3 map to pages 0, 1 and 2; any other value leaves the
	 * pager on its default page.
	 */
	private int item = 0;
	/**
	 * From the intent: 1 forces a reload of the type 2 list, 2 of the type 3 list, and other
	 * values force nothing.
	 */
	private int finshtype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_qujian);
		// Must run before setAdapter, because the adapter's getCount and getItem read the
		// fragments list.
		indata();

		zhu1_qujian_viewpage = (ViewPager) findViewById(R.id.zhu1_qujian_viewpage);

		zhu1_qujian_viewpage.setAdapter(new FragmentAdapter(
				getSupportFragmentManager()));
		zhu1_qujian_daiqujian = (RadioButton) findViewById(R.id.zhu1_qujian_daiqujian);
		zhu1_qujian_yiqujian = (RadioButton) findViewById(R.id.zhu1_qujian_yiqujian);
		zhu1_qujian_qujian = (RadioButton) findViewById(R.id.zhu1_qujian_qujian);

		// A list that is genuinely empty after a fetch stays empty, so it is fetched again each
		// time this check runs.
		if (AppData.getInstance().getQujian().getItemDaiList().size() == 0) {
			// 如果为零，则刷新
			qujianinit2();
		}
		// 已取
		if (AppData.getInstance().getQujian().getItemYiList().size() == 0) {
			// 如果为零，则刷新
			qujianinit3();
		}

		zhu1_qujian_viewpage
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// Keeps the buttons in step when the user swipes, and refetches the list
					// behind pages 1 and 2 if it is empty.
					@Override
					public void onPageSelected(int position) {
						switch (position) {
						case 0:
							setbackground(R.id.zhu1_qujian_qujian);
							zhu1_qujian_qujian.setChecked(true);
							break;
						case 1:
							setbackground(R.id.zhu1_qujian_daiqujian);
							zhu1_qujian_daiqujian.setChecked(true);
							// 待取件
							if (AppData.getInstance().getQujian()
									.getItemDaiList().size() == 0) {
								// 如果为零，则刷新
								qujianinit2();
							}
							break;
						case 2:
							setbackground(R.id.zhu1_qujian_yiqujian);
							zhu1_qujian_yiqujian.setChecked(true);
							// 已取
							if (AppData.getInstance().getQujian()
									.getItemYiList().size() == 0) {
								// 如果为零，则刷新
								qujianinit3();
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
		item = intent.getIntExtra("item", 0);
		finshtype = intent.getIntExtra("finshtype", 0);
		// The page listener is already attached here, so a page change made below goes through the
		// same highlighting and empty-list check.
		if (item == 1) {
			// 取件显示
			zhu1_qujian_viewpage.setCurrentItem(0);
		} else if (item == 2) {
			// 待取件显示
			zhu1_qujian_viewpage.setCurrentItem(1);
		} else if (item == 3) {
			// 已取件显示
			zhu1_qujian_viewpage.setCurrentItem(2);
		}

		// finshtype 1 reloads the first list and 2 reloads the second, even if the empty check
		// above already started a fetch; the fetch that ends last is the one kept.
		if (finshtype == 1) {
			qujianinit2();
		}
		if (finshtype == 2) {
			qujianinit3();
		}
	}

	private void indata() {
		Fragment_qujian_qujian fragment1 = new Fragment_qujian_qujian();
		Fragment_qujian_Piece fragment2 = new Fragment_qujian_Piece();
		Fragment_qujian_Havetake fragment3 = new Fragment_qujian_Havetake();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
	}

	/**
	 * Click handler for the three buttons: maps the clicked view's id to its page; an unknown id
	 * does nothing.
	 */
	public void qujianrenwu(View view) {
		switch (view.getId()) {
		case R.id.zhu1_qujian_qujian:
			setbackground(R.id.zhu1_qujian_qujian);
			zhu1_qujian_viewpage.setCurrentItem(0);
			break;
		case R.id.zhu1_qujian_daiqujian:
			setbackground(R.id.zhu1_qujian_daiqujian);
			zhu1_qujian_viewpage.setCurrentItem(1);
			break;
		case R.id.zhu1_qujian_yiqujian:
			setbackground(R.id.zhu1_qujian_yiqujian);
			zhu1_qujian_viewpage.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the prebuilt instances from fragments instead of creating new ones, so each page is
	 * always the same fragment object.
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

	/**
	 * Makes the button with the given id blue and the other two white; an id other than the three
	 * buttons changes nothing.
	 */
	public void setbackground(int i) {
		switch (i) {
		case R.id.zhu1_qujian_qujian:
			zhu1_qujian_qujian.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_qujian_daiqujian.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_qujian_yiqujian.setBackgroundResource(R.drawable.radiobutton_white);
			break;
		case R.id.zhu1_qujian_daiqujian:
			zhu1_qujian_daiqujian.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_qujian_yiqujian.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_qujian_qujian.setBackgroundResource(R.drawable.radiobutton_white);
			break;
		case R.id.zhu1_qujian_yiqujian:
			zhu1_qujian_yiqujian.setBackgroundResource(R.drawable.radiobutton_blue);
			zhu1_qujian_qujian.setBackgroundResource(R.drawable.radiobutton_white);
			zhu1_qujian_daiqujian.setBackgroundResource(R.drawable.radiobutton_white);
		}
	}

	// 待取件
	public void qujianinit2() {
		// Loads the list fetched with type 2 into getItemDaiList.
		Log.i("main", "待取件");
		// Cleared on the calling thread before the fetch starts; the command fills a list of its
		// own, which then replaces the shared one.
		AppData.getInstance().getQujian().getItemDaiList().clear();
		// The network call runs on a new thread so it does not block the main thread; each call
		// starts its own thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// The user is read when the thread runs, not when the method is called.
					GunUser gunUser = AppData.getInstance().getUser();
					List<PackageItem> list = new ArrayList<PackageItem>();
					GetGunPackageListCmd cmd2 = new GetGunPackageListCmd(
							gunUser,
							2,
							list);

					cmd2.execute();
					AppData.replaceList(AppData.getInstance().getQujian().getItemDaiList(), list);
				} catch (NetworkException e) {
					int errorCode = e.getErrorCode();
					e.printStackTrace();
					// Request-data, response-data and connection errors show the Error_lianjie
					// message; any other code shows Caozuo_s.
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
							|| errorCode == NetworkException.ERROR_RESPONSE_DATA
							|| errorCode == NetworkException.ERROR_CONNECTION) {
						// Toasts are posted to handler, which was created on the main thread,
						// because this code runs on the worker thread.
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										getString(R.string.Error_lianjie),
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										getString(R.string.Caozuo_s),
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

			}
		}).start();
	}

	// 已取件
	public void qujianinit3() {
		// Same flow as qujianinit2, but with type 3 and getItemYiList.
		Log.i("main", "已取件");
		AppData.getInstance().getQujian().getItemYiList().clear();

		new Thread(new Runnable() {

			@Override
			public void run() {

				try
				{

					GunUser gunUser = AppData.getInstance().getUser();

					List<PackageItem> list = new ArrayList<PackageItem>();
					GetGunPackageListCmd cmd3 = new GetGunPackageListCmd(
							gunUser,
							3,
							list);

					cmd3.execute();
					AppData.replaceList(AppData.getInstance().getQujian().getItemYiList(), list);
				} catch (NetworkException e) {
					int errorCode = e.getErrorCode();
					e.printStackTrace();
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
							|| errorCode == NetworkException.ERROR_RESPONSE_DATA
							|| errorCode == NetworkException.ERROR_CONNECTION) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										getString(R.string.Error_lianjie),
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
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
	 * Only post is used on this handler in this class, so handleMessage has nothing to do.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Back button handler; it behaves like the system back key.
	 */
	public void back(View view) {
		super.onBackPressed();
	}
}
