/*
 * Holds fifteen settings, each kept as one comma-separated string set from outside and handed out
 * as a String array. Every getter goes through splitToArray, so the split happens on each call and
 * returns a new array. A setting that was never set stays null.
 */
package com.qualadex.crn.user;

public class ConfigInfo {


	/**
	 * Raw values as passed to the setters; nothing is trimmed or checked on the way in.
	 */
	private String settinggjly;
	private String settingkhsl;
	private String settingxydj;
	private String settingfenqiday;
	private String settingfenqicount;
	private String settingkhsx;
	private String settingkhlx;
	private String settingzycd;
	private String settingjhlx;
	private String settingjzjd;
	private String settingjhly;
	private String settingxzfs;
	private String settingfwlb;
	private String settinglxfs;
	private String settingfqf;
	/**
	 * Each getter splits afresh, so changing the returned array does not change the stored string.
	 */
	public String[] getSettinggjly() {
		return splitToArray(settinggjly);
	}
	public void setSettinggjly(String settinggjly) {
		this.settinggjly = settinggjly;
	}
	public String[] getSettingkhsl() {
		return splitToArray(settingkhsl);
	}
	public void setSettingkhsl(String settingkhsl) {
		this.settingkhsl = settingkhsl;
	}
	public String[] getSettingxydj() {
		return splitToArray(settingxydj);
	}
	public void setSettingxydj(String settingxydj) {
		this.settingxydj = settingxydj;
	}
	public String[] getSettingfenqiday() {
		return splitToArray(settingfenqiday);
	}
	public void setSettingfenqiday(String settingfenqiday) {
		this.settingfenqiday = settingfenqiday;
	}
	public String[] getSettingfenqicount() {
		return splitToArray(settingfenqicount);
	}
	public void setSettingfenqicount(String settingfenqicount) {
		this.settingfenqicount = settingfenqicount;
	}
	
	/**
	 * Null in, null out, so callers must check before iterating. Otherwise String.split treats ","
	 * as a regex matching a literal comma and drops trailing empty pieces: "a,b,,c" gives four
	 * elements with an empty third, while "a,b," gives two. Spaces are kept, so "a, b" yields " b"
	 * as its second element.
	 */
	private String[] splitToArray(String temp) {
		return temp != null ? temp.split(",") : null;
	}
	public String[] getSettingkhsx() {
		return splitToArray(settingkhsx);
	}
	public void setSettingkhsx(String settingkhsx) {
		this.settingkhsx = settingkhsx;
	}
	public String[] getSettingkhlx() {
		return splitToArray(settingkhlx);
	}
	public void setSettingkhlx(String settingkhlx) {
		this.settingkhlx = settingkhlx;
	}
	public String[] getSettingzycd() {
		return splitToArray(settingzycd);
	}
	public void setSettingzycd(String settingzycd) {
		this.settingzycd = settingzycd;
	}
	public String[] getSettingjhlx() {
		return splitToArray(settingjhlx);
	}
	public void setSettingjhlx(String settingjhlx) {
		this.settingjhlx = settingjhlx;
	}
	public String[] getSettingjzjd() {
		return splitToArray(settingjzjd);
	}
	public void setSettingjzjd(String settingjzjd) {
		this.settingjzjd = settingjzjd;
	}
	public String[] getSettingjhly() {
		return splitToArray(settingjhly);
	}
	public void setSettingjhly(String settingjhly) {
		this.settingjhly = settingjhly;
	}
	public String[] getSettingxzfs() {
		return splitToArray(settingxzfs);
	}
	public void setSettingxzfs(String settingxzfs) {
		this.settingxzfs = settingxzfs;
	}
	public String[] getSettingfwlb() {
		return splitToArray(settingfwlb);
	}
	public void setSettingfwlb(String settingfwlb) {
		this.settingfwlb = settingfwlb;
	}
	public String[] getSettinglxfs() {
		return splitToArray(settinglxfs);
	}
	public void setSettinglxfs(String settinglxfs) {
		this.settinglxfs = settinglxfs;
	}
	public String[] getSettingfqf() {
		return splitToArray(settingfqf);
	}
	public void setSettingfqf(String settingfqf) {
		this.settingfqf = settingfqf;
	}
	
	
	
}
