/*
 * Plain holder for one alarm entry, not stored by Realm. It keeps the alarm time, the bus plate
 * code, the line's number and name, and the driver's name, all as strings.
 */
package cn.com.tordevia.nextbusee.entity;

public class ChaosuDetailEntity {

    /**
     * The time is kept as raw text. Nothing here parses or validates it, so any sorting by time
     * depends on the string format.
     */
    private String alarmTime;
    private String busPlateCode;
    private String lineNo;
    private String driverName;
    private String lineName;

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getBusPlateCode() {
        return busPlateCode;
    }

    public void setBusPlateCode(String busPlateCode) {
        this.busPlateCode = busPlateCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with lineNo before driverName. Unset fields appear as
        // 'null' inside quotes.
        return "ChaosuDetailEntity{" +
                "alarmTime='" + alarmTime + '\'' +
                ", busPlateCode='" + busPlateCode + '\'' +
                ", lineNo='" + lineNo + '\'' +
                ", driverName='" + driverName + '\'' +
                ", lineName='" + lineName + '\'' +
                '}';
    }
}
