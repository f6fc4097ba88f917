/*
 * Static screen that inflates its layout and does nothing else; back behaves like the system back
 * key.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class MainActivity_3_wodekehu_item extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_wodekehu_item);
	}
	public void back(View view)
	{
		super.onBackPressed();
	}
}
