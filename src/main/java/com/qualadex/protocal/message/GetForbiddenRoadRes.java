/*
 * Turns the forbidroad array of a reply into ForbiddenRoad items, each holding a road name and a
 * from-to text, and exposes them through getFRList.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.ForbiddenRoad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetForbiddenRoadRes extends BaseJsonResponseMsg {

	private ArrayList<ForbiddenRoad> rsList = new ArrayList<ForbiddenRoad>();
	
	public GetForbiddenRoadRes() {
		this.setMsgno(GetForbiddenRoad_MSGNO);
	}
	
	@Override
	public void init(String result) {
		super.init(result);
		try {
			if(resultJson == null){
				// With no parsed JSON, the list is replaced by a fresh empty one, so getFRList
				// never returns null.
				rsList = new ArrayList<ForbiddenRoad>();
			} else {
				boolean isNull = resultJson.isNull("forbidroad");
				if (!isNull) {
					Object object = resultJson.get("forbidroad");
					// A forbidroad value that is not an array is ignored and leaves the list
					// empty.
					if (object != null && object instanceof JSONArray) {
						JSONArray list = (JSONArray) object;
						if (list != null && list.length() > 0) {
							for (int i = 0; i < list.length(); i++) {
								Object object_item = list.get(i);
								// Array entries that are not JSON objects are skipped.
								if (object_item instanceof JSONObject) {
									JSONObject obj = (JSONObject) object_item;
									ForbiddenRoad c = new ForbiddenRoad();
									// A missing roadname, frompos or topos throws and ends the
									// loop, and roads added before it stay in the list.
									c.setRoadName(obj.getString("roadname"));
									// Joins both ends with 至, so frompos A and topos B become A 至
									// B.
									c.setFromtoString(obj.getString("frompos") + " 至 " + obj.getString("topos"));
									rsList.add(c);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<ForbiddenRoad> getFRList() {
		return rsList;
	}

	@Override
	public boolean isOK() {
		return resuldcode.equals("1");
	}

}
