/*
 * Carries one running bus's live state relative to its neighbours on a line. That state covers its
 * own code and plate, the plates of two other buses with their distances, stop distances, speed,
 * direction flag and planned departure time. Every field is a String passed through unchanged by
 * plain accessors, and toString prints all fourteen of them for logging.
 */
package cn.com.tordevia.nextbusee.entity;

public class RunBusEntity {
    /**
     * Lists every field in field order, each wrapped in single quotes. A null field prints as
     * 'null' inside the quotes, so in the output an unset value looks different from an empty one.
     */
    @Override
    public String toString() {
        return "RunBusEntity{" +
                "alarmState='" + alarmState + '\'' +
                ", busCode='" + busCode + '\'' +
                ", busNo='" + busNo + '\'' +
                ", driverName='" + driverName + '\'' +
                ", firstBusstopDis='" + firstBusstopDis + '\'' +
                ", lineName='" + lineName + '\'' +
                ", nextBus='" + nextBus + '\'' +
                ", nextBusstopDis='" + nextBusstopDis + '\'' +
                ", nextDis='" + nextDis + '\'' +
                ", planFromTime='" + planFromTime + '\'' +
                ", preBus='" + preBus + '\'' +
                ", preDis='" + preDis + '\'' +
                ", speed='" + speed + '\'' +
                ", updown='" + updown + '\'' +
                '}';
    }

    /**
     * alarmState : 0
     * busCode : 3070
     * busNo : 沪D07938
     * firstBusstopDis : 9.15
     * lineName : 1001
     * nextBus : 沪D09618
     * nextBusstopDis : 7.19
     * nextDis : 0.28
     * planFromTime : 2018-08-03 07:40:00
     * preBus : 沪D02630
     * preDis : 0.36
     * speed : 0
     * updown : 2
     */

    private String alarmState;
    private String busCode;
    private String busNo;
    private String driverName;
    private String firstBusstopDis;
    private String lineName;
    /**
     * Holds a plate code in the same form as busNo in the sample. It pairs with nextDis, and
     * preBus pairs with preDis (sample values 0.28 and 0.36), so keep each plate and its distance
     * in step when filling them.
     */
    private String nextBus;
    private String nextBusstopDis;
    private String nextDis;
    /**
     * Date and time to the second in one string, separated by a space in the sample. Parse it with
     * a pattern such as yyyy-MM-dd HH:mm:ss before doing any time arithmetic.
     */
    private String planFromTime;
    private String preBus;
    private String preDis;
    /**
     * Text, sample value 0. Compare it as a number only after parsing, since comparing the strings
     * "0" and "0.0" reports them unequal.
     */
    private String speed;
    /**
     * Direction flag as text, sample value 2. This class attaches no meaning to the possible
     * values.
     */
    private String updown;

    public String getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getFirstBusstopDis() {
        return firstBusstopDis;
    }

    public void setFirstBusstopDis(String firstBusstopDis) {
        this.firstBusstopDis = firstBusstopDis;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getNextBus() {
        return nextBus;
    }

    public void setNextBus(String nextBus) {
        this.nextBus = nextBus;
    }

    public String getNextBusstopDis() {
        return nextBusstopDis;
    }

    public void setNextBusstopDis(String nextBusstopDis) {
        this.nextBusstopDis = nextBusstopDis;
    }

    public String getNextDis() {
        return nextDis;
    }

    public void setNextDis(String nextDis) {
        this.nextDis = nextDis;
    }

    public String getPlanFromTime() {
        return planFromTime;
    }

    public void setPlanFromTime(String planFromTime) {
        this.planFromTime = planFromTime;
    }

    public String getPreBus() {
        return preBus;
    }

    public void setPreBus(String preBus) {
        this.preBus = preBus;
    }

    public String getPreDis() {
        return preDis;
    }

    public void setPreDis(String preDis) {
        this.preDis = preDis;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getUpdown() {
        return updown;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }
}
