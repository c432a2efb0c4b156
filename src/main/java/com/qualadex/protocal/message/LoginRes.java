/*
 * Holds four strings read from a reply's top-level keys after the base class parses the text; each
 * getter returns its value, or an empty string until init sets it.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import org.json.JSONException;

public class LoginRes extends BaseJsonResponseMsg {

    private String resultId = "";

    private String nineOr12Msg = "";
    private String vehiclenj = "";
    private String driveridnj = "";


    public LoginRes() {
        setMsgno(Login_MSGNO);
    }

    public String getResultId() {
        return resultId;
    }

    public String getVehiclenj() {
        return vehiclenj;
    }

    public String getDriveridnj() {
        return driveridnj;
    }

    public String getNineOr12Msg() {
        return nineOr12Msg;
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("LoginRes" , strResult);
        // Without a parsed object every field keeps its empty default.
        if (resultJson == null) return;
        try {
            resultId = resultJson.getString("result");
            // Read in order; a missing key throws JSONException and stops here, so later fields
            // stay empty while earlier ones keep their values.
            nineOr12Msg = resultJson.getString("9or12Msg");

            vehiclenj = resultJson.getString("vehiclenj");
            driveridnj = resultJson.getString("driveridnj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }

}
