/*
 * Realm object for one line entry, keyed by lineCode and carrying a name and lineNo.
 * PermissionEntity holds these in its lineArray list, and toString labels its output "LineArray".
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LineArrayEntity extends RealmObject {
    /**
     * Only lineCode must be unique in this table; lineNo has no uniqueness rule.
     */
    @PrimaryKey
    private String lineCode;
    private String lineName;
    private String lineNo;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    @Override
    public String toString() {
        return "LineArray{" +
                "lineCode='" + lineCode + '\'' +
                ", lineName='" + lineName + '\'' +
                ", lineNo='" + lineNo + '\'' +
                '}';
    }

}
