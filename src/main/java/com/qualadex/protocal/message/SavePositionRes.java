/*
 * Copies four strings from an entry of a reply's list array into typeid, title, content and id,
 * after the base class parses the text into resultJson.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavePositionRes extends BaseJsonResponseMsg {
    /**
     * title and content start empty, but typeid and id stay null until a list entry supplies them.
     */
    String title = "";
    String content = "";

    private String typeid;
    private String id;

    public SavePositionRes() {
        setMsgno(SavePosition_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("SavePositionRes" , strResult);
        try {
            if (resultJson == null) {
                return;
            }
            // Each early return leaves all four fields at their defaults.
            if (resultJson.isNull("list"))
                return;
            Object object = resultJson.get("list");
            if (object == null)
                return;

            if (!(object instanceof JSONArray))
                return;

            JSONArray list = (JSONArray) object;
            if (list == null || list.length() <= 0)
                return;

            // only the first entry of the list is used
            Object obj1 = list.get(0);
            if (!(obj1 instanceof JSONObject))
                return;

            JSONObject obj = (JSONObject) obj1;
            typeid = obj.getString("typeid");
            title = obj.getString("title");
            // The content field is filled from the details key, not from a key named content.
            content = obj.getString("details");
            // A missing key throws JSONException, keeping fields assigned before it; id is read
            // last, so it stays null if any earlier key is absent.
            id = obj.getString("id");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getId() {
        return id;
    }
}
