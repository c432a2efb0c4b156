/*
 * Describes the signed-in user, with each property backed by both a field and a preference entry
 * under a fixed key, reached through CrmApplication.getInstance(). A setter stores the value in
 * the field and saves it to preferences; a getter reads the preference and passes the field only
 * as the fallback. A saved value therefore wins over the field and survives a restart, and a new
 * UserInfo still reports what an earlier one saved.
 */
package com.qualadex.crn.user;

import com.qualadex.crn.activity.CrmApplication;
import com.qualadex.util.ActivityUtil;

public class UserInfo {

	private String password; // 用户密码
	private String userName; // 用户名
	private String userId; // 用户id
	private String staffName; // 联系人
	private String departName; // 所属部门
	private String staffMobi; // 手机
	private String staffPost; // 职位
	private String staffTele; // 座机
	private String LastLoginTime; // 上次登录时间
	private String uId;
	/**
	 * The e-mail fields start as "", so their getters fall back to "" rather than null when
	 * nothing was saved.
	 */
	private String emailstmp = "";
	private String emailport = "";
	private String email = "";
	private String emailpassword = "";
	/**
	 * Starts null, so getKey passes null as its fallback when nothing is saved under "key".
	 */
	private String key;
	public String getKey() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "key", key);

	}

	public void setKey(String key) {
		this.key = key;
		// Saving happens on every call, even with an unchanged value; the field and the stored
		// entry are updated together.
		ActivityUtil.savePreference(CrmApplication.getInstance(), "key", key);
	}
	
	public String getEmailstmp() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "emailstmp", emailstmp);

	}

	public void setEmailstmp(String emailstmp) {
		this.emailstmp = emailstmp;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "emailstmp", emailstmp);
	}
	
	public String getEmailport() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "emailport", emailport);

	}

	public void setEmailport(String emailport) {
		this.emailport = emailport;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "emailport", emailport);
	}
	
	public String getEmail() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "email", email);

	}

	public void setEmail(String email) {
		this.email = email;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "email", email);
	}
	
	public String getEmailpassword() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "emailpassword", emailpassword);

	}

	public void setEmailpassword(String emailpassword) {
		this.emailpassword = emailpassword;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "emailpassword", emailpassword);
	}
	
	public String getStaffTele() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "staffTele", staffTele);

	}

	public void setStaffTele(String staffTele) {
		this.staffTele = staffTele;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "staffTele", staffTele);
	}
	private boolean isLogined;
	private boolean needLogin = true;

	public String getLastLoginTime() {
		// The preference key is "lastLoginTime", spelt differently from the field.
		return ActivityUtil.getPreference(CrmApplication.getInstance(), "lastLoginTime", LastLoginTime);
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "lastLoginTime", lastLoginTime);
	}

	public String getPassword() {
		// "password" and "userName" are the same keys GlobalUserInfo.init reads and addAcct
		// writes, so values set here are what init restores on the next start.
		return ActivityUtil.getPreference(CrmApplication.getInstance(), "password", password);
	}

	public void setPassword(String password) {
		this.password = password;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "password", password);
	}

	public String getUserName() {
		return ActivityUtil.getPreference(CrmApplication.getInstance(), "userName", userName);
	}

	public void setUserName(String userName) {
		this.userName = userName;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "userName", userName);
	}

	
	  public String getUserId() { 
		  // SplashScreen stores the device IMEI here during onCreate; a later setUserId overwrites
		  // the same "userId" entry.
		  return ActivityUtil.getPreference(CrmApplication.getInstance(), "userId", userId); 
	  }
	 

	public void setUserId(String userId) {
		this.userId = userId;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "userId", userId);
	}

	/**
	 * The staff fields follow the same pattern; their fields start null, so null is the fallback
	 * until a value is saved.
	 */
	public String getStaffName() {
		return ActivityUtil.getPreference(CrmApplication.getInstance(), "staffName", staffName);
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "staffName", staffName);
	}

	public String getDepartName() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "departName", departName);
	}

	public void setDepartName(String departName) {
		this.departName = departName;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "departName", departName);
	}

	public String getStaffMobi() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "staffMobi", staffMobi);
	}

	public void setStaffMobi(String staffMobi) {
		this.staffMobi = staffMobi;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "staffMobi", staffMobi);
	}

	public String getStaffPost() {

		return ActivityUtil.getPreference(CrmApplication.getInstance(), "staffPost", staffPost);
	}

	public void setStaffPost(String staffPost) {
		this.staffPost = staffPost;
		ActivityUtil.savePreference(CrmApplication.getInstance(), "staffPost", staffPost);
	}

}
