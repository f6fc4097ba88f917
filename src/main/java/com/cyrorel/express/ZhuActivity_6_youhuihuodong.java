/*
 * Only shows its layout; back takes a View so a layout can bind it as a click handler, and acts
 * like the back key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 优惠活动界面
 */
public class ZhuActivity_6_youhuihuodong extends Activity
{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_youhuihuodong);
	}

	public void back(View view)
	{
		super.onBackPressed();
	}
}
