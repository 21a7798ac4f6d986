package com.evvoto.childrentv.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class Settings {

	public static final String PREFS_NAME = "prefs";
	
	/**
	 * LOG LEVEL IS SET TO DEBUG
	 */
	public static final int logLevel = 3;
	/**
	 * Count down time
	 */
	public static final int COUNTER_TIME = 30;
	/**
	 * Cache folder
	 */
	public static final String CACHE_FOLDER = "data/ChildrenTV";
	/**
	 * Facebook page
	 */
	public static final String facebookUrl = "http://social.example/pages/sample-app";
	/**
	 * Twitter profile
	 */
	public static final String twitterUrl = "http://microblog.example/sampleapp";
	/**
	 * Application price
	 */
	public static final double APPLICATION_PRICE = 2.99;
	
	/**
	 * Limit allowed in the free version
	 */
	public static final int ALLOWED_IN_FREE = 20;

	/**
	 * Key "v" defaults to true, so until setFree stores false the app runs as the free version.
	 */
	public static boolean isFree(Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean("v", true);
	}
	
	/**
	 * Method sets whether the application runs as the free version
	 * @param isFree is true - free, false - pro version
	 */
	public static void setFree(boolean isFree, Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
		// commit() writes synchronously, so a later isFree sees the new value; both methods must
		// share this file name and key.
		settings.edit().putBoolean("v", isFree).commit();
	}
	
}
