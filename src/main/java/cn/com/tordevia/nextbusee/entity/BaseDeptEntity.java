package cn.com.tordevia.nextbusee.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业（公司）及其下属线路（fms_baseDept 的数组元素），存放在 AppUtil.company_line_list。
 * 同一份数据在 MyPermissionActivity 里解析成 Realm 的 PermissionEntity。
 */
public class BaseDeptEntity {

    private String deptCode;
    private String deptName;
    private String deptNo;
    private String isRun;
    private List<LineEntity> lineArray;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getIsRun() {
        return isRun;
    }

    public void setIsRun(String isRun) {
        this.isRun = isRun;
    }

    /**
     * 服务端没有给 lineArray 时返回空列表，选择器可以直接遍历。
     */
    public List<LineEntity> getLineArray() {
        if (lineArray == null) {
            lineArray = new ArrayList<>();
        }
        return lineArray;
    }

    public void setLineArray(List<LineEntity> lineArray) {
        this.lineArray = lineArray;
    }

    @Override
    public String toString() {
        return "BaseDeptEntity{" +
                "deptCode='" + deptCode + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptNo='" + deptNo + '\'' +
                ", isRun='" + isRun + '\'' +
                ", lineArray=" + lineArray +
                '}';
    }
}
