/*
 * Data holder summarising one driver's work: driver name and number, line name, planned task, real
 * distance and real task, all as strings, with a toString that prints each of them.
 */
package cn.com.tordevia.nextbusee.entity;

public class WorkFinishEntity {
    private String driverName;
    private String driverNo;
    private String lineName;
    /**
     * Planned and real task values sit side by side as strings. Any completion ratio has to be
     * worked out by callers after they parse both.
     */
    private String planTask;
    /**
     * The distance is a string, and no unit is recorded with it here.
     */
    private String realDistance;
    private String realTask;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPlanTask() {
        return planTask;
    }

    public void setPlanTask(String planTask) {
        this.planTask = planTask;
    }

    public String getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(String realDistance) {
        this.realDistance = realDistance;
    }

    public String getRealTask() {
        return realTask;
    }

    public void setRealTask(String realTask) {
        this.realTask = realTask;
    }

    /**
     * Prints every field in declaration order, so one call logs the whole record.
     */
    @Override
    public String toString() {
        return "WorkFinishEntity{" +
                "driverName='" + driverName + '\'' +
                ", driverNo='" + driverNo + '\'' +
                ", lineName='" + lineName + '\'' +
                ", planTask='" + planTask + '\'' +
                ", realDistance='" + realDistance + '\'' +
                ", realTask='" + realTask + '\'' +
                '}';
    }
}
