/*
 * Plain holder for one position sample with six String values. It is not a Realm object, so Realm
 * never stores it directly, and toString prints the values in field order.
 */
package cn.com.tordevia.nextbusee.entity;

public class HistoryEntity {

    private String gpsDateTime;
    private String geoL;
    private String geoB;
    /**
     * The field name starts with a capital S while the accessors are getSpeed and setSpeed, so
     * anything that binds by field name sees "Speed" and anything that binds by accessor sees
     * "speed".
     */
    private String Speed;
    private String angle;
    /**
     * vaild is free text; nothing checks it, so any string, null included, is accepted.
     */
    private String vaild;

    public String getGpsDateTime() {
        return gpsDateTime;
    }

    public void setGpsDateTime(String gpsDateTime) {
        this.gpsDateTime = gpsDateTime;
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

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        // No "this." is needed here because the parameter speed differs only in case from the
        // field Speed.
        Speed = speed;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getVaild() {
        return vaild;
    }

    public void setVaild(String vaild) {
        this.vaild = vaild;
    }

    @Override
    public String toString() {
        return "HistoryEntity{" +
                "gpsDateTime='" + gpsDateTime + '\'' +
                ", geoL='" + geoL + '\'' +
                ", geoB='" + geoB + '\'' +
                ", Speed='" + Speed + '\'' +
                ", angle='" + angle + '\'' +
                ", vaild='" + vaild + '\'' +
                '}';
    }
}
