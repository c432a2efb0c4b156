/*
 * Requests one base config entry: the constructor puts the string argument under configCode, and
 * the action is named getBaseConfig.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class GetBaseConfigReq extends RequestMsg{
	
	private int configCode;
	private String configCodeStr;
	
	public GetBaseConfigReq(int configCode,String str){
		this.configCode=configCode;
		this.configCodeStr=str;
		put("configCode", this.configCodeStr);
	}

	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		return "getBaseConfig";
	}

}
