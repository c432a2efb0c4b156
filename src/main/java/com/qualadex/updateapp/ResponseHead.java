/*
 * Holds five string fields of a response header and reports success when resultcode is exactly
 * "0".
 */
package com.qualadex.updateapp;

public class ResponseHead {
    public String responsename;
    public String timestamp;
    public String versions;
    public String resultcode;
    public String resultdesc;

    //判断返回值中的"responsehead"节点中的resultcode是否为0
    public boolean isSuccess(){
        // The null check keeps a missing resultcode from throwing; " 0" or "00" count as failure
        // because equals is exact.
        return resultcode != null && resultcode.equals("0");
    }

    @Override
    public String toString(){
        String str="";
        str +="responsename "+responsename;
        str +="\ntimestamp "+timestamp;
        str +="\nversions "+versions;
        str +="\nresultcode "+resultcode;
        str +="\nresultdesc "+resultdesc;

        return str;
    }
}
