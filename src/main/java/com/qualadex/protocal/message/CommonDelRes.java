/*
 * Parses a delete reply through the base init, logs the text, and reports success only when the
 * result code is exactly the string 1.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

public class CommonDelRes extends BaseJsonResponseMsg {

	public CommonDelRes() {
		this.setMsgno(CommonDel_MSGNO);
	}

	@Override
	public void init(String result) {
		super.init(result);
		Log.d("CommonDelRes", strResult);
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
