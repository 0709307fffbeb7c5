/*
 * Gson target for a bus in a given state, holding its number and its own code.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 某状态下的车辆（fms_extCurrentState 的 upArray/downArray/regionArray 元素，
 * VirtualEntity 的 waitUp/waitDown 元素）。无参构造用于列表里的空白占位格。
 */
public class RegionEntity {

    private String busNo;   //车辆编号
    private String busCode; //车辆自编号

    /**
     * Leaves both fields null. Binding code has to tolerate null values for placeholder cells.
     */
    public RegionEntity() {
    }

    public String getBusNo() {
        return busNo;
    }

    public String getBusCode() {
        return busCode;
    }

    @Override
    public String toString() {
        return "RegionEntity{" +
                "busNo='" + busNo + '\'' +
                ", busCode='" + busCode + '\'' +
                '}';
    }
}
