/*
 * Request naming the GETCONFIG action; getParams returns null rather than a parameter string.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class LoginReq extends RequestMsg {

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public String getActionName() {
        return "GETCONFIG";
    }

}
