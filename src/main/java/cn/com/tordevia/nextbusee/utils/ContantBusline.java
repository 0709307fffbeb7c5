/*
 * String key constants for a line name, a company name and a plate code.
 */
package cn.com.tordevia.nextbusee.utils;

public class ContantBusline {
    public static final String lineName = "LINENAME";//线路
    public static final String deptName = "DEPTNAME";//部门（公司）
    public static final String plateCode = "PLATECODE";//车牌号
}
