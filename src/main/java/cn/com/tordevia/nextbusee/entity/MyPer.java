/*
 * One row of the permission list. The value of type decides whether company or route is the text
 * to show.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 我的权限列表的一行：type 0 为公司行（显示 company），1 为线路行（显示 route）。
 */
public class MyPer {

    private int type;
    private String company;
    private String route;

    public int getType() {
        return type;
    }

    public String getCompany() {
        return company;
    }

    public String getRoute() {
        return route;
    }
}
