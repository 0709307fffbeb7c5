/*
 * Realm stores each driver record under driverNo rather than driverName. Two drivers may therefore
 * share a name but not a number.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DriverArrayBean extends RealmObject {

    private String driverName;
    @PrimaryKey
    private String driverNo;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }
}
