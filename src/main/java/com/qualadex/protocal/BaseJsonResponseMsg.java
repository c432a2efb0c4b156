/*
 * Parses a JSON response body, keeping the raw text and the parsed object and copying resuldcode
 * and description from it; success means the code equals "1", so an empty body or bad JSON leaves
 * the initial "-2" and fails isOK().
 */
package com.qualadex.protocal;

import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本的json格式返回类
 * 
 */
public class BaseJsonResponseMsg extends ResponseMsg {

	protected JSONObject resultJson;
	protected String strResult;

	@Override
	public void init(String result) {
		try {			
			strResult = result;
			if (StringUtils.isNotEmpty(strResult)) {
				resultJson = new JSONObject(result);
				if (resultJson != null) {
					// A body without this key yields "no resultcode", which counts as neither
					// success nor relogin.
					resuldcode = resultJson.optString("resuldcode", "no resultcode");
					description = resultJson.optString("description", "no resultdesc");
				}
			}
		} catch (ParseException e) {
			Log.e(getClass().getName(), "Parse error", e);
		} catch (JSONException e) {
			Log.e(getClass().getName(), "JSON error", e);
		}

	}

	public String getStrResult() {
		return strResult;
	}
	
	/**
	 * 判断该响应是否成功
	 */
	public boolean isOK() {
		return "1".equals(resuldcode);
	}
}
