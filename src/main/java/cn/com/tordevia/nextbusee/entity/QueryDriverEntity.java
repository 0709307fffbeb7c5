/*
 * Holds a driver query result as two levels of string fields: one SumBean of totals and a list of
 * DetailBean rows. Each row adds a driver code, driver name, plan date, line name and bus plate
 * codes to the same counters. None of the types do any work of their own: values go in through the
 * setters and come back unchanged through the getters. All three classes implement Serializable,
 * so the whole tree can be written with Java serialization, provided the List stored in detail is
 * itself serializable.
 */
package cn.com.tordevia.nextbusee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * sum and detail both start as null and stay null until their setters run, so a reader must check
 * both before use.
 */
public class QueryDriverEntity implements Serializable {
    /**
     * sum : {"busNum":"2","churuchang":"0","repaire":"1","other":"0","allDistance":"120.46","jiayouqi":"1","feiyunying":"1","yunying":"2","taskNumByFlag":"4"}
     */

    private SumBean sum;
    /**
     * Query rows, one DetailBean each. The getter returns the same list object that was set, with
     * no copy here, so changes a caller makes to that list show through this object.
     */
    private List<DetailBean> detail;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Totals block. Every counter, including busNum and allDistance, is kept as text, so
     * arithmetic needs parsing first. A key missing from the data leaves its field null, and
     * Integer.parseInt or Double.parseDouble then throw an exception.
     */
    public static class SumBean implements Serializable {
        /**
         * busNum : 2
         * churuchang : 0
         * repaire : 1
         * other : 0
         * allDistance : 120.46
         * jiayouqi : 1
         * feiyunying : 1
         * yunying : 2
         * taskNumByFlag : 4
         */

        private String busNum;
        private String churuchang;
        private String repaire;
        private String other;
        /**
         * Decimal distance as text, for example the sample's 120.46. Integer.parseInt rejects the
         * dot, so parse it with Double.parseDouble or BigDecimal.
         */
        private String allDistance;
        private String jiayouqi;
        private String feiyunying;
        private String yunying;
        private String taskNumByFlag;

        public String getBusNum() {
            return busNum;
        }

        public void setBusNum(String busNum) {
            this.busNum = busNum;
        }

        public String getChuruchang() {
            return churuchang;
        }

        public void setChuruchang(String churuchang) {
            this.churuchang = churuchang;
        }

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getFeiyunying() {
            return feiyunying;
        }

        public void setFeiyunying(String feiyunying) {
            this.feiyunying = feiyunying;
        }

        public String getYunying() {
            return yunying;
        }

        public void setYunying(String yunying) {
            this.yunying = yunying;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
        }
    }

    /**
     * One entry of the detail list. It carries the same counters as SumBean plus row identifiers,
     * and also has driverName and churuchang fields that the sample above lacks, so those two may
     * be null.
     */
    public static class DetailBean implements Serializable {
        /**
         * busNum : 2
         * busPlateCode : 沪D09173,沪D21232
         * driverCode : D188
         * lineName : 110
         * planDate : 2017-07-01
         * repaire : 0
         * other : 0
         * allDistance : 47.92
         * jiayouqi : 0
         * feiyunying : 0
         * yunying : 2
         * taskNumByFlag : 2
         */

        private String busNum;
        /**
         * May hold several plates joined by commas. The sample row has busNum 2 and two plate
         * codes in this one string, so split on ',' before counting or listing plates.
         */
        private String busPlateCode;
        private String driverCode;
        private String lineName;
        /**
         * Date only, year-month-day in the sample, with no time part.
         */
        private String planDate;
        private String churuchang;
        private String repaire;
        private String other;
        private String allDistance;
        private String jiayouqi;
        private String driverName;
        private String feiyunying;
        private String yunying;
        private String taskNumByFlag;

        public String getBusNum() {
            return busNum;
        }

        public void setBusNum(String busNum) {
            this.busNum = busNum;
        }

        public String getBusPlateCode() {
            return busPlateCode;
        }

        public void setBusPlateCode(String busPlateCode) {
            this.busPlateCode = busPlateCode;
        }

        public String getDriverCode() {
            return driverCode;
        }

        public void setDriverCode(String driverCode) {
            this.driverCode = driverCode;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getChuruchang() {
            return churuchang;
        }

        public void setChuruchang(String churuchang) {
            this.churuchang = churuchang;
        }

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getFeiyunying() {
            return feiyunying;
        }

        public void setFeiyunying(String feiyunying) {
            this.feiyunying = feiyunying;
        }

        public String getYunying() {
            return yunying;
        }

        public void setYunying(String yunying) {
            this.yunying = yunying;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
        }
    }
}
