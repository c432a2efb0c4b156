/*
 * Reads the theme style resource id that is stored as an int under "theme" in the app's default
 * shared preferences.
 */
package com.qualadex.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.qualadex.crn.R;

public class PreferenceHelper {
	public static final String THEME = "theme";

	/**
	 * 保存的皮肤主题, 没有保存过时为 AppTheme_Another.
	 */
	public static int getTheme(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(THEME, R.style.AppTheme_Another);
	}
}
