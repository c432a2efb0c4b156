/*
 * Request naming the SpReports action; getParams returns null rather than a parameter string.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class SpReportsReq extends RequestMsg {

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public String getActionName() {
        return "SpReports";
    }

}
