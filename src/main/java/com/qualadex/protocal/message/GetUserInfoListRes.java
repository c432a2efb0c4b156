/*
 * Parses a user-info list reply into one string map per user, after the base class has parsed the
 * text into resultJson and strResult. init fills the list and getContactList hands it out. Each
 * map uses fixed keys such as user_id, user_name and ur_el, so code reading the maps must use the
 * same key strings.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills one string map per entry of the list array of a user-info response.
 */
public class GetUserInfoListRes extends BaseJsonResponseMsg {
    /**
     * Starts empty and is only ever appended to, so calling init twice adds the second reply's
     * users after the first.
     */
    private ArrayList<HashMap<String, String>> contact_list = new ArrayList<HashMap<String, String>>();

    public GetUserInfoListRes() {
        setMsgno(UserInfoList_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("GetUserInfoListRes" , strResult);
        try {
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

            for (int i = 0; i < list.length(); i++) {
                Object obj1 = list.get(i);
                // Non-object entries are skipped and the loop moves on.
                if (!(obj1 instanceof JSONObject))
                    continue;
                JSONObject obj = (JSONObject) obj1;
                HashMap<String, String> userinfo_map = new HashMap<String, String>();

                System.out.println(obj.getString("avatar"));

                // The numeric id and departmentid are read with getInt and stored as strings, so
                // an id of 42 becomes "42"; a non-numeric value throws JSONException.
                userinfo_map.put("user_id", String.valueOf(obj.getInt("id")));
                userinfo_map.put("user_name", obj.getString("username"));
                userinfo_map.put("user_nicky", obj.getString("nicky"));
                userinfo_map.put("user_telephone", obj.getString("telephone"));
                userinfo_map.put("user_mobile", obj.getString("mobile"));
                userinfo_map.put("user_avatar", obj.getString("avatar"));
                userinfo_map.put("ur_el", obj.getString("email"));
                userinfo_map.put("user_departmentid", String.valueOf(obj.getInt("departmentid")));
                userinfo_map.put("ur_dptment", obj.getString("department"));
                // If any key is missing, JSONException ends the loop before this add, so earlier
                // users are kept and the failing one is dropped.
                contact_list.add(userinfo_map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the live list, not a copy, so caller changes show up here.
     */
    public ArrayList<HashMap<String, String>> getContactList() {
        return contact_list;
    }

}
