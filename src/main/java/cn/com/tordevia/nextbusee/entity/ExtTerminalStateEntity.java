/*
 * Plain holder for one terminal's current state, not stored by Realm. It keeps speed, an up/down
 * value, a flag, the bus code, number and plate, department and line names, driver name and phone,
 * and the prdtid, dev, state and videotype values. Every field is a String. Nothing here converts,
 * checks or derives any value, so each one stays exactly as it was set.
 */
package cn.com.tordevia.nextbusee.entity;

public class ExtTerminalStateEntity {

    /**
     * Speed and Updown start with a capital letter, unlike the other fields, while their accessors
     * are getSpeed and getUpdown. A mapper that matches on field names rather than accessors must
     * use the capital spelling.
     */
    private String Speed;
    private String Updown;
    private String acFlag;
    /**
     * busCode, busNo and plateCode are three distinct identifiers for the bus. None of them is
     * derived from another here.
     */
    private String busCode;
    private String busNo;
    private String deptName;
    private String dev;
    private String driverName;
    private String driverTel;
    private String lineName;
    private String plateCode;
    /**
     * prdtid, dev, state and videotype are passed through untouched. Their meaning is set only by
     * whatever code fills them.
     */
    private String prdtid;
    private String state;
    private String videotype;

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String Speed) {
        this.Speed = Speed;
    }

    public String getUpdown() {
        return Updown;
    }

    public void setUpdown(String Updown) {
        this.Updown = Updown;
    }

    public String getAcFlag() {
        return acFlag;
    }

    public void setAcFlag(String acFlag) {
        this.acFlag = acFlag;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public String getPrdtid() {
        return prdtid;
    }

    public void setPrdtid(String prdtid) {
        this.prdtid = prdtid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    @Override
    public String toString() {
        // The output uses the capitalised Speed and Updown keys as declared. Unset fields show as
        // 'null' inside quotes.
        return "ExtTerminalStateEntity{" +
                "Speed='" + Speed + '\'' +
                ", Updown='" + Updown + '\'' +
                ", acFlag='" + acFlag + '\'' +
                ", busCode='" + busCode + '\'' +
                ", busNo='" + busNo + '\'' +
                ", deptName='" + deptName + '\'' +
                ", dev='" + dev + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", lineName='" + lineName + '\'' +
                ", plateCode='" + plateCode + '\'' +
                ", prdtid='" + prdtid + '\'' +
                ", state='" + state + '\'' +
                ", videotype='" + videotype + '\'' +
                '}';
    }
}
