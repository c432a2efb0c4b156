/*
 * Asks the package manager for this app's own package with no extra flags and returns its
 * versionName. A lookup failure is logged rather than thrown.
 */
package com.qualadex.updateapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class CurrentVersion {
	/**
	 * 当前安装的版本名, 取不到时为 "".
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CurrentVersion", "getVerName", e);
			return "";
		}
	}
}
