/*
 * Only shows its layout; back takes a View so a layout can bind it, and does what the back key
 * does.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 我的客户界面
 */
public class MainActivity_3_wodekehu extends Activity
{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_wodekehu);
	}

	public void back(View view)
	{
		super.onBackPressed();
	}
}
