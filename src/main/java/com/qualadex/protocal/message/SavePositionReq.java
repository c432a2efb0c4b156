package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

/**
 * Sent under the action name SavePosition; getParams returns null.
 */
public class SavePositionReq extends RequestMsg {

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public String getActionName() {
        return "SavePosition";
    }

}
