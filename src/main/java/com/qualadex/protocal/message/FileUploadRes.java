/*
 * Parses an upload reply itself rather than through the base init, keeping the result code for
 * isOK and the description field as the image address returned by getImgUrl.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRes extends BaseJsonResponseMsg {
	
	private String imgUrl;
	
	public FileUploadRes() {
		this.setMsgno(FileUpload_MSGNO);
	}
	
	@Override
	public void init(String result) {
		Log.d("FileUploadRes", result);
		try {
			resultJson = new JSONObject(result);
		} catch (ParseException e) {
			Log.e(getClass().getName(), "Parse error", e);
		} catch (JSONException e) {
			Log.e(getClass().getName(), "JSON error", e);
		}
		
		// Any failure in this block, such as a missing description or no parsed object, is caught
		// and printed, leaving imgUrl at its earlier value.
		try {
			// A missing code becomes the text no resultcode, which makes isOK return false.
			resuldcode = resultJson.optString("resuldcode", "no resultcode");
			imgUrl = resultJson.getString("description");
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
