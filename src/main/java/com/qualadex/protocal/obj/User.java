/*
 * Holds seven profile values as strings: name, mobile, driverid, carno, carid, address and
 * driverlibno. Each has a plain getter and setter, with no check on its content.
 */
package com.qualadex.protocal.obj;

/**
 * 个人信息实体. Every field starts as "", so PersonInfoActivity can compare it with the text fields.
 */
public class User {
	private String name = "";
	private String mobile = "";
	private String driverid = "";
	private String carno = "";
	private String carid = "";
	private String address = "";
	private String driverlibno = "";

	/**
	 * No setter checks its argument, so passing null replaces the "" default with null and a later
	 * comparison would see null.
	 */
	public void setName(String name){this.name = name;}
	public String getName(){return this.name;}
	public void setMobile(String mobile){this.mobile = mobile;}
	public String getMobile(){return this.mobile;}
	public void setDriverid(String driverid){this.driverid = driverid;}
	public String getDriverid(){return this.driverid;}
	public void setCarno(String carno){this.carno = carno;}
	public String getCarno(){return this.carno;}
	public void setCarid(String carid){this.carid = carid;}
	public String getCarid(){return this.carid;}
	public void setAddress(String address){this.address = address;}
	public String getAddress(){return this.address;}
	public void setDriverlibno(String driverlibno){this.driverlibno = driverlibno;}
	public String getDriverlibno(){return this.driverlibno;}
}
