/*
 * Reads one string from the reply under a key chosen by the caller at construction, and returns it
 * through getContent.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;

public class GetPoliceInfoRes extends BaseJsonResponseMsg {
	
	private String content="";
	
	/**
	 * The JSON key looked up in init; content stays an empty string when that key is null or
	 * absent in the reply.
	 */
	private String parameterStr="";
	
	public GetPoliceInfoRes(String parStr){
		this.setMsgno(GetPoliceInfoHowTo_MSGNO);
		parameterStr=parStr;
	}

	@Override
	public void init(String result) {
		super.init(result);
		try {
			boolean isNull = resultJson.isNull(parameterStr);
			if (!isNull) {
				content = resultJson.getString(parameterStr);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getContent(){
		return content;
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
