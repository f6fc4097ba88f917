/*
 * Shows the account page. Four tiles open account screens directly, and the logout text asks for
 * confirmation before signing out. Confirming sets AppData's message flag to 0 and stops
 * MqttService. It then erases the loginInfo preferences, starts MainActivity and finishes the
 * hosting activity. Cancelling leaves everything unchanged.
 */
package com.cyrorel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.Network.MqttService;
import com.cyrorel.express.MainActivity;
import com.cyrorel.express.MainActivity_3_shezhi;
import com.cyrorel.express.MainActivity_3_wodeerweima;
import com.cyrorel.express.MainActivity_3_wodekehu;
import com.cyrorel.express.MainActivity_3_wodeziliao;
import com.cyrorel.express.R;
import com.cyrorel.util.AppData;

public class Fragment3_Account extends Fragment {
	private LinearLayout  zhu3_erweima;      //我的二维码
	private LinearLayout  zhu3_ziliao;       //我的资料
	private LinearLayout  zhu3_shezhi;       //设置
	private LinearLayout zhu3_kehu;    //我的客户
	private TextView  zhu3_zhuxiao;      //注销
	/**
	 * sp and editor are assigned only inside the logout confirmation handler and are not read
	 * anywhere else.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * MODE_PRIVATE limits the file to this app. MODE_MULTI_PROCESS asks the framework to reload it
	 * when another process has changed it.
	 */
	private int MODE=Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.activity_zhu3, null);
		zhu3_erweima     = (LinearLayout)view1.findViewById(R.id.zhu3_erweima);
		zhu3_ziliao      = (LinearLayout)view1.findViewById(R.id.zhu3_ziliao);
		zhu3_shezhi      = (LinearLayout)view1.findViewById(R.id.zhu3_shezhi);
		zhu3_zhuxiao     = (TextView)view1.findViewById(R.id.zhu3_zhuxiao);
		zhu3_kehu        = (LinearLayout)view1.findViewById(R.id.zhu3_kehu);
		zhu3_erweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getActivity(), MainActivity_3_wodeerweima.class);
				startActivity(intent1); 
			}
		});
		zhu3_ziliao.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getActivity(), MainActivity_3_wodeziliao.class);
				startActivity(intent1); 	
			}
		});
		zhu3_kehu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getActivity(), MainActivity_3_wodekehu.class);
				startActivity(intent1); 
			}
		});
		zhu3_shezhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getActivity(), MainActivity_3_shezhi.class);
				startActivity(intent1); 
			}
		});
		zhu3_zhuxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, using the current hosting activity.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle(getString(R.string.Xiaoxi));
				dialog.setMessage(getString(R.string.Zhuxiao));
				dialog.setPositiveButton(getString(R.string.Quedin), new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//关闭消息接收
						AppData.getInstance().setGetMessage(0);
						//停止推送服务
						MqttService.actionStop(getActivity());
						//删除登录的账号信息
						sp = getActivity().getSharedPreferences("loginInfo", MODE);
						// clear() followed by commit() removes every key in loginInfo and writes
						// the change synchronously. The erase is therefore finished before
						// MainActivity is started.
						editor = sp.edit();
						editor.clear();
						editor.commit();
						//返回登录页面
						Intent intent = new Intent(getActivity(),MainActivity.class);
						startActivity(intent);
						// Finishing after startActivity removes this page's activity, so Back from
						// MainActivity does not return to it.
						getActivity().finish();									
					}
				});
				// With a null listener, the cancel button only closes the dialog, leaving the
				// message flag, the service and the saved login untouched.
				dialog.setNegativeButton(getString(R.string.Quxiao),null);
				dialog.show();		
			}
		});
		return view1;
	}
}
