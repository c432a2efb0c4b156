/*
 * Response that extracts nothing beyond the base class parsing; init logs the raw argument rather
 * than strResult, and isOK checks for result code "1".
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

public class SpReportsRes extends BaseJsonResponseMsg {

    public SpReportsRes() {
        setMsgno(SpReports_MSGNO);
    }

    @Override
    public void init(String result) {
        super.init(result);
        Log.d("SpReportsRes", result);

    }


    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }
}
