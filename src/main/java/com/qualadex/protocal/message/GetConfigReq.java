/*
 * Config request with no parameters of its own, sent under the GetConfig action.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class GetConfigReq extends RequestMsg {

	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		return "GetConfig";
	}

}
