/*
 * Describes one road segment by its road, start road, end road and direction, together with an int
 * state code that GetRSStr turns into a Chinese label.
 */
package com.qualadex.protocal.obj;

/**
 * 拥挤指数实体
 *
 */
public class WZLK {
    private String RoadName;// 路名
    private String FromRoad;// 起始路
    private String ToRoad;// 结束路
    private String Direction;// 方向 东行，自行，北行
    private int RoadState;// 路况 0： -- 未知 1： -- 畅通 2： -- 缓慢 3： -- 拥堵
    /**
     * Codes 1, 2 and 3 get their own labels; 0 or any other value falls back to 未知, so an unset
     * state (default 0) or an out-of-range code such as 7 both give that label.
     */
    public String GetRSStr()
    {
        String rsStr= "未知";
        if(RoadState == 1)
            rsStr= "畅通" ;
        else if(RoadState == 2)
            rsStr= "缓慢" ;
        else if(RoadState == 3)
            rsStr= "拥堵" ;
        return rsStr;
    }
    public void setDirection(String direction) {
        this.Direction = direction;
    }

    public String getDirection() {
        return Direction;
    }
    public void setFromRoad(String fromRoad) {
        this.FromRoad = fromRoad;
    }

    public String getFromRoad() {
        return FromRoad;
    }
    public void setRoadName(String roadName) {
        this.RoadName = roadName;
    }

    public String getRoadName() {
        return RoadName;
    }
    public void setRoadState(int roadState) {
        this.RoadState = roadState;
    }

    public int getRoadState() {
        return RoadState;
    }
    public void setToRoad(String toRoad) {
        this.ToRoad = toRoad;
    }

    public String getToRoad() {
        return ToRoad;
    }

}
