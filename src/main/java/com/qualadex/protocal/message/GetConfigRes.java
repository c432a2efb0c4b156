/*
 * Parses the config reply and copies fifteen named settings from the JSON into the shared object
 * returned by GlobalUserInfo.getConfigInfo_(), so after init runs they are held in that shared
 * object rather than in this message. Success is still judged separately by the result code.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;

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
			// A failed parse leaves resultJson null and the global config untouched.
			if(resultJson != null){
				// Each getString throws JSONException when its key is absent, which stops the copy
				// at that point: settings before the missing key are already written, and the
				// later ones keep whatever values they had before.
				GlobalUserInfo.getConfigInfo_().setSettingkhsx(resultJson.getString("settingkhsx"));
				GlobalUserInfo.getConfigInfo_().setSettingkhlx(resultJson.getString("settingkhlx"));
				GlobalUserInfo.getConfigInfo_().setSettingzycd(resultJson.getString("settingzycd"));
				GlobalUserInfo.getConfigInfo_().setSettingjhlx(resultJson.getString("settingjhlx"));
				GlobalUserInfo.getConfigInfo_().setSettingjzjd(resultJson.getString("settingjzjd"));
				GlobalUserInfo.getConfigInfo_().setSettingjhly(resultJson.getString("settingjhly"));
				GlobalUserInfo.getConfigInfo_().setSettingxzfs(resultJson.getString("settingxzfs"));
				GlobalUserInfo.getConfigInfo_().setSettingfwlb(resultJson.getString("settingfwlb"));
				GlobalUserInfo.getConfigInfo_().setSettinglxfs(resultJson.getString("settinglxfs"));
				GlobalUserInfo.getConfigInfo_().setSettingfqf(resultJson.getString("settingfqf"));
				GlobalUserInfo.getConfigInfo_().setSettingkhsl(resultJson.getString("settingkhsl"));
				GlobalUserInfo.getConfigInfo_().setSettinggjly(resultJson.getString("settinggjly"));
				GlobalUserInfo.getConfigInfo_().setSettingxydj(resultJson.getString("settingxydj"));
				
				// These two are stored as strings like the others; nothing here checks that they
				// hold numbers.
				GlobalUserInfo.getConfigInfo_().setSettingfenqicount(resultJson.getString("settingfenqicount"));
				GlobalUserInfo.getConfigInfo_().setSettingfenqiday(resultJson.getString("settingfenqiday"));
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
