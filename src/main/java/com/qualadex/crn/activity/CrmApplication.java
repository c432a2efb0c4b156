/*
 * Sets up process-wide services when the app starts: a shared DefMsgHandler, the crash handler and
 * the Universal Image Loader, and keeps a static reference so other code can reach this
 * Application through getInstance. The Baidu map engine is not started here but only when
 * initEngineManager is called, and its listener reports network and key errors as long toasts.
 * getInstance returns null until onCreate has run.
 */
package com.qualadex.crn.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualadex.protocal.DefMsgHandler;
import com.qualadex.util.CrashHandler;

public class CrmApplication extends Application{
	private static final int REQUEST_LOCATION = 1;
	private static final int REQUEST_LOCATION_TIMER = 2;
	private static final String TAG = "GPS INFO";
	private static final int UPLOAD_LOCATION = 3;
	public BMapManager mBMapMan = null;  
	public static final String mStrKey="YOUR_BAIDU_MAP_KEY";//百度地图授权码
	private DefMsgHandler httpMsgHandler = null;
	private static CrmApplication mInstance = null;  
	public boolean m_bKeyRight = true;
	double latitude = 30.645527;
	double longitude = 104.049979;
	
	NotificationManager mManager=null;
	Notification notification=null;
	 
	@Override 
	public void onCreate() { 
		super.onCreate();
		httpMsgHandler = new DefMsgHandler(this);
		// MyGeneralListener reaches the context through getInstance, so this must be set before
		// the map engine is started.
		mInstance = this;
		// Installed with the application context, which lives as long as the process.
		CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(getApplicationContext()); 
        
        // Three loader threads at priority 3 (NORM_PRIORITY 5 minus 2), a memory cache of 3 * 1024
        // * 1024 = 3,145,728 bytes that keeps only one size of each image, and at most 1000 disk
        // cache files named by the MD5 hash of their image URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
    			getApplicationContext()).threadPoolSize(3).threadPriority(
    			Thread.NORM_PRIORITY - 2).memoryCacheSize(3 * 1024 * 1024)
    			.denyCacheImageMultipleSizesInMemory()
    			.discCacheFileNameGenerator(new Md5FileNameGenerator())
    			.discCacheFileCount(1000).build();
    			ImageLoader.getInstance().init(config);
	}
	
	/**
	 * The manager is created only once and reused, but init runs again on every call. A false
	 * result only shows a toast and leaves mBMapMan set.
	 */
	public void initEngineManager() {
		if (mBMapMan == null) {
			mBMapMan = new BMapManager(this);
		}

		if (!mBMapMan.init(mStrKey, new MyGeneralListener())) {
			Toast.makeText(
					getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}
	
	  // 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Toast.makeText(
					CrmApplication.getInstance().getApplicationContext(),
					"您的网络出错啦！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only code 300 shows a message; any other permission code is ignored.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(
						CrmApplication.getInstance().getApplicationContext(),
						"请输入正确的授权密钥！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public static CrmApplication getInstance(){
	        return mInstance;
	 }
}
