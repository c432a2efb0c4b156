/*
 * Request whose action name is whatever string the caller passes to the constructor, so one class
 * serves any action; getParams returns null.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class UtilityReq extends RequestMsg {
    // action name supplied by the caller
    private String msgString;

    public UtilityReq(String msg) {
        msgString = msg;
    }

    @Override
    public String getParams() {

        return null;
    }

    @Override
    public String getActionName() {
        return msgString;
    }

}
