/*
 * Gson target for a company with its name, number and lines. A missing line array is turned into
 * an empty list on first read.
 */
package cn.com.tordevia.nextbusee.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业（公司）及其下属线路（fms_baseDept 的数组元素），存放在 AppUtil.company_line_list。
 * 同一份数据在 MyPermissionActivity 里解析成 Realm 的 PermissionEntity。
 */
public class BaseDeptEntity {

    private String deptName;
    private String deptNo;
    /**
     * Stays null until getLineArray is called, if the JSON had no lineArray.
     */
    private List<LineEntity> lineArray;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    /**
     * 服务端没有给 lineArray 时返回空列表，选择器可以直接遍历。
     */
    public List<LineEntity> getLineArray() {
        // Created lazily once, so later calls return the same list.
        if (lineArray == null) {
            lineArray = new ArrayList<>();
        }
        return lineArray;
    }

    @Override
    public String toString() {
        return "BaseDeptEntity{" +
                "deptName='" + deptName + '\'' +
                ", deptNo='" + deptNo + '\'' +
                ", lineArray=" + lineArray +
                '}';
    }
}
