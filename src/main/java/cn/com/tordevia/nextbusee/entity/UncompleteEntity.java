/*
 * Carries one logged case about a bus run as strings. The fields hold the plate, departure time,
 * line, case text, note, who modified the record and when, the plan date and the real driver. The
 * accessors store and return values as given, and toString prints all nine fields for logging.
 */
package cn.com.tordevia.nextbusee.entity;

public class UncompleteEntity {
    /**
     * busPlateCode : 沪D06410
     * fromTime : 2017-06-24 09:35:00
     * lineName : 129
     * logCaseContent : 异常时间：6-24 9:37
     * 异常内容：本车未下本人卡，系统未打卡
     * <p>
     * logNote : 【补录】旅研补录
     * modifyTime : 2017-06-26 16:23:17
     * planDate : 2017-06-24
     */

    private String busPlateCode;
    private String fromTime;
    private String lineName;
    /**
     * Free text that may span several lines. The sample holds two lines, a time line followed by a
     * content line, so the value contains line breaks that a single-line view would cut off.
     */
    private String logCaseContent;
    private String logNote;
    /**
     * Absent from the sample record, so it stays null when the source omits it. The same applies
     * to realDriver.
     */
    private String modifyPerson;
    /**
     * Date and time to the second, while planDate holds only the date, so bring both to the same
     * precision before comparing them.
     */
    private String modifyTime;
    private String planDate;
    private String realDriver;

    public String getBusPlateCode() {
        return busPlateCode;
    }

    public void setBusPlateCode(String busPlateCode) {
        this.busPlateCode = busPlateCode;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLogCaseContent() {
        return logCaseContent;
    }

    public void setLogCaseContent(String logCaseContent) {
        this.logCaseContent = logCaseContent;
    }

    public String getLogNote() {
        return logNote;
    }

    public void setLogNote(String logNote) {
        this.logNote = logNote;
    }

    public String getModifyPerson() {
        return modifyPerson;
    }

    public void setModifyPerson(String modifyPerson) {
        this.modifyPerson = modifyPerson;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getRealDriver() {
        return realDriver;
    }

    public void setRealDriver(String realDriver) {
        this.realDriver = realDriver;
    }

    /**
     * Joins all nine fields in declaration order. Because logCaseContent can contain line breaks,
     * the output can span several lines.
     */
    @Override
    public String toString() {
        return "UncompleteEntity{" +
                "busPlateCode='" + busPlateCode + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", lineName='" + lineName + '\'' +
                ", logCaseContent='" + logCaseContent + '\'' +
                ", logNote='" + logNote + '\'' +
                ", modifyPerson='" + modifyPerson + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", planDate='" + planDate + '\'' +
                ", realDriver='" + realDriver + '\'' +
                '}';
    }
}
