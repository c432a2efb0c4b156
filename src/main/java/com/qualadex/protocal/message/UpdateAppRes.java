/*
 * Reads an update link and its description from a version reply after the base class parses the
 * text.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;

public class UpdateAppRes extends BaseJsonResponseMsg {

    /**
     * Both stay null when the reply lacks the android key.
     */
    private String updateUrl;
    private String updateInfo;

    public UpdateAppRes() {
        setMsgno(UpdateApp_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("UpdateAppRes" , strResult);
        if (resultJson == null) return;
        try {
            // androidupdatedesc is read only when android is present; if it is missing,
            // JSONException leaves updateUrl set and updateInfo null.
            if (!resultJson.isNull("android")) {
                updateUrl = resultJson.getString("android");
                updateInfo = resultJson.getString("androidupdatedesc");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }


}
