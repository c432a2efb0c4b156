/*
 * Lifecycle and housekeeping methods that every screen must provide, implemented by BaseActivity.
 */
package com.qualadex.crn.activity;

import android.app.Activity;

public interface BaseInterface {
	public Activity getThis();

	public void saveBaseInfo();

	public void clearResource();
	
	public boolean dataExpired(String cmd);
	
	public void checkStatic();

}
