/*
 * Serializable result holder with one SumBean of totals and a List of DetailBean rows. DetailBean
 * repeats every SumBean field and adds driverCode, driverName and planDate. All counters are
 * Strings, so any arithmetic over rows must parse them first. Nothing here fills or checks the
 * values, so sum need not equal the rows added up.
 */
package cn.com.tordevia.nextbusee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization works only because both nested classes also implement Serializable. The List field
 * is written through its runtime class, so the list passed to setDetail must itself be
 * serializable, as ArrayList is.
 */
public class QueryCarEntity implements Serializable {

    /**
     * Both fields stay null until set; the getters return whatever was stored and supply no empty
     * default.
     */
    private SumBean sum;
    /**
     * getDetail returns the stored list itself, so changes made through the returned reference
     * change this object.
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
     * The class is static, so it can be created and serialized without an outer QueryCarEntity
     * instance; a non-static inner class would pull the outer object into serialization.
     */
    public static class SumBean implements Serializable {

        /**
         * Every SumBean field is text; for example, joining "12.5" and "3" with + gives "12.53",
         * so parse values before adding them.
         */
        private String allDistance;
        private String busNum;
        private String churuchang;
        private String feiyunying;
        private String jiayouqi;
        private String other;
        private String repaire;
        private String taskNumByFlag;
        private String yunying;

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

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

        public String getFeiyunying() {
            return feiyunying;
        }

        public void setFeiyunying(String feiyunying) {
            this.feiyunying = feiyunying;
        }

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
        }

        public String getYunying() {
            return yunying;
        }

        public void setYunying(String yunying) {
            this.yunying = yunying;
        }
    }

    /**
     * Shares all nine of SumBean's field names and adds three more. A change to the shared fields
     * in one class needs the matching change in the other to keep rows and totals aligned.
     */
    public static class DetailBean implements Serializable {

        private String allDistance;
        private String busNum;
        private String churuchang;
        private String driverCode;
        private String driverName;
        private String feiyunying;
        private String jiayouqi;
        private String other;
        /**
         * planDate is a String, so sorting rows by it is lexical and follows date order only when
         * every value uses the same zero-padded layout.
         */
        private String planDate;
        private String repaire;
        private String taskNumByFlag;
        private String yunying;

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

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

        public String getDriverCode() {
            return driverCode;
        }

        public void setDriverCode(String driverCode) {
            this.driverCode = driverCode;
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

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
        }

        public String getYunying() {
            return yunying;
        }

        /**
         * Like every setter here, this stores the value as given; null or empty strings pass
         * through unchanged.
         */
        public void setYunying(String yunying) {
            this.yunying = yunying;
        }
    }
}
