/*
 * Holds one departure in a vehicle schedule: bus number, plate, driver and departure time, all as
 * strings passed through plain accessors.
 */
package cn.com.tordevia.nextbusee.entity;

public class VehicleSchedule {
    /**
     * busNo : 132
     * busPlateCode : 沪D09598
     * driverName :
     * fromTime : 2017-12-27 05:00:00
     */

    /**
     * busNo : 车辆编号
     * busPlateCode : 车牌号
     * driverName : 司机
     * fromTime : 发车时间
     */

    private String busNo;
    private String busPlateCode;
    /**
     * The sample leaves driverName empty, so callers must handle an empty string as well as null.
     */
    private String driverName;
    private String fromTime;

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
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

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * Prints the four fields in order. An empty driverName shows as '' and an unset one as 'null'.
     */
    @Override
    public String toString() {
        return "VehicleSchedule{" +
                "busNo='" + busNo + '\'' +
                ", busPlateCode='" + busPlateCode + '\'' +
                ", driverName='" + driverName + '\'' +
                ", fromTime='" + fromTime + '\'' +
                '}';
    }
}
