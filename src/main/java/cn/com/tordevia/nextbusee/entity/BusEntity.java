/*
 * Gson target for one bus, holding its number and plate, with a readable toString for logging.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 线路下的车辆（fms_baseLineTerminal 的数组元素）
 */
public class BusEntity {

    private String busNo;     //车辆编号
    private String plateCode; //车牌号

    public String getBusNo() {
        return busNo;
    }

    public String getPlateCode() {
        return plateCode;
    }

    @Override
    public String toString() {
        return "BusEntity{" +
                "busNo='" + busNo + '\'' +
                ", plateCode='" + plateCode + '\'' +
                '}';
    }
}
