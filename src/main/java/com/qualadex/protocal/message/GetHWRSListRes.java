/*
 * Builds a list of HWRS items from the GSLK array, taking road name, road number, content and
 * start and end dates from each object entry, and exposes it through getHWRSList.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.HWRS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHWRSListRes extends BaseJsonResponseMsg {
	
	/**
	 * Filled only by init and never cleared, so a second init call adds its entries after the
	 * first ones.
	 */
	private ArrayList<HWRS> rsList = new ArrayList<HWRS>();

	public GetHWRSListRes() {
		this.setMsgno(GetHWRSLIST);
	}
	
	@Override
	public void init(String result) {
		super.init(result);
		try {
			boolean isNull = resultJson.isNull("GSLK");
			if (!isNull) {
				Object object = resultJson.get("GSLK");
				// A GSLK value that is not an array leaves the list empty.
				if (object != null && object instanceof JSONArray) {
					JSONArray list = (JSONArray) object;
					if (list != null && list.length() > 0) {
						for (int i = 0; i < list.length(); i++) {
							Object object_item = list.get(i);
							if (object_item instanceof JSONObject) {
								JSONObject obj = (JSONObject) object_item;
								HWRS c = new HWRS();
								// A missing key throws JSONException, so the loop stops and only
								// the items already added remain.
								c.setRoadName(obj.getString("RoadName"));
								c.setRoadNo(obj.getString("RoadNo"));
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

	public ArrayList<HWRS> getHWRSList() {
		return rsList;
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
