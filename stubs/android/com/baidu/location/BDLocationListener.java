/*
 * Stand-in for the Baidu location SDK's BDLocationListener (a device service that can't be had
 * here): the callback that LocationClient hands each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
