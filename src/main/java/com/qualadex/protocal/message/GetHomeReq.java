/*
 * Home page request with no parameters of its own, sent under the GetIndex action.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class GetHomeReq extends RequestMsg {

	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		return "GetIndex";
	}

}
