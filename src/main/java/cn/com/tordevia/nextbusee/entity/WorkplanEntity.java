/*
 * Data holder for one plan entry: line name, plate code, planned and real departure times, a check
 * time, and from and to stop names, all kept as strings.
 */
package cn.com.tordevia.nextbusee.entity;

public class WorkplanEntity {

    private String lineName;
    private String busPlateCode;
    /**
     * Planned and real departure times are separate strings with no enforced format. Any delay has
     * to be computed by callers after they parse both.
     */
    private String fromTime;
    private String realFromTime;
    private String checkTime;
    /**
     * The from and to stops are stored as names, not as stop numbers.
     */
    private String fromBusstopName;
    private String toBusstopName;


    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getBusPlateCode() {
        return busPlateCode;
    }

    public void setBusPlateCode(String busPlateCode) {
        this.busPlateCode = busPlateCode;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getRealFromTime() {
        return realFromTime;
    }

    public void setRealFromTime(String realFromTime) {
        this.realFromTime = realFromTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getFromBusstopName() {
        return fromBusstopName;
    }

    public void setFromBusstopName(String fromBusstopName) {
        this.fromBusstopName = fromBusstopName;
    }

    public String getToBusstopName() {
        return toBusstopName;
    }

    public void setToBusstopName(String toBusstopName) {
        this.toBusstopName = toBusstopName;
    }

    /**
     * The output is labelled DetailWorkPlanEntity rather than WorkplanEntity, so a log search for
     * this object must use that label.
     */
    @Override
    public String toString() {
        return "DetailWorkPlanEntity{" +
                "lineName='" + lineName + '\'' +
                ", busPlateCode='" + busPlateCode + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", realFromTime='" + realFromTime + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", fromBusstopName='" + fromBusstopName + '\'' +
                ", toBusstopName='" + toBusstopName + '\'' +
                '}';
    }
}
