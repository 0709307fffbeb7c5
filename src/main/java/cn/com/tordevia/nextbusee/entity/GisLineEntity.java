/*
 * Holds one point record of a line as a Realm-persisted object. Every field is a String that is
 * set and read only through plain getters and setters, so callers must parse any numeric meaning
 * of the coordinate or serial values. Realm tells rows apart by the id primary key, and toString
 * lists all nine fields in declaration order for logging.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Description:映射需要保存到Realm数据库中的GisLine
 */
public class GisLineEntity extends RealmObject {

    /**
     * id must be unique within this table. Saving an object whose id already exists updates that
     * row when written with copyToRealmOrUpdate, while a plain copyToRealm of a duplicate key
     * fails.
     */
    @PrimaryKey
    private String id;
    private String lineNo;
    private String upDown;
    /**
     * serial is text, so sorting rows by it in a Realm query is lexical: "10" comes before "9"
     * unless every value has the same width.
     */
    private String serial;
    /**
     * geoL and geoB are stored as text, so comparing them gives string order, not numeric order;
     * for example "9.5" sorts after "10.2".
     */
    private String geoL;
    private String geoB;
    private String pointType;
    private String busstopNo;
    private String busStopName;

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getGeoL() {
        return geoL;
    }

    public void setGeoL(String geoL) {
        this.geoL = geoL;
    }

    public String getGeoB() {
        return geoB;
    }

    public void setGeoB(String geoB) {
        this.geoB = geoB;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getBusstopNo() {
        return busstopNo;
    }

    public void setBusstopNo(String busstopNo) {
        this.busstopNo = busstopNo;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    @Override
    public String toString() {
        return "GisLineEntity{" +
                "id='" + id + '\'' +
                ", lineNo='" + lineNo + '\'' +
                ", upDown='" + upDown + '\'' +
                ", serial='" + serial + '\'' +
                ", geoL='" + geoL + '\'' +
                ", geoB='" + geoB + '\'' +
                ", pointType='" + pointType + '\'' +
                ", busstopNo='" + busstopNo + '\'' +
                ", busStopName='" + busStopName + '\'' +
                '}';
    }
}
