/*
 * Holds a base config reply: after the base parse it keeps the whole reply text as the config
 * value, and returns the type passed to the constructor through getType.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

public class GetBaseConfigRes extends BaseJsonResponseMsg {
	
	private String configValue;
	private int type = -1;

	public GetBaseConfigRes(int type) {
		this.setMsgno(GET_BASE_CONFIG);
		this.type = type;
	}

	@Override
	public void init(String result) {
		super.init(result);
		Log.d("CommonDelRes", strResult);
		
		// The stored value is the raw reply string, not a field taken out of the JSON.
		configValue = result;
	}
	
	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
