/*
 * Keeps process-wide user state in static fields: the context, the current UserInfo and
 * ConfigInfo, screen size, a file root path and three login-result strings. getContext returns
 * null and isIsinit false until init runs; init2 refreshes only screen size and file root. The
 * lazy getters create empty objects when nothing was set, so they never return null. The save and
 * is methods keep flags as "true"/"false" strings through ActivityUtil preferences.
 */
package com.qualadex.crn.user;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.qualadex.util.ActivityUtil;

import org.apache.commons.lang.StringUtils;

public class GlobalUserInfo {
    private static boolean isinit = false;

    private static Context context_ = null;

    private static UserInfo userinfo_ = null;
    private static ConfigInfo configInfo_ = null;
    public    static float  density;
    public    static int     displayWidth;
    public    static int     displayHeight;
    public static String    fileRootPath_ = null;
    public  static  String user_pic=null;


    public static String getUser_pic() {
        return user_pic;
    }

    public static void setUser_pic(String user_pic) {
        GlobalUserInfo.user_pic = user_pic;
    }

    public static void init(Context context){
        context_ = context;
        isinit = true;
        DisplayMetrics displayMetric = context.getResources().getDisplayMetrics();
        density = displayMetric.density;
        displayWidth = displayMetric.widthPixels;
        // Usable height is the pixel height minus 80, e.g. 1920 becomes 1840; init2 uses the same
        // offset.
        displayHeight = displayMetric.heightPixels-80;

        String userName =ActivityUtil.getPreference(context, "userName", "");
        String password =ActivityUtil.getPreference(context, "password", "");
        // isEmpty is true for null or "", so a missing saved name leaves the new UserInfo blank.
        // Either branch replaces any earlier userinfo_, and its setters write the values back
        // under the same keys they were read from.
        if(StringUtils.isEmpty(userName)){
        	userinfo_ = new UserInfo();
        } else{
        	userinfo_ = new UserInfo();
        	userinfo_.setUserName(userName);
        	userinfo_.setPassword(password);
        }
        
    	configInfo_ = new ConfigInfo();

        // Uses external storage when it is mounted, otherwise the app's internal files directory;
        // either way the path ends with the separator, so file names can be appended directly.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
        	 fileRootPath_ = Environment.getExternalStorageDirectory().getAbsolutePath() + System.getProperty("file.separator");
        } else {
        	 fileRootPath_ = context.getFilesDir() + System.getProperty("file.separator");
        }
    }
    
    /**
     * Unlike init, leaves density, context, isinit and the user untouched.
     */
    public static void init2(Context context){
        DisplayMetrics displayMetric = context.getResources().getDisplayMetrics();
        displayWidth = displayMetric.widthPixels;
        displayHeight = displayMetric.heightPixels-80;

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
        	 fileRootPath_ = Environment.getExternalStorageDirectory().getAbsolutePath() + System.getProperty("file.separator");
        } else {
        	 fileRootPath_ = context.getFilesDir() + System.getProperty("file.separator");
        }
    }
    
    
    public static void addAcct(Context context){
    	ActivityUtil.savePreference(context, "userName", userinfo_.getUserName());
    	ActivityUtil.savePreference(context, "password", userinfo_.getPassword());
    }
    
    
    public static void saveUserHead(Context context){
        ActivityUtil.savePreference(context,"userhead",getUser_pic());
    }
    
    public static void saveUserName(Context context){
    	ActivityUtil.savePreference(context, "userName", userinfo_.getUserName());
    }
    
    public static void saveIsAutoLogin(Context context, boolean value){
    	ActivityUtil.savePreference(context, "isAutoLogin", value+"");
    }
    
    public static void saveIsSaveUser(Context context, boolean value){
    	ActivityUtil.savePreference(context, "isSaveUser", value+"");
    }
    
    public static boolean isSaveUser(Context context) {
    	String pref = ActivityUtil.getPreference(context, "isSaveUser", "false");
    	
    	
    	// Anything other than exactly "true", including a missing key, reads as false.
    	return pref.equals("true");
    }
    
    public static boolean isAutoLogin(Context context) {
    	String pref = ActivityUtil.getPreference(context, "isAutoLogin", "false");
    	
    	return pref.equals("true");
    }
    
    public static String getFileRootPath() {
    	// Before init or init2 has set a path, a fixed internal path is returned instead of null.
    	if (fileRootPath_ == null) {
    		return "/data/data/com.ctoaex/files/";
    	}
        return fileRootPath_;
    }

    public static boolean isIsinit() {
        return isinit;
    }

    public static UserInfo getUserinfo_() {
        if(userinfo_==null){
        	userinfo_=new UserInfo();
        }
        return userinfo_;
    }
    
    public static ConfigInfo getConfigInfo_() {
    	if(configInfo_==null){
        	configInfo_=new ConfigInfo();
        }
    	return configInfo_;
    }

    public static Context getContext(){
        return context_;
    }

    /**
     * Always returns true; an existing userinfo_ is kept as is.
     */
    public static boolean reSetUserInfo(Context context) {
        if (userinfo_ == null) {
            // 如果内存中没有
            userinfo_ = new UserInfo();
        }
        return true;
    }
    
    /**
     * Set from a successful login response in SplashScreen; empty until then.
     */
    public static String nineOr12Msg = "";
    public static String vehicleNJMsg = "";
    public static String driverIDNJMsg = "";
}
