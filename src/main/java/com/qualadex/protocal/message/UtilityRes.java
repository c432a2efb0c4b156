/*
 * Response that takes its message number from the caller and adds no parsing to the base class;
 * isOK checks for result code "1".
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.BaseJsonResponseMsg;

public class UtilityRes extends BaseJsonResponseMsg {

    public UtilityRes(int msgno) {
        setMsgno(msgno);
    }

    @Override
    public void init(String result) {
        super.init(result);
    }


    @Override
    public boolean isOK() {
        return resuldcode.equals("1");
    }
}
