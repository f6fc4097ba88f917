/*
 * Static screen that only inflates its layout and loads no data; back behaves like the system back
 * key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 关于我们
 */
public class MainActivity_3_shezhi_guanyuwomen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_guanyuwomen);
	}
	public void back(View view)
	{
		super.onBackPressed();
	}

}
