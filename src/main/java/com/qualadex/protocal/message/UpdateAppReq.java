/*
 * Request naming the GetVersion action; the constructor stores the caller's version under the key
 * version, while getParams returns null.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class UpdateAppReq extends RequestMsg {

    public UpdateAppReq(String version) {
        put("version", version);
    }

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public String getActionName() {
        return "GetVersion";
    }

}
