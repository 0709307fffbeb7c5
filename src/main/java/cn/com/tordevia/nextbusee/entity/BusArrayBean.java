/*
 * Realm stores each bus under a unique busNo, and its plate code is the only other field.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BusArrayBean extends RealmObject {
    @PrimaryKey
    private String busNo;
    private String plateCode;

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }
}
