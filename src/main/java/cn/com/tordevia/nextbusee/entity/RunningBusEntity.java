/*
 * Carries one moving bus's plate, code, plan date, line, direction flag, position, speed, heading
 * and state as strings, set and read through plain accessors. The class implements Serializable
 * and all its fields are Strings, so instances can be written with Java serialization as they are.
 */
package cn.com.tordevia.nextbusee.entity;

import java.io.Serializable;

/**
 * 行驶中的公交车实体类
 */

public class RunningBusEntity implements Serializable {
    /**
     * busNo : 沪D09618
     * busCode : 4002
     * planDate : 2017-04-17
     * lineNo : 989
     * updown : 2
     * geoL : 121.574500
     * geoB : 31.258600
     * speed : 0
     * angle : 62
     * busState : 0
     */

    //车牌号
    private String busNo;
    //车牌号的编号
    private String busCode;
    //时间日期
    private String planDate;
    //线路名
    private String lineNo;
    //上下行
    private String updown;
    //经度
    private String geoL;
    //纬度
    private String geoB;
    //速度
    private String speed;
    //角度
    private String angle;
    //车辆状态
    private String busState;

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getUpdown() {
        return updown;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    /**
     * The sample pairs geoL 121.574500 with geoB 31.258600. Passing them to a mapping call in the
     * wrong order puts the point far away, so keep the two in their own fields.
     */
    public String getGeoL() {
        return geoL;
    }

    public void setGeoL(String geoL) {
        this.geoL = geoL;
    }

    public String getGeoB() {
        return geoB;
    }

    public void setGeoB(String geoB) {
        this.geoB = geoB;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAngle() {
        return angle;
    }

    /**
     * Heading as text, sample value 62. Parse it to a number before applying any rotation.
     */
    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }


    /**
     * Prints all ten fields in declaration order, and unset fields show as 'null'.
     */
    @Override
    public String toString() {
        return "RunningBusEntity{" +
                "busNo='" + busNo + '\'' +
                ", busCode='" + busCode + '\'' +
                ", planDate='" + planDate + '\'' +
                ", lineNo='" + lineNo + '\'' +
                ", updown='" + updown + '\'' +
                ", geoL='" + geoL + '\'' +
                ", geoB='" + geoB + '\'' +
                ", speed='" + speed + '\'' +
                ", angle='" + angle + '\'' +
                ", busState='" + busState + '\'' +
                '}';
    }
}
