/*
 * Runs the notification page. The dispatch and pickup tiles each fetch three package lists into
 * AppData and then open the matching screen; the other tiles open screens directly. A tap shows
 * the progress dialog, and the method clears all three shared lists on the UI thread. A worker
 * thread then runs three GetGunPackageListCmd calls one after another before starting the
 * activity. The worker ends by sending an empty message to handler, which dismisses the dialog. On
 * a NetworkException it also posts a toast chosen by the error code.
 */
package com.cyrorel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity_1;
import com.cyrorel.express.ZhuActivity_2;
import com.cyrorel.express.ZhuActivity_2_gonsitonzhi;
import com.cyrorel.express.ZhuActivity_6_youhuihuodong;
import com.cyrorel.util.AppData;

/**
 * HandlerLeak is reported because handler is an anonymous Handler subclass that keeps a reference
 * to this fragment.
 */
@SuppressLint({ "ShowToast", "HandlerLeak" })
public class Fragment2_Notification extends Fragment {
	private LinearLayout zhu2_gonsitonzhi;
	private LinearLayout zhu2_paijianrenwu;
	private LinearLayout zhu2_qujianrenwu;
	private LinearLayout zhu2_youhuhuodong;
	private LinearLayout zhu2_qitaxiaoxi;
	// A new dialog is built in each onCreateView. It is shown on a fetching tap and dismissed only
	// through handler.
	private ProgressDialog m_pDialog;
	// This handler binds to the looper of the constructing thread. Any message it receives
	// dismisses the dialog, and the workers also post their toasts through it.
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			m_pDialog.dismiss();
		}	
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, because the fragment manager attaches the returned view.
		View view1 = inflater.inflate(R.layout.activity_zhu2, null);
		zhu2_gonsitonzhi = (LinearLayout)view1.findViewById(R.id.zhu2_gonsitonzhi);
		zhu2_paijianrenwu = (LinearLayout)view1.findViewById(R.id.zhu2_paijianrenwu);
		zhu2_qujianrenwu = (LinearLayout)view1.findViewById(R.id.zhu2_qujianrenwu);
		zhu2_youhuhuodong = (LinearLayout)view1.findViewById(R.id.zhu2_youhuhuodong);
		zhu2_qitaxiaoxi = (LinearLayout)view1.findViewById(R.id.zhu2_qitaxiaoxi);
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(getString(R.string.Getdata));
		m_pDialog.setIndeterminate(false);
		zhu2_gonsitonzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens ZhuActivity_2_gonsitonzhi directly, with no fetch or dialog.
				Intent intent1 = new Intent(getActivity(), ZhuActivity_2_gonsitonzhi.class);
				startActivity(intent1); 
				
			}
		});
		zhu2_paijianrenwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//派件任务信息显示
				m_pDialog.show();	
				// The dialog is already showing when the worker thread starts, so it covers all
				// three requests.
				paijianinit();
			}
		});
		zhu2_qujianrenwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_pDialog.show();	
				// Unlike Fragment1_Business's pickup tile, this one has no badge to hide.
				qujianinit();
			}
		});
		zhu2_youhuhuodong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ZhuActivity_6_youhuihuodong.class);
				startActivity(intent);
			}
		});
		zhu2_qitaxiaoxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return view1;
	}


	//派件信息显示
		private void paijianinit(){
			// The screen that was tapped: the fetch may end after this page has left it.
			final Activity activity = getActivity();
			
			// All three lists are cleared before the thread starts, including the code 4 list that
			// Fragment1_Business also fills. None of them keeps rows from an earlier fetch.
			AppData.getInstance().getPaijian().getItemList().clear();
			AppData.getInstance().getPaijian().getItemDaiList().clear();
			AppData.getInstance().getPaijian().getItemYiList().clear();
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					GunUser user = AppData.getInstance().getUser();
					try {
						// 获取未派件列表
						GetGunPackageListCmd command1 = new GetGunPackageListCmd(user, 4,AppData.getInstance().getPaijian().getItemList());
						// The commands run in order 4, 5, 6 on one thread. If one throws, the
						// later ones are skipped and no screen opens. Lists already given to
						// earlier commands are not cleared again.
						command1.execute();
						// 获取待派件列表
						GetGunPackageListCmd  command2= new GetGunPackageListCmd(user, 5, AppData.getInstance().getPaijian().getItemDaiList());
						command2.execute();
						// 获取已派件列表
						GetGunPackageListCmd command3 = new GetGunPackageListCmd(user, 6, AppData.getInstance().getPaijian().getItemYiList());
						command3.execute();
						Intent intent = new Intent(activity, ZhuActivity_1.class);
					    activity.startActivity(intent);
						// The dialog is dismissed only after all three commands have returned and
						// ZhuActivity_1 has been started.
						handler.sendEmptyMessage(0);

					} catch (NetworkException e1) {
						// 可能发生网络错误
						final int errorCode = e1.getErrorCode();
						handler.sendEmptyMessage(0);
						e1.printStackTrace();
						// Request, response and connection errors show Error_lianjie. Every other
						// error code shows Caozuo_s.
						if (errorCode==NetworkException.ERROR_REQUEST_DATA || errorCode==NetworkException.ERROR_RESPONSE_DATA || errorCode==NetworkException.ERROR_CONNECTION) { // 数据或连接错误
							// The toast is posted to handler because Toast.makeText needs a looper
							// and this worker thread has none.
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
		//取件业务信息显示
		public void qujianinit(){
			// The screen that was tapped: the fetch may end after this page has left it.
			final Activity activity = getActivity();
			// All three pickup lists are emptied on the UI thread before the fetch.
			// Fragment1_Business also fills the item list with code 1 and the Yi list with code 3.
			AppData.getInstance().getQujian().getItemList().clear();
			AppData.getInstance().getQujian().getItemDaiList().clear();
			AppData.getInstance().getQujian().getItemYiList().clear();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						GunUser user = AppData.getInstance().getUser();
						// 获取未取列表
						GetGunPackageListCmd command1 = new GetGunPackageListCmd(user,1, AppData.getInstance().getQujian().getItemList());
						// Codes 1, 2 and 3 go with the item, Dai and Yi lists, in that order. A
						// failure stops the sequence at that command.
						command1.execute();
						// 获取待取列表
						GetGunPackageListCmd command2 = new GetGunPackageListCmd(user, 2, AppData.getInstance().getQujian().getItemDaiList());						
						command2.execute();
						// 获取已取列表
						GetGunPackageListCmd command3 = new GetGunPackageListCmd(user, 3, AppData.getInstance().getQujian().getItemYiList());						
						command3.execute();
						//页面跳转
						Intent intent = new Intent(activity,ZhuActivity_2.class);
						activity.startActivity(intent);
						// The dialog is dismissed after ZhuActivity_2 has been started, once all
						// three lists have been requested.
						handler.sendEmptyMessage(0);
					} catch (NetworkException e1) {
						// 可能发生网络错误
						final int errorCode = e1.getErrorCode();
						handler.sendEmptyMessage(0);
						e1.printStackTrace();
						// The same split as in paijianinit: request, response and connection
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
}
