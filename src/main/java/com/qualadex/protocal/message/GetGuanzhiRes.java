/*
 * Builds a list of Guanzhi items from the JTGZ array, copying road name, direction, content and
 * start and end dates for each entry, and exposes it through getGZList.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.Guanzhi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGuanzhiRes extends BaseJsonResponseMsg {
	
	/**
	 * init appends to this list and never clears it, so parsing twice on one object repeats the
	 * entries.
	 */
	private ArrayList<Guanzhi> rsList = new ArrayList<Guanzhi>();

	public GetGuanzhiRes() {
		this.setMsgno(GetGuanZhi);
	}
	
	@Override
	public void init(String result) {
		super.init(result);
		try {
			boolean isNull = resultJson.isNull("JTGZ");
			if (!isNull) {
				Object object = resultJson.get("JTGZ");
				if (object != null && object instanceof JSONArray) {
					JSONArray list = (JSONArray) object;
					if (list != null && list.length() > 0) {
						for (int i = 0; i < list.length(); i++) {
							Object object_item = list.get(i);
							// Entries that are not JSON objects are skipped without error.
							if (object_item instanceof JSONObject) {
								JSONObject obj = (JSONObject) object_item;
								Guanzhi c = new Guanzhi();
								// If any of the five keys is missing, JSONException stops the
								// loop, and the items added before it are kept.
								c.setRoadName(obj.getString("RoadName"));
								c.setDirection(obj.getString("Direction"));
								c.setContent(obj.getString("Content"));
								c.setStartDate(obj.getString("StartDate"));
								c.setEndDate(obj.getString("EndDate"));
								rsList.add(c);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Guanzhi> getGZList() {
		return rsList;
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
