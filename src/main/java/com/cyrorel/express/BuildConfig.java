package com.cyrorel.express;

public final class BuildConfig {
	
	public final static boolean DEBUG  = true;
	
}
