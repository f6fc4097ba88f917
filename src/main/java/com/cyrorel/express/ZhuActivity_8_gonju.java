/*
 * Only shows its layout; back takes a View so a layout can bind it, and does the same as pressing
 * back.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 工具界面
 */
public class ZhuActivity_8_gonju extends Activity
{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_gonju);
	}

	public void back(View view)
	{
		super.onBackPressed();
	}
}
