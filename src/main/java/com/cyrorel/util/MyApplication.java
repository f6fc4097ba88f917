/*
 * Application subclass that only calls the platform's onCreate, adding no setup.
 */
package com.cyrorel.util;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {		
		super.onCreate();
	}	
}
