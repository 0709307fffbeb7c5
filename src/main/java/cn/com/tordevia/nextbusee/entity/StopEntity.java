/*
 * Stores one stop of a bus line as a Realm object keyed by id. The line number, stop number,
 * direction, open flag, name, ordering fields and coordinates are persisted, while four first and
 * last departure times are kept only in memory. The public getters and setters never touch the
 * persisted fields directly but go through the realmGet$/realmSet$ methods of the implemented
 * proxy interface, so a subclass that overrides those methods changes what every persisted getter
 * and setter reads and writes. The four @Ignore fields bypass that path and Realm does not save
 * them, so they must be set again after a stop is read back from the database.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.cn_com_tordevia_nextbusee_entity_StopEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 公交线路对应的站点实体类
 */
public class StopEntity extends RealmObject implements cn_com_tordevia_nextbusee_entity_StopEntityRealmProxyInterface {

    /**
     * lineNo : 783
     * busstopNo : 22195
     * upDown : 2
     * active : Y
     * busStopName : 上海八佰伴
     * busStopOrder : 1
     * isShow : Y
     * showOrder : 1
     * geoL : 121.426100
     * geoB : 31.216500
     * firstFromTime : 2008-09-19 05:10:00
     * lastFromTime : 2008-09-19 21:20:00
     */
    @PrimaryKey
    private String id;

    /**
     * lineNo, busstopNo and upDown are separate persisted columns. Only id is the primary key, so
     * nothing here stops two stored stops from sharing the same line, stop number and direction.
     */
    private String lineNo;//线路编号

    private String busstopNo;//站点编号

    private String upDown;//上下行
    
    //当前C站点是否开通（Y：开通，N：不开通）
    private String active;

    //站点名
    private String busStopName;

    //该站点对应该站点序号
    private String busStopOrder;

    //是否显示（Y：显示，N：不显示）
    private String isShow;

    //站点顺序（1，2，3......）
    private String showOrder;

    //经度
    private String geoL;

    //纬度
    private String geoB;

    //这里是忽略的集合
    @Ignore
    private String firstFromtimeDown;//下行车辆首班发车时间
    @Ignore
    private String firstFromtimeUp;// 上行车辆首班发车时间
    @Ignore
    private String lastFromtimeDown;// 下行车辆末班发车时间
    @Ignore
    private String lastFromtimeUp;// 上行车辆末班发车时间

    /**
     * Runs both for plain instances and for Realm's RealmObjectProxy subclasses. It injects the
     * Realm object context only when this object is such a proxy. For a stop built with new the
     * check fails and the constructor does nothing.
     */
    public StopEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Reads through realmGet$lineNo rather than the field, so an overriding subclass supplies the
     * stored value. Every persisted getter and setter below follows the same pattern.
     */
    public String getLineNo() {
        return realmGet$lineNo();
    }

    public void setLineNo(String lineNo) {
        realmSet$lineNo(lineNo);
    }

    public String getUpDown() {
        return realmGet$upDown();
    }

    public void setUpDown(String upDown) {
        realmSet$upDown(upDown);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getBusstopNo() {
        return realmGet$busstopNo();
    }

    public void setBusstopNo(String busstopNo) {
        realmSet$busstopNo(busstopNo);
    }

    public String getActive() {
        return realmGet$active();
    }

    public void setActive(String active) {
        realmSet$active(active);
    }

    public String getBusStopName() {
        return realmGet$busStopName();
    }

    public void setBusStopName(String busStopName) {
        realmSet$busStopName(busStopName);
    }

    public String getBusStopOrder() {
        return realmGet$busStopOrder();
    }

    public void setBusStopOrder(String busStopOrder) {
        realmSet$busStopOrder(busStopOrder);
    }

    public String getIsShow() {
        return realmGet$isShow();
    }

    public void setIsShow(String isShow) {
        realmSet$isShow(isShow);
    }

    public String getShowOrder() {
        return realmGet$showOrder();
    }

    public void setShowOrder(String showOrder) {
        realmSet$showOrder(showOrder);
    }

    public String getGeoL() {
        return realmGet$geoL();
    }

    public void setGeoL(String geoL) {
        realmSet$geoL(geoL);
    }

    public String getGeoB() {
        return realmGet$geoB();
    }

    public void setGeoB(String geoB) {
        realmSet$geoB(geoB);
    }

    /**
     * The ignored times are read straight from their fields rather than through a realmGet$
     * method, because Realm keeps no column for them.
     */
    public String getFirstFromtimeDown() {
        return firstFromtimeDown;
    }

    public void setFirstFromtimeDown(String firstFromtimeDown) {
        this.firstFromtimeDown = firstFromtimeDown;
    }

    public String getFirstFromtimeUp() {
        return firstFromtimeUp;
    }

    public void setFirstFromtimeUp(String firstFromtimeUp) {
        this.firstFromtimeUp = firstFromtimeUp;
    }

    public String getLastFromtimeDown() {
        return lastFromtimeDown;
    }

    public void setLastFromtimeDown(String lastFromtimeDown) {
        this.lastFromtimeDown = lastFromtimeDown;
    }

    public String getLastFromtimeUp() {
        return lastFromtimeUp;
    }

    public void setLastFromtimeUp(String lastFromtimeUp) {
        this.lastFromtimeUp = lastFromtimeUp;
    }

    /**
     * Mirrors the getters: persisted values are read through realmGet$ and the ignored times
     * straight from their fields, so the output matches what the getters would return.
     */
    @Override
    public String toString() {
        return "StopEntity{" +
                "id='" + realmGet$id() + '\'' +
                ", lineNo='" + realmGet$lineNo() + '\'' +
                ", busstopNo='" + realmGet$busstopNo() + '\'' +
                ", upDown='" + realmGet$upDown() + '\'' +
                ", active='" + realmGet$active() + '\'' +
                ", busStopName='" + realmGet$busStopName() + '\'' +
                ", busStopOrder='" + realmGet$busStopOrder() + '\'' +
                ", isShow='" + realmGet$isShow() + '\'' +
                ", showOrder='" + realmGet$showOrder() + '\'' +
                ", geoL='" + realmGet$geoL() + '\'' +
                ", geoB='" + realmGet$geoB() + '\'' +
                ", firstFromtimeDown='" + firstFromtimeDown + '\'' +
                ", firstFromtimeUp='" + firstFromtimeUp + '\'' +
                ", lastFromtimeDown='" + lastFromtimeDown + '\'' +
                ", lastFromtimeUp='" + lastFromtimeUp + '\'' +
                '}';
    }

    /**
     * Proxy-interface accessors. In this class each one returns or assigns its backing field
     * directly, and apart from the declarations these accessors are the only code that touches the
     * persisted fields.
     */
    @Override
    public String realmGet$active() {
        return active;
    }

    @Override
    public String realmGet$busStopName() {
        return busStopName;
    }

    @Override
    public String realmGet$busStopOrder() {
        return busStopOrder;
    }

    @Override
    public String realmGet$busstopNo() {
        return busstopNo;
    }

    @Override
    public String realmGet$geoB() {
        return geoB;
    }

    @Override
    public String realmGet$geoL() {
        return geoL;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$isShow() {
        return isShow;
    }

    @Override
    public String realmGet$lineNo() {
        return lineNo;
    }

    @Override
    public String realmGet$showOrder() {
        return showOrder;
    }

    @Override
    public String realmGet$upDown() {
        return upDown;
    }

    @Override
    public void realmSet$active(String active) {
        this.active = active;
    }

    @Override
    public void realmSet$busStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    @Override
    public void realmSet$busStopOrder(String busStopOrder) {
        this.busStopOrder = busStopOrder;
    }

    @Override
    public void realmSet$busstopNo(String busstopNo) {
        this.busstopNo = busstopNo;
    }

    @Override
    public void realmSet$geoB(String geoB) {
        this.geoB = geoB;
    }

    @Override
    public void realmSet$geoL(String geoL) {
        this.geoL = geoL;
    }

    /**
     * Sets the primary key. Set id before the stop is handed to Realm, since Realm does not allow
     * changing a managed object's primary key.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isShow(String isShow) {
        this.isShow = isShow;
    }

    @Override
    public void realmSet$lineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    @Override
    public void realmSet$showOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    @Override
    public void realmSet$upDown(String upDown) {
        this.upDown = upDown;
    }
}
