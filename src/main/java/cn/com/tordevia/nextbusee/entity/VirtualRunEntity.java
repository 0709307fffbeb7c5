/*
 * Data holder for one vehicle's running position. It holds the vehicle identifiers, plan date,
 * line, direction, stop serial, current and next stop numbers, an in-stop value and a state, all
 * as strings. VirtualEntity collects these objects in its up and down lists, and toString prints
 * every field.
 */
package cn.com.tordevia.nextbusee.entity;

public class VirtualRunEntity {
    /**
     * Every field is a String, including ones that look numeric or boolean, so no format is
     * enforced here. Parsing and comparison are left to callers.
     */
    private String busNo;
    private String busCode;
    private String planDate;
    private String lineNo;
    /**
     * The direction is stored as given. Nothing here ties it to whether the object sits in
     * VirtualEntity's up list or its down list.
     */
    private String updown;
    private String busStopSerial;
    /**
     * The current and next stop numbers have no link between them. busStopSerial is a third
     * stop-related value, kept independently.
     */
    private String busStopNoCur;
    private String busStopNoNext;
    private String inBusStop;
    private String busState;
    /**
     * The getter and setter use the same spelling, pritid, so any code that matches by property
     * name must use that exact name.
     */
    private String pritid;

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

    public String getBusStopSerial() {
        return busStopSerial;
    }

    public void setBusStopSerial(String busStopSerial) {
        this.busStopSerial = busStopSerial;
    }

    public String getBusStopNoCur() {
        return busStopNoCur;
    }

    public void setBusStopNoCur(String busStopNoCur) {
        this.busStopNoCur = busStopNoCur;
    }

    public String getBusStopNoNext() {
        return busStopNoNext;
    }

    public void setBusStopNoNext(String busStopNoNext) {
        this.busStopNoNext = busStopNoNext;
    }

    public String getInBusStop() {
        return inBusStop;
    }

    public void setInBusStop(String inBusStop) {
        this.inBusStop = inBusStop;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }


    public String getPritid() {
        return pritid;
    }

    public void setPritid(String pritid) {
        this.pritid = pritid;
    }

    @Override
    public String toString() {
        return "VirtualRunEntity{" +
                "busNo='" + busNo + '\'' +
                ", busCode='" + busCode + '\'' +
                ", planDate='" + planDate + '\'' +
                ", lineNo='" + lineNo + '\'' +
                ", updown='" + updown + '\'' +
                ", busStopSerial='" + busStopSerial + '\'' +
                ", busStopNoCur='" + busStopNoCur + '\'' +
                ", busStopNoNext='" + busStopNoNext + '\'' +
                ", inBusStop='" + inBusStop + '\'' +
                ", busState='" + busState + '\'' +
                ", pritid='" + pritid + '\'' +
                '}';
    }
}
