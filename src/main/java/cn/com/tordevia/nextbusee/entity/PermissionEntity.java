/*
 * Realm record for one department, keyed by deptCode, that links to its lines through a RealmList
 * of LineArrayEntity rows. Reading a department therefore also reaches its line entries.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PermissionEntity extends RealmObject {
    @PrimaryKey
    private String deptCode;
    private String deptName;
    private String deptNo;
    /**
     * isRun is text, so any check against it is a string comparison; nothing here limits its
     * values.
     */
    private String isRun;
    /**
     * The list holds links to LineArrayEntity rows keyed by lineCode. Replacing it through
     * setLineArray changes which rows are linked but leaves the previously linked rows in their
     * own table.
     */
    private RealmList<LineArrayEntity> lineArray;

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

    public RealmList<LineArrayEntity> getLineArray() {
        return lineArray;
    }

    public void setLineArray(RealmList<LineArrayEntity> lineArray) {
        this.lineArray = lineArray;
    }

    @Override
    public String toString() {
        return "PermissionEntity{" +
                "deptCode='" + deptCode + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptNo='" + deptNo + '\'' +
                ", isRun='" + isRun + '\'' +
                ", lineArray=" + lineArray +
                '}';
    }

}
