package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigRes extends BaseJsonResponseMsg {

	public GetConfigRes() {
		this.setMsgno(GETCONFIG_MSGNO);
	}

	@Override
	public void init(String result) {
		super.init(result);
		Log.d("GetConfigRes", strResult);
		//设置参数
		try {
			// The instanceof test also rejects null, so a failed parse leaves the global config
			// untouched.
			if(resultJson instanceof JSONObject){
				JSONObject obj=(JSONObject)resultJson;
				// getString throws JSONException on a missing key, which ends the copy. Settings
				// set before that key keep their new values, and the rest keep their old ones.
				GlobalUserInfo.getConfigInfo_().setSettingkhsx(obj.getString("settingkhsx"));
				GlobalUserInfo.getConfigInfo_().setSettingkhlx(obj.getString("settingkhlx"));
				GlobalUserInfo.getConfigInfo_().setSettingzycd(obj.getString("settingzycd"));
				GlobalUserInfo.getConfigInfo_().setSettingjhlx(obj.getString("settingjhlx"));
				GlobalUserInfo.getConfigInfo_().setSettingjzjd(obj.getString("settingjzjd"));
				GlobalUserInfo.getConfigInfo_().setSettingjhly(obj.getString("settingjhly"));
				GlobalUserInfo.getConfigInfo_().setSettingxzfs(obj.getString("settingxzfs"));
				GlobalUserInfo.getConfigInfo_().setSettingfwlb(obj.getString("settingfwlb"));
				GlobalUserInfo.getConfigInfo_().setSettinglxfs(obj.getString("settinglxfs"));
				GlobalUserInfo.getConfigInfo_().setSettingfqf(obj.getString("settingfqf"));
				GlobalUserInfo.getConfigInfo_().setSettingkhsl(obj.getString("settingkhsl"));
				GlobalUserInfo.getConfigInfo_().setSettinggjly(obj.getString("settinggjly"));
				GlobalUserInfo.getConfigInfo_().setSettingxydj(obj.getString("settingxydj"));
				
				GlobalUserInfo.getConfigInfo_().setSettingfenqicount(obj.getString("settingfenqicount"));
				GlobalUserInfo.getConfigInfo_().setSettingfenqiday(obj.getString("settingfenqiday"));
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean isOK() {
		// Success means a result code of exactly "1", whatever settings were copied.
		return resuldcode.equals("1");
	}

}
