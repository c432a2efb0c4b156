/*
 * Groups twelve string fields and a list of Violate records into one plain data object; each
 * string field has a bare getter and setter, while the list is reached only through its public
 * field.
 */
package com.qualadex.protocal.obj;

import java.util.ArrayList;

public class PoliceInfo {
	private String dabh;
	private String driver_zt;
	private String hphm;
	private String hpzl;
	private String ljjf;
	private String njrq;
	private String sfzmhm;
	private String syrq;
	private String yxqs;
	private String yxqz;
	private String zjcx;
	private String zt;
	/**
	 * Starts as an empty list rather than null, so callers can add Violate items or iterate it
	 * without a null check; it has no accessor, and any code holding this reference sees later
	 * changes.
	 */
	public ArrayList<Violate> ViolateList = new ArrayList<Violate>();
	
	public void setDabh(String dabh){this.dabh = dabh;}
	public String getDabh(){return this.dabh;}
	public void setDriver_zt(String driver_zt){this.driver_zt = driver_zt;}
	public String getDriver_zt(){return this.driver_zt;}
	public void setHphm(String hphm){this.hphm = hphm;}
	public String getHphm(){return this.hphm;}
	public void setHpzl(String hpzl){this.hpzl = hpzl;}
	public String getHpzl(){return this.hpzl;}
	public void setLjjf(String ljjf){this.ljjf = ljjf;}
	public String getLjjf(){return this.ljjf;}
	public void setNjrq(String njrq){this.njrq = njrq;}
	public String getNjrq(){return this.njrq;}
	public void setSfzmhm(String sfzmhm){this.sfzmhm = sfzmhm;}
	public String getSfzmhm(){return this.sfzmhm;}
	public void setSyrq(String syrq){this.syrq = syrq;}
	public String getSyrq(){return this.syrq;}
	public void setYxqs(String yxqs){this.yxqs = yxqs;}
	public String getYxqs(){return this.yxqs;}
	public void setYxqz(String yxqz){this.yxqz = yxqz;}
	public String getYxqz(){return this.yxqz;}
	public void setZjcx(String zjcx){this.zjcx = zjcx;}
	public String getZjcx(){return this.zjcx;}
	public void setZt(String zt){this.zt = zt;}
	public String getZt(){return this.zt;}
}
