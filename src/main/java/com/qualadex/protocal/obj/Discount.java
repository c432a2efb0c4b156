/*
 * Holds one discount entry as a plain data object with public fields plus matching getters and
 * setters; both paths touch the same field, with no checks or conversion.
 */
package com.qualadex.protocal.obj;

public class Discount {
	public int id;
	/**
	 * String fields start as an empty string, so a getter on a field never set returns "" rather
	 * than null; the int fields start at zero.
	 */
	public String title = "";
	public String guidid = "";
	public String imgsrcabstract = "";
	public String detail = "";
	public String typeid = "";
	public String registeddetail = "";
	public int isregistration;
	
	public void setId(int id){this.id = id;}
	public int getId(){return this.id;}
	public void setTitle(String title){this.title = title;}
	public String getTitle(){return this.title;}
	public void setGuidid(String guidid){this.guidid = guidid;}
	public String getGuidid(){return this.guidid;}
	public void setImgsrcabstract(String imgsrcabstract){this.imgsrcabstract = imgsrcabstract;}
	public String getImgsrcabstract(){return this.imgsrcabstract;}
	public void setDetail(String detail){this.detail =detail;}
	public String getDetail(){return this.detail;}
	public void setTypeid(String typeid){this.typeid = typeid;}
	public String getTypeid(){return this.typeid;}
	public void setRegisteddetail(String registeddetail){this.registeddetail = registeddetail;}
	public String getRegisteddetail(){return this.registeddetail;}
	public void setIsregistration(int isregistration){this.isregistration = isregistration;}
	public int getIsregistration(){return this.isregistration;}
}
