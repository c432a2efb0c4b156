/*
 * Holds six string fields as one record, each with a plain getter and setter and no checks;
 * PoliceInfo keeps a list of these in its ViolateList field.
 */
package com.qualadex.protocal.obj;

public class Violate {
	/**
	 * All fields start null until set.
	 */
	private String jkbh;
	private String wfsj;
	private String wfdz;
	private String wfje;
	private String wfjf;
	private String wfnr;
	public void setJkbh(String jkbh){this.jkbh = jkbh;}
	public String getJkbh(){return this.jkbh;}
	public void setWfsj(String wfsj){this.wfsj = wfsj;}
	public String getWfsj(){return this.wfsj;}
	public void setWfdz(String wfdz){this.wfdz = wfdz;}
	public String getWfdz(){return this.wfdz;}
	public void setWfje(String wfje){this.wfje = wfje;}
	public String getWfje(){return this.wfje;}
	public void setWfjf(String wfjf){this.wfjf = wfjf;}
	public String getWfjf(){return this.wfjf;}
	public void setWfnr(String wfnr){this.wfnr = wfnr;}
	public String getWfnr(){return this.wfnr;}
}
