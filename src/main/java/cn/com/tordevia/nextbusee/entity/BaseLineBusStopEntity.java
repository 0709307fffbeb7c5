/*
 * Plain holder for one stop on a line, not stored by Realm. It keeps the stop's number, name,
 * order and active value, plus a show flag, a show order and two coordinate strings for each of
 * the up and down directions. Every field is a String, so order values and coordinates stay as
 * text unless a caller parses them. toString lists all twelve fields by name.
 */
package cn.com.tordevia.nextbusee.entity;

public class BaseLineBusStopEntity {

    private String busstopNo;
    private String active;
    private String busStopName;
    /**
     * Because the order is kept as text, sorting on it directly puts "10" before "9". Parse it to
     * a number before comparing.
     */
    private String busStopOrder;
    /**
     * isShowUp and showOrderUp make up the up-direction pair. isShowDown and showOrderDown mirror
     * them field for field, and nothing here keeps the two pairs in step.
     */
    private String isShowUp;
    private String showOrderUp;
    private String isShowDown;
    private String showOrderDown;
    /**
     * The up direction uses geoLUp and geoBUp, and the down direction uses geoLDown and geoBDown.
     * None of them is parsed here, so whatever format the source supplies is kept as is.
     */
    private String geoLUp;
    private String geoBUp;
    private String geoLDown;
    private String geoBDown;

    public String getBusstopNo() {
        return busstopNo;
    }

    public void setBusstopNo(String busstopNo) {
        this.busstopNo = busstopNo;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    public String getBusStopOrder() {
        return busStopOrder;
    }

    public void setBusStopOrder(String busStopOrder) {
        this.busStopOrder = busStopOrder;
    }

    public String getIsShowUp() {
        return isShowUp;
    }

    public void setIsShowUp(String isShowUp) {
        this.isShowUp = isShowUp;
    }

    public String getShowOrderUp() {
        return showOrderUp;
    }

    public void setShowOrderUp(String showOrderUp) {
        this.showOrderUp = showOrderUp;
    }

    public String getIsShowDown() {
        return isShowDown;
    }

    public void setIsShowDown(String isShowDown) {
        this.isShowDown = isShowDown;
    }

    public String getShowOrderDown() {
        return showOrderDown;
    }

    public void setShowOrderDown(String showOrderDown) {
        this.showOrderDown = showOrderDown;
    }

    public String getGeoLUp() {
        return geoLUp;
    }

    public void setGeoLUp(String geoLUp) {
        this.geoLUp = geoLUp;
    }

    public String getGeoBUp() {
        return geoBUp;
    }

    public void setGeoBUp(String geoBUp) {
        this.geoBUp = geoBUp;
    }

    public String getGeoLDown() {
        return geoLDown;
    }

    public void setGeoLDown(String geoLDown) {
        this.geoLDown = geoLDown;
    }

    public String getGeoBDown() {
        return geoBDown;
    }

    public void setGeoBDown(String geoBDown) {
        this.geoBDown = geoBDown;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside quotes, so an absent value and the literal string
        // "null" look the same in this output.
        return "BaseLineBusStopEntity{" +
                "busstopNo='" + busstopNo + '\'' +
                ", active='" + active + '\'' +
                ", busStopName='" + busStopName + '\'' +
                ", busStopOrder='" + busStopOrder + '\'' +
                ", isShowUp='" + isShowUp + '\'' +
                ", showOrderUp='" + showOrderUp + '\'' +
                ", isShowDown='" + isShowDown + '\'' +
                ", showOrderDown='" + showOrderDown + '\'' +
                ", geoLUp='" + geoLUp + '\'' +
                ", geoBUp='" + geoBUp + '\'' +
                ", geoLDown='" + geoLDown + '\'' +
                ", geoBDown='" + geoBDown + '\'' +
                '}';
    }
}
