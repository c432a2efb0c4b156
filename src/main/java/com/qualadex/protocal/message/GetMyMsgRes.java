/*
 * Parses the myinfo object of a reply into a User holding name, mobile, driverid, carno, carid,
 * address and driverlibno, and exposes it through getUser.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.User;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMsgRes extends BaseJsonResponseMsg {
	
	/**
	 * Starts as an empty User, so getUser never returns null, even when myinfo is absent or not an
	 * object.
	 */
	private User user = new User();
	
	public GetMyMsgRes(){
		this.setMsgno(UserInfoList_MSGNO);
	}

	@Override
	public void init(String result) {
		super.init(result);
		try {
			boolean isNull = resultJson.isNull("myinfo");
			if (!isNull) {
				Object object = resultJson.get("myinfo");
				if (object != null && object instanceof JSONObject) {
					JSONObject obj = (JSONObject) object;
					// A fresh User replaces the old one before it is filled, so a key missing
					// partway leaves a partly filled User rather than a mix with earlier data.
					user = new User();
					user.setName(obj.getString("name"));
					user.setMobile(obj.getString("mobile"));
					user.setDriverid(obj.getString("driverid"));
					user.setCarno(obj.getString("carno"));
					user.setCarid(obj.getString("carid"));
					user.setAddress(obj.getString("address"));
					user.setDriverlibno(obj.getString("driverlibno"));
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public User getUser(){
		return user;
	}
	
	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
