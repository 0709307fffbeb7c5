/*
 * Realm object keyed by lineNo that stores a line's name together with two Realm lists, one of
 * BusArrayBean and one of DriverArrayBean elements, so one record carries the whole line.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LineArrayBean extends RealmObject {
    /**
     * lineNo is the primary key here, whereas LineArrayEntity keys on lineCode and keeps lineNo as
     * an ordinary field. Two LineArrayEntity rows may therefore share a lineNo, but only one
     * LineArrayBean per lineNo can exist.
     */
    @PrimaryKey
    private String lineNo;
    private String lineName;
    /**
     * This class has no toString override, unlike the sibling entities, so logging an instance
     * does not list these lists' contents.
     */
    private RealmList<BusArrayBean> busArray;
    private RealmList<DriverArrayBean> driverArray;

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

    public RealmList<BusArrayBean> getBusArray() {
        return busArray;
    }

    public void setBusArray(RealmList<BusArrayBean> busArray) {
        this.busArray = busArray;
    }

    public RealmList<DriverArrayBean> getDriverArray() {
        return driverArray;
    }

    public void setDriverArray(RealmList<DriverArrayBean> driverArray) {
        this.driverArray = driverArray;
    }
}
