/*
 * Holds a road name and a from-to text as a plain data object; both start null until their setters
 * run.
 */
package com.qualadex.protocal.obj;

public class ForbiddenRoad {
    private String roadName;
    private String fromtoString;
    public void setRoadName(String roadName){
        this.roadName = roadName;
    }
    public String getRoadName(){
        return this.roadName;
    }
    public void setFromtoString(String fromtoString){this.fromtoString = fromtoString;}
    public String getFromtoString(){return this.fromtoString;}
}
