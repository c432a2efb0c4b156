/*
 * Holds the three strings statename, stateid and statepic, set either through the three-argument
 * constructor or through the setters.
 */
package com.qualadex.protocal.obj;

public class TypeItem {
	private String statename;
	private String stateid;
	private String statepic;
	
	@Override
	public String toString() {
		// Joins all three fields into one line; a field that was never set prints as the text
		// null.
		return "Type [statename=" + statename + ", stateid=" + stateid
				+ ", statetype=" + statepic + "]";
	}
	
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public TypeItem() {
	}
	
	public TypeItem(String statename, String stateid, String statepic) {
		super();
		this.statename = statename;
		this.stateid = stateid;
		this.statepic = statepic;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	public String getStateid() {
		return stateid;
	}
	public void setStateid(String stateid) {
		this.stateid = stateid;
	}
	public String getStatepic() {
		return statepic;
	}
	public void setStatepic(String statepic) {
		this.statepic = statepic;
	}
	
	
}
