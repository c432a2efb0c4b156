/*
 * Turns a runtime-state JSON reply into a list of WZLK objects, one per object in its WZLK array,
 * after the base class has parsed the text into resultJson. Callers run init with the reply text,
 * then read getWZLKList and isOK.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.WZLK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRSRes extends BaseJsonResponseMsg {
    /**
     * Starts empty so getWZLKList never returns null, even when init stops early.
     */
    private ArrayList<WZLK> rsList = new ArrayList<WZLK>();

    public GetRSRes() {
        setMsgno(GetRuntimeState);
    }

    @Override
    public void init(String result) {
        super.init(result);
        try {

            if (resultJson == null) {
                // Replaced with a fresh empty list when the reply produced no parsed JSON object.
                rsList = new ArrayList<WZLK>();
                return;
            }

            if (resultJson.isNull("WZLK"))
                return;
            Object object = resultJson.get("WZLK");
            if (object == null)
                return;

            if (!(object instanceof JSONArray))
                return;

            JSONArray list = (JSONArray) object;
            if (list == null || list.length() <= 0)
                return;

            for (int i = 0; i < list.length(); i++) {
                Object obj1 = list.get(i);
                // Entries that are not JSON objects are skipped rather than stopping the loop.
                if (!(obj1 instanceof JSONObject))
                    continue;

                JSONObject obj = (JSONObject) obj1;
                WZLK wzlk = new WZLK();
                // A missing or mistyped key throws JSONException, which ends the loop; entries
                // already added stay in the list.
                wzlk.setRoadName(obj.getString("RoadName"));
                wzlk.setDirection(obj.getString("Direction"));
                wzlk.setFromRoad(obj.getString("FromRoad"));
                wzlk.setToRoad(obj.getString("ToRoad"));
                wzlk.setRoadState(obj.getInt("RoadState"));

                rsList.add(wzlk);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<WZLK> getWZLKList() {
        return rsList;
    }


    @Override
    public boolean isOK() {
        // Success means the result code string equals "1" exactly; any other code, such as "0",
        // counts as failure.
        return resuldcode.equals("1");
    }
}
