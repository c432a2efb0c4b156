/*
 * Base for outgoing requests: subclasses name the action and may add query parameters or a body,
 * and getUrl assembles the full address that DefMsgHandler posts to.
 */
package com.qualadex.protocal;

import android.util.Log;

import com.qualadex.crn.user.GlobalUserInfo;
import com.qualadex.util.CommonUtil;
import com.qualadex.util.ConstUtil;

import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 基本请求类
 * 
 */
public abstract class RequestMsg {

	/**
	 * Shared by all requests: each is loaded from GlobalUserInfo on first use while null and then
	 * reused, so it keeps the first values until something sets it back to null.
	 */
	public static String key = null;
	public static String uid = null;

	private String url = ConstUtil.HTTP_SERVER + "client/index.ashx";
	private boolean hasFileUpload;
	private String uploadFilePath;

	protected boolean isEditFlag = false;
	protected HashMap<String, String> params = new HashMap<String, String>();

	public void setEditFlag() {
		this.isEditFlag = true;
	}

	/**
	 * Builds base?action=A&key=K&imei=U and then &query. With no action name the key opens the
	 * query as ?key=K. A null key from GlobalUserInfo is appended as the text "null" and fetched
	 * again on the next call.
	 */
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(url);

		String actionName = getActionName();
		if (StringUtils.isNotEmpty(actionName)) {
			sb.append("?action=" + actionName);
		}

		if (key == null) {
			key = GlobalUserInfo.getUserinfo_().getKey();
		}

		if (StringUtils.isNotEmpty(actionName)) {
			sb.append("&key=" + key);
		} else {
			sb.append("?key=" + key);
		}

		if (uid == null) {
			uid = GlobalUserInfo.getUserinfo_().getUserId();
		}

		sb.append("&imei=" + uid);

		try {
			String query = CommonUtil.buildQuery(params, "utf-8");
			if (query != null) {
				sb.append("&");
				sb.append(query);
			}

			// 日志中隐藏key
			Log.d("RequestMsg", sb.toString().replace("key=" + key, "key=***"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 生成请求报文实体
	 */
	public String createRequest() {
		return null;
	}

	public boolean isHasFileUpload() {
		return hasFileUpload;
	}

	public void setHasFileUpload(boolean hasFileUpload) {
		this.hasFileUpload = hasFileUpload;
	}

	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public void setUploadFilePath(String path) {
		this.uploadFilePath = path;
	}

	/**
	 * A repeated key replaces the earlier value, and HashMap gives no fixed parameter order in the
	 * query.
	 */
	public void put(String key, String value) {
		params.put(key, value);
	}

	public abstract String getActionName();
	
	public abstract String getParams();

}
