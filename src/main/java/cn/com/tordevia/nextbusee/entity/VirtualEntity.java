/*
 * Data holder for one snapshot of vehicles. It keeps running vehicles for the up and down
 * directions as VirtualRunEntity lists and waiting entries per direction as RegionEntity lists.
 * Several counts sit beside them as strings. It stores only what the setters put in, and toString
 * prints every field, including the lists through their own toString.
 */
package cn.com.tordevia.nextbusee.entity;

import java.util.List;

public class VirtualEntity {
    /**
     * Up and down vehicles are kept in separate lists. Either list stays null if its setter is
     * never called, and toString then prints null.
     */
    private List<VirtualRunEntity> runUp;
    private List<VirtualRunEntity> runDown;
    /**
     * These counts are strings, not numbers, so callers must parse them before doing arithmetic.
     * Nothing here checks that they agree with the list sizes.
     */
    private String runBusNum;
    private String repairBusNum;
    private String oilBusNum;
    private String charterBusNum;
    private String stopBusNum;


    /**
     * Waiting entries for each direction, split into up and down in the same way as the running
     * lists.
     */
    private List<RegionEntity> waitUp;
    private List<RegionEntity> waitDown;
    /**
     * Counts paired with waitUp and waitDown, also kept as unchecked strings.
     */
    private String waitUpNum;
    private String waitDownNum;

    public List<VirtualRunEntity> getRunUp() {
        return runUp;
    }

    public void setRunUp(List<VirtualRunEntity> runUp) {
        this.runUp = runUp;
    }

    public List<VirtualRunEntity> getRunDown() {
        return runDown;
    }

    public void setRunDown(List<VirtualRunEntity> runDown) {
        this.runDown = runDown;
    }

    public String getRunBusNum() {
        return runBusNum;
    }

    public void setRunBusNum(String runBusNum) {
        this.runBusNum = runBusNum;
    }

    public String getRepairBusNum() {
        return repairBusNum;
    }

    public void setRepairBusNum(String repairBusNum) {
        this.repairBusNum = repairBusNum;
    }

    public String getOilBusNum() {
        return oilBusNum;
    }

    public void setOilBusNum(String oilBusNum) {
        this.oilBusNum = oilBusNum;
    }

    public String getCharterBusNum() {
        return charterBusNum;
    }

    public void setCharterBusNum(String charterBusNum) {
        this.charterBusNum = charterBusNum;
    }

    public String getStopBusNum() {
        return stopBusNum;
    }

    public void setStopBusNum(String stopBusNum) {
        this.stopBusNum = stopBusNum;
    }

    public List<RegionEntity> getWaitUp() {
        return waitUp;
    }

    public void setWaitUp(List<RegionEntity> waitUp) {
        this.waitUp = waitUp;
    }

    public List<RegionEntity> getWaitDown() {
        return waitDown;
    }

    public void setWaitDown(List<RegionEntity> waitDown) {
        this.waitDown = waitDown;
    }

    public String getWaitUpNum() {
        return waitUpNum;
    }

    public void setWaitUpNum(String waitUpNum) {
        this.waitUpNum = waitUpNum;
    }

    public String getWaitDownNum() {
        return waitDownNum;
    }

    public void setWaitDownNum(String waitDownNum) {
        this.waitDownNum = waitDownNum;
    }

    /**
     * The lists are printed through their own toString, so the output grows with the number of
     * entries they hold.
     */
    @Override
    public String toString() {
        return "VirtualEntity{" +
                "runUp=" + runUp +
                ", runDown=" + runDown +
                ", runBusNum='" + runBusNum + '\'' +
                ", repairBusNum='" + repairBusNum + '\'' +
                ", oilBusNum='" + oilBusNum + '\'' +
                ", charterBusNum='" + charterBusNum + '\'' +
                ", stopBusNum='" + stopBusNum + '\'' +
                ", waitUp=" + waitUp +
                ", waitDown=" + waitDown +
                ", waitUpNum='" + waitUpNum + '\'' +
                ", waitDownNum='" + waitDownNum + '\'' +
                '}';
    }
}
