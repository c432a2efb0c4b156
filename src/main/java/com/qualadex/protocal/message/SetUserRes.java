/*
 * Response that extracts nothing beyond what the base class parses; init only logs the parsed text
 * and isOK checks for result code "1".
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

public class SetUserRes extends BaseJsonResponseMsg {

    public SetUserRes() {
        setMsgno(SetPersonInfo_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("SetPersonInfo_MSGNO", strResult);
    }

    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }
}
