/*
 * Keeps one shared instance that holds at most one popup. dismissPopUpWindow closes it if it is
 * showing and always clears it, so repeat calls do nothing.
 */
package com.qualadex.widget;

import android.widget.PopupWindow;

/**
 * 保存当前弹出的窗口, 触摸屏幕时关闭它.
 */
public class PopWindowFactory {
	private static final PopWindowFactory INSTANCE = new PopWindowFactory();
	private PopupWindow popupWindow;

	public static PopWindowFactory getInstance() {
		return INSTANCE;
	}

	public void dismissPopUpWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
	}
}
