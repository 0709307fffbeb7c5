/*
 * Realm stores each department record under a unique deptNo, together with its name and a list of
 * LineArrayBean rows.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AllInfoEntity extends RealmObject {

    @PrimaryKey
    private String deptNo;
    private String deptName;
    /**
     * When the record is managed by Realm, this list reflects the stored line rows.
     */
    private RealmList<LineArrayBean> lineArray;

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

    public RealmList<LineArrayBean> getLineArray() {
        return lineArray;
    }

    public void setLineArray(RealmList<LineArrayBean> lineArray) {
        this.lineArray = lineArray;
    }

}
