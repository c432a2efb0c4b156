/*
 * Carries five text values about a road, among them start and end dates kept as unparsed strings,
 * through plain getters and setters.
 */
package com.qualadex.protocal.obj;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, such as a Serializable
 * extra in an Android Intent; every field is a String, which is serializable too.
 */
public class HWRS implements Serializable{
    private String EndDate;
    private String Content;
    private String RoadName;
    private String RoadNo;
    private String StartDate;
    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }
    public String getEndDate() {
        return EndDate;
    }
    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
    public String getRoadName() {
        return RoadName;
    }
    public void setRoadName(String roadName) {
        RoadName = roadName;
    }
    public String getRoadNo() {
        return RoadNo;
    }
    public void setRoadNo(String roadNo) {
        RoadNo = roadNo;
    }
    public String getStartDate() {
        return StartDate;
    }
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }
}
