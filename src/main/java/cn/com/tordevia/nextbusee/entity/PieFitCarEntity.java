/*
 * Gson target for a bus list entry, holding its plate, line and company names.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 配车/在线车辆列表项（fms_busNumList、fms_onLineBusList 结果中 busArray 的元素）
 */
public class PieFitCarEntity {

    private String busPlateCode; //车牌号
    private String lineName;     //线路名称
    private String deptName;     //公司名称

    public String getBusPlateCode() {
        return busPlateCode;
    }

    public String getLineName() {
        return lineName;
    }

    public String getDeptName() {
        return deptName;
    }

    @Override
    public String toString() {
        return "PieFitCarEntity{" +
                "busPlateCode='" + busPlateCode + '\'' +
                ", lineName='" + lineName + '\'' +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
