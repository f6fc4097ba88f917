/*
 * Fills a profile screen in onCreate from the shared AppData user: account, name, business type
 * and area, and the express company's name and telephone. The values are read once, so changes
 * made while the screen is open are not shown. back behaves like the system back key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.util.AppData;

public class MainActivity_3_wodeziliao extends Activity {
	private TextView zhiliao_username,wode_name,wode_fanwei,wode_wangdian,wode_gonsiphone,wode_shouji,zhiliao_kuaidi,wode_leixing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_wodeziliao);
		zhiliao_username=(TextView) findViewById(R.id.zhiliao_username);
		wode_name=(TextView) findViewById(R.id.wode_name);
		wode_fanwei=(TextView) findViewById(R.id.wode_fanwei);
		wode_wangdian=(TextView) findViewById(R.id.wode_wangdian);
		wode_gonsiphone=(TextView) findViewById(R.id.wode_gonsiphone);
		wode_shouji=(TextView) findViewById(R.id.wode_shouji);
		zhiliao_kuaidi=(TextView) findViewById(R.id.zhiliao_kuaidi);
		wode_leixing=(TextView) findViewById(R.id.wode_leixing);

		// AppData must hold a user that has an express company, since both are dereferenced
		// without null checks.
		GunUser gunUser = AppData.getInstance().getUser();
		zhiliao_username.setText(gunUser.getAccount());
		wode_name.setText(gunUser.getName());
		zhiliao_kuaidi.setText(gunUser.getExpressCompany().getName());
		wode_leixing.setText(gunUser.getBusinessType());
		wode_fanwei.setText(gunUser.getBusinessArea());
		// The phone field is filled from the account, so it shows the same text as the username
		// field.
		wode_shouji.setText(gunUser.getAccount());
		wode_gonsiphone.setText(gunUser.getExpressCompany().getTelephone());
	}
	public void back(View view)
	{
		super.onBackPressed();
	}
}
