/*
 * Gson target holding an alarm type code and its count, both kept as strings.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 报警数量（fms_alarmNumReport 的数组元素）
 */
public class AlarmInfoNum {

    private String alarmType; //报警类型：0-脱线 2-超速 8-留站
    /**
     * The count arrives as a string, so callers parse it themselves.
     */
    private String times;     //次数

    public String getAlarmType() {
        return alarmType;
    }

    public String getTimes() {
        return times;
    }

    @Override
    public String toString() {
        return "AlarmInfoNum{" +
                "alarmType='" + alarmType + '\'' +
                ", times='" + times + '\'' +
                '}';
    }
}
