/*
 * Runs the business home page. Some tiles open another screen directly. Others show a progress
 * dialog, clear a shared package list in AppData on the UI thread, and run a GetGunPackageListCmd
 * on a new thread with that list. When the command returns, the worker opens the matching screen
 * and sends an empty message to handler, which dismisses the dialog. On a NetworkException the
 * worker dismisses the dialog and posts a toast chosen by the error code. A receiver exists only
 * while the view does, and it counts broadcasts on the pickup badge.
 */
package com.cyrorel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity_1;
import com.cyrorel.express.ZhuActivity_2;
import com.cyrorel.express.ZhuActivity_3_kehuzhangdan;
import com.cyrorel.express.ZhuActivity_6_youhuihuodong;
import com.cyrorel.express.ZhuActivity_7_jiageguanli;
import com.cyrorel.express.ZhuActivity_8_gonju;
import com.cyrorel.util.AppData;

/**
 * ValidFragment is suppressed for the constructor with arguments; the public no-argument one is
 * the one the system uses when it rebuilds the page.
 */
@SuppressLint("ValidFragment")
public class Fragment1_Business extends Fragment{
	private LinearLayout zhu1_sousuoanniu;
	private LinearLayout zhu1_paijian;
	private LinearLayout zhu1_qujian;
	private LinearLayout zhu1_zhangdan;
	private LinearLayout zhu1_youhui;
	private LinearLayout zhu1_guanli;
	private LinearLayout zhu1_gonju;
	private Button qujian_message;
	private Button paijian_message;
	/**
	 * The inflated root: every findViewById lookup runs on it, and onCreateView returns it.
	 */
	private View  view1;
	private Context context;
	/**
	 * viewPager and context are set only by the two-argument constructor, so they stay null when
	 * the framework builds the page with the no-argument one.
	 */
	private ViewPager viewPager;
	/**
	 * Created in onCreateView and unregistered in onDestroyView, so each view lifetime has exactly
	 * one registered receiver.
	 */
	private MyBroadcast broadcastReceiver = null;
	/**
	 * A fetching tile shows this dialog before its worker starts. The worker dismisses it through
	 * handler whether execute succeeds or throws NetworkException.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * messages and posts from the worker threads run there. Any message, whatever its what value,
	 * dismisses the dialog.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			m_pDialog.dismiss();
		}	
	};
	/**
	 * The framework uses this constructor when it recreates the fragment, and then viewPager and
	 * context remain null.
	 */
	public Fragment1_Business(){
		super();
	}
	@SuppressLint("ValidFragment")
	public Fragment1_Business(ViewPager viewPager,Context context){
		super();
		this.viewPager = viewPager;
		this.context = context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the view comes back unattached and the fragment manager
		// adds it to the container.
		view1 = inflater.inflate(R.layout.activity_zhu1, null);
		zhu1_sousuoanniu = (LinearLayout)view1.findViewById(R.id.zhu1_sousuoanniu);
		zhu1_paijian = (LinearLayout)view1.findViewById(R.id.zhu1_paijian);
		zhu1_qujian = (LinearLayout)view1.findViewById(R.id.zhu1_qujian);
		zhu1_zhangdan = (LinearLayout)view1.findViewById(R.id.zhu1_zhangdan);
		zhu1_youhui = (LinearLayout)view1.findViewById(R.id.zhu1_youhui);
		zhu1_guanli = (LinearLayout)view1.findViewById(R.id.zhu1_guanli);
		zhu1_gonju  = (LinearLayout)view1.findViewById(R.id.zhu1_gonju);
		qujian_message = (Button)view1.findViewById(R.id.qujian_message);
		paijian_message = (Button)view1.findViewById(R.id.paijian_message);
		
		/*动态注册广播接收者*/
		broadcastReceiver = new MyBroadcast(); 
		// Every broadcast with action AppData.MESSAGE_RECEIVER adds one to the pickup badge counter.
		IntentFilter filter = new IntentFilter(AppData.MESSAGE_RECEIVER);  
		// The receiver is registered on the host activity, so onDestroyView must unregister it
		// from that same activity.
		getActivity().registerReceiver(broadcastReceiver, filter); 
		
		// A new dialog is built each time the view is created, tied to the activity current at
		// that moment.
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(getString(R.string.Getdata));
		m_pDialog.setIndeterminate(false);
		zhu1_sousuoanniu.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		});
		zhu1_paijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Showing the dialog before paijianinit starts its thread makes it cover the whole
				// request. Only the worker's message to handler hides it again.
				m_pDialog.show();
				paijianinit();
			}
		});
		zhu1_qujian.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The badge is hidden as soon as the fetch starts, whatever its outcome. Its text
				// keeps the old count, so hiding it at 3 and then receiving one broadcast shows 4.
				m_pDialog.show();
				qujianinit();
				//隐藏新消息提示
				qujian_message.setVisibility(View.GONE);
			}
		});
		zhu1_zhangdan.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				m_pDialog.show();
				// This tile fetches the code 3 list into the pickup Yi list, then opens
				// ZhuActivity_3_kehuzhangdan.
				yundanxinxi();
			}
		});
		// This tile and the two after it open their screens directly, with no fetch and no
		// progress dialog.
		zhu1_youhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//打开优惠活动界面
				Intent intent = new Intent(getActivity(),ZhuActivity_6_youhuihuodong.class);
				startActivity(intent);
			}
		});
		zhu1_guanli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ZhuActivity_7_jiageguanli.class);
				startActivity(intent);
			}
		});
		zhu1_gonju.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ZhuActivity_8_gonju.class);
				startActivity(intent);
			}
		});
		return view1;
	}
	@Override
	public void onDestroyView() {
		// Unregistering here matches the registration in onCreateView. A view created again
		// registers a new receiver, so the old one must be gone first or two receivers would count
		// each broadcast.
		getActivity().unregisterReceiver(broadcastReceiver);
		super.onDestroyView();
	}
	
	//取件业务信息显示
	public void qujianinit(){
		// The screen that was tapped: the fetch may end after this page has left it.
		final Activity activity = getActivity();
		// The list is cleared on the UI thread before the worker starts, so the command receives
		// an empty list with no rows left from an earlier fetch.
		AppData.getInstance().getQujian().getItemList().clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GunUser user = AppData.getInstance().getUser();
					// Code 1 goes with the pickup item list. The navigation below runs only if
					// execute returns without throwing.
					GetGunPackageListCmd command1 = new GetGunPackageListCmd(user,1, AppData.getInstance().getQujian().getItemList());
					Log.i("main", "-------获取未取件执行execute");
					command1.execute();
					Log.i("main", "后台返回数据");
					//页面跳转
					Intent intent = new Intent(activity,ZhuActivity_2.class);
					// On success the screen opens before the dialog is dismissed. On a
					// NetworkException nothing opens, and the user gets only the dismissal and a
					// toast.
					activity.startActivity(intent);
					handler.sendEmptyMessage(0);
				} catch (NetworkException e1) {
					// 可能发生网络错误
					final int errorCode = e1.getErrorCode();
					// The dialog is dismissed for every error code, before the toast text is
					// chosen.
					handler.sendEmptyMessage(0);
					e1.printStackTrace();
					// Request, response and connection errors show Error_lianjie. Every other
					// error code shows Caozuo_s.
					if (errorCode==NetworkException.ERROR_REQUEST_DATA || errorCode==NetworkException.ERROR_RESPONSE_DATA || errorCode==NetworkException.ERROR_CONNECTION) { // 数据或连接错误
						// The toast is posted to handler rather than shown here, because
						// Toast.makeText needs a looper thread and this plain worker thread has
						// none.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(activity, activity.getString(R.string.Error_lianjie), Toast.LENGTH_SHORT).show();	
							}
						});
						
					}
					else {
						handler.post(new Runnable() {
								
							@Override
							public void run() {
								Toast.makeText(activity, activity.getString(R.string.Caozuo_s), Toast.LENGTH_SHORT).show();	
							}
						});
						
					}
				}
			}
		}).start();
	}
	
	//广播
	public class MyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {  
			// The count lives only in the button text. It is parsed, incremented by one and
			// written back, so "2" becomes "3". The badge is then made visible even if a pickup
			// tap had hidden it.
			int sum = Integer.parseInt(qujian_message.getText().toString())+1;
			qujian_message.setText(sum+"");
			qujian_message.setVisibility(View.VISIBLE);
	    }  
		
	}
	//快递单状态信息显示
	public void yundanxinxi(){
		// The screen that was tapped: the fetch may end after this page has left it.
		final Activity activity = getActivity();
		
		// Only the pickup Yi list is cleared. Fragment2_Notification's qujianinit fills the same
		// list with code 3.
		AppData.getInstance().getQujian().getItemYiList().clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				GunUser user = AppData.getInstance().getUser();
				try {
					// Code 3 goes with the pickup Yi list, the same pairing Fragment2_Notification
					// uses.
					GetGunPackageListCmd command3 = new GetGunPackageListCmd(user, 3, AppData.getInstance().getQujian().getItemYiList());
					 command3.execute();
					 Intent intent = new Intent(activity, ZhuActivity_3_kehuzhangdan.class);
				     activity.startActivity(intent);
				     // The dialog is dismissed only after the activity has been started, as in the
				     // other two fetches.
				     handler.sendEmptyMessage(0);
				} catch (NetworkException e1) {
					// 可能发生网络错误
					final int errorCode = e1.getErrorCode();
					handler.sendEmptyMessage(0);
					e1.printStackTrace();
					// The same error split as in qujianinit: request, response and connection
					// errors get Error_lianjie, and all others get Caozuo_s.
					if (errorCode==NetworkException.ERROR_REQUEST_DATA || errorCode==NetworkException.ERROR_RESPONSE_DATA || errorCode==NetworkException.ERROR_CONNECTION) { // 数据或连接错误
						handler.post(new Runnable() {
								
							@Override
							public void run() {
								Toast.makeText(activity, activity.getString(R.string.Error_lianjie), Toast.LENGTH_SHORT).show();	
							}
						});
						
					}
					else {
						handler.post(new Runnable() {
								
							@Override
							public void run() {
								Toast.makeText(activity, activity.getString(R.string.Caozuo_s), Toast.LENGTH_SHORT).show();	
							}
						});
					}
				}  
			}
		}).start();
	}
		//派件信息显示
		private void paijianinit(){
			// The screen that was tapped: the fetch may end after this page has left it.
			final Activity activity = getActivity();
			
			// Only the code 4 list is cleared and fetched here. The Dai and Yi dispatch lists keep
			// whatever they held before.
			AppData.getInstance().getPaijian().getItemList().clear();
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					GunUser user = AppData.getInstance().getUser();
					try {
						// 获取未派件列表
						GetGunPackageListCmd command1 = new GetGunPackageListCmd(user, 4,AppData.getInstance().getPaijian().getItemList());
						command1.execute();
						Intent intent = new Intent(activity, ZhuActivity_1.class);
					    activity.startActivity(intent);
						// The dialog is dismissed after ZhuActivity_1 has been started.
						handler.sendEmptyMessage(0);

					} catch (NetworkException e1) {
						// 可能发生网络错误
						final int errorCode = e1.getErrorCode();
						handler.sendEmptyMessage(0);
						e1.printStackTrace();
						if (errorCode==NetworkException.ERROR_REQUEST_DATA || errorCode==NetworkException.ERROR_RESPONSE_DATA || errorCode==NetworkException.ERROR_CONNECTION) { // 数据或连接错误
							// Posted to handler because this worker thread cannot show a toast
							// itself.
							handler.post(new Runnable() {
									
								@Override
								public void run() {
									Toast.makeText(activity, activity.getString(R.string.Error_lianjie), Toast.LENGTH_SHORT).show();	
								}
							});
						}
						else {
							handler.post(new Runnable() {
									
								@Override
								public void run() {
									Toast.makeText(activity, activity.getString(R.string.Caozuo_s), Toast.LENGTH_SHORT).show();	
								}
							});
						}
					}  
				}
			}).start();
		}
}
