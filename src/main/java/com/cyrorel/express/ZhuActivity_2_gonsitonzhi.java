/*
 * Shows a fixed layout, and its back button behaves like the system back key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ZhuActivity_2_gonsitonzhi extends Activity
{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu2_gonsitonzhi);
	}

	public void back(View view)
	{
		super.onBackPressed();
	}
}
