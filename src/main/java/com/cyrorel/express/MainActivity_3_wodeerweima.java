/*
 * Shows the logged-in user's name and business area, read from the shared AppData user in
 * onCreate; back behaves like the system back key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.util.AppData;

public class MainActivity_3_wodeerweima extends Activity {
	private TextView erweima_name,erweima_dizi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_wodeerweima);
		/**
		 * 获取控件
		 */
		erweima_name=(TextView) findViewById(R.id.erweima_name);
		erweima_dizi=(TextView) findViewById(R.id.erweima_dizi);
		/**
		 * 快递员的信息
		 */
		GunUser gunUser = AppData.getInstance().getUser();
		erweima_name.setText(gunUser.getName());
		erweima_dizi.setText(gunUser.getBusinessArea());
	}
	public void back(View view)
	{
		super.onBackPressed();
	}
}
