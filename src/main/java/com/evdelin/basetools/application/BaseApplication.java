/*
 * Application subclass that stores itself in a static field at creation and exposes a public
 * static currentActivity slot, which other code such as ScreenUtil reads through
 * getCurrentActivity.
 */
package com.evdelin.basetools.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	/**
	 * Nothing in this class assigns it, so getCurrentActivity returns null until other code sets
	 * it.
	 */
	public static Activity currentActivity;
	
	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;		
		
		ApplicationInfo info = null;
		try {
			info = getPackageManager().getApplicationInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
	}
	
	public static Activity getCurrentActivity(){
		return currentActivity;
	}

}
