/*
 * Reads a PoliceInfo object from a reply, copying its fixed string fields and then appending one
 * Violate per object in its nested Violate array. The base class parses the text into resultJson
 * first, and getPI returns the result afterwards.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;
import com.qualadex.protocal.obj.PoliceInfo;
import com.qualadex.protocal.obj.Violate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetViolateListRes extends BaseJsonResponseMsg {
    /**
     * Starts as an empty PoliceInfo so getPI never returns null, even when the reply has no
     * PoliceInfo.
     */
    private PoliceInfo policeInfo = new PoliceInfo();

    public GetViolateListRes() {
        setMsgno(GetPoliceInfoList_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        try {
            if (resultJson.isNull("PoliceInfo"))
                return;

            Object object = resultJson.get("PoliceInfo");
            if (object == null)
                return;
            if (!(object instanceof JSONObject))
                return;

            JSONObject obj = (JSONObject) object;
            // Replaced each time a PoliceInfo object is present, so violations from an earlier
            // init are dropped rather than merged.
            policeInfo = new PoliceInfo();
            policeInfo.setHphm(obj.getString("HPHM"));
            // Keys mix upper and lower case exactly as the reply sends them; getString throws
            // JSONException on a missing key, keeping the fields set so far.
            policeInfo.setNjrq(obj.getString("NJRQ"));

            policeInfo.setLjjf(obj.getString("ljjf"));
            policeInfo.setSyrq(obj.getString("syrq"));
            policeInfo.setYxqs(obj.getString("yxqs"));
            policeInfo.setSfzmhm(obj.getString("sfzmhm"));
            policeInfo.setHpzl(obj.getString("HPZL"));

            // A PoliceInfo with no Violate array keeps its header fields and gets no violations
            // added.
            if (obj.isNull("Violate"))
                return;

            Object obj1 = obj.get("Violate");
            if (obj1 == null)
                return;
            if (!(obj1 instanceof JSONArray))
                return;

            JSONArray list = (JSONArray) obj1;
            if (list == null || list.length() <= 0)
                return;

            for (int j = 0; j < list.length(); j++) {
                Object o = list.get(j);
                if (!(o instanceof JSONObject))
                    continue;
                JSONObject obj2 = (JSONObject) o;
                Violate vio = new Violate();
                vio.setWfjf(obj2.getString("WFJF"));
                vio.setWfje(obj2.getString("WFJE"));
                vio.setWfnr(obj2.getString("WFNR"));
                vio.setWfdz(obj2.getString("WFDZ"));
                vio.setWfsj(obj2.getString("WFSJ"));
                vio.setJkbh(obj2.getString("JKBH"));
                // Appended straight onto the ViolateList field of policeInfo, in reply order.
                policeInfo.ViolateList.add(vio);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PoliceInfo getPI() {
        return policeInfo;
    }

    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }
}
