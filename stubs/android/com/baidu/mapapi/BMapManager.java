/*
 * Stand-in for the Baidu map SDK's BMapManager (a licensed service that can't be had here). Its
 * key check acts like a licence server that always refuses: init reports permission error 300
 * to the listener and returns false.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public static final int PERMISSION_KEY_ERROR = 300;

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_KEY_ERROR);
		}
		return false;
	}

	public void destroy() {
	}
}
