/*
 * Parses a discount detail reply into its detail text and a registration flag, which default to an
 * empty string and 0.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;

public class GetDiscountDetailRes extends BaseJsonResponseMsg{
	
	private String content = "";
	private int isRigister = 0;
	
	public GetDiscountDetailRes(){
		this.setMsgno(GetDiscountDetail_MSGNO);
	}

	@Override
	public void init(String result) {
		super.init(result);
		try {
			// When detail is null or absent, both fields keep their defaults; if detail is present
			// but isregist is missing, content is set while isRigister stays 0.
			boolean isNull = resultJson.isNull("detail");
			if (!isNull) {
				content = resultJson.getString("detail");
				isRigister = resultJson.getInt("isregist");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getContent(){
		return content;
	}
	
	public int GetIsRigister(){
		return this.isRigister;
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
