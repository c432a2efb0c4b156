/*
 * Carries one traffic-control notice as five strings: road name, direction, content, start date
 * and end date. Fields start null and setters store whatever they are given, so the dates stay
 * unparsed text and any field may be null.
 */
package com.qualadex.protocal.obj;

/**
 * 交通管制信息实体
 */
public class Guanzhi {
    private String RoadName;
    private String Direction;
    private String Content;
    private String StartDate;
    private String EndDate;
    public void setRoadName(String roadName) {
        this.RoadName = roadName;
    }
    public String getRoadName() {
        return RoadName;
    }
    public void setDirection(String direction) {
        this.Direction = direction;
    }
    public String getDirection() {
        return Direction;
    }
    public void setContent(String content) {
        this.Content = content;
    }
    public String getContent() {
        return Content;
    }
    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }
    public String getStartDate() {
        return StartDate;
    }
    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }
    public String getEndDate() {
        return EndDate;
    }
}
