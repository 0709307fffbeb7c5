/*
 * Holds one scheduled trip between two named stops, with its bus plate, driver and departure time,
 * as strings set and read through plain accessors. toString lists all five fields.
 */
package cn.com.tordevia.nextbusee.entity;

public class VehicleScheduleDetailEntity {
    /**
     * fromBusstopName : 金金路
     * toBusstopName : 前滩营地
     * busPlateCode : 沪D33840
     * fromTime : 2018-04-04 19:45:00
     */

    private String fromBusstopName;
    private String toBusstopName;
    private String busPlateCode;
    /**
     * driverName has no entry in the sample, so it stays null unless the data supplies it, and
     * toString then prints 'null' for it.
     */
    private String driverName;
    /**
     * Date and time to the second in one string, the same form as fromTime in VehicleSchedule.
     */
    private String fromTime;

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

    @Override
    public String toString() {
        return "VehicleScheduleDetailEntity{" +
                "fromBusstopName='" + fromBusstopName + '\'' +
                ", toBusstopName='" + toBusstopName + '\'' +
                ", busPlateCode='" + busPlateCode + '\'' +
                ", driverName='" + driverName + '\'' +
                ", fromTime='" + fromTime + '\'' +
                '}';
    }
}
