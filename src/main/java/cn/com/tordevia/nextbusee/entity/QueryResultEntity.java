/*
 * Holds a summary-plus-rows query result: one SumBean of totals and a list of DetailBean rows that
 * add a plan date and line name to the same counters. Every value is a String that passes through
 * plain getters and setters with no checks. Unlike QueryDriverEntity, neither this class nor its
 * nested classes implement Serializable, so writing one with Java object serialization fails with
 * NotSerializableException.
 */
package cn.com.tordevia.nextbusee.entity;

import java.util.List;

/**
 * sum and detail are null until set. The comments above the two fields show a sample totals block
 * and one sample detail row.
 */
public class QueryResultEntity {

    /**
     * busNum : 3
     * repaire : 3
     * allDistance : 66.88
     * other : 12
     * feiyunying : 来温火车站--周浦万达广场
     * yunying : 1
     * jiayouqi : 8
     * taskNumByFlag : 27
     */

    private SumBean sum;
    /**
     * busNum : 1
     * repaire : 0
     * allDistance : 0.00
     * other : 0
     * feiyunying : 来温火车站--周浦万达广场
     * yunying : 0
     * jiayouqi : 1
     * taskNumByFlag : 2
     * planDate : 2017-06-24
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
     * Totals block. In the sample, feiyunying holds a non-numeric text value while the other
     * counters are numbers, so do not assume every field parses as a number.
     */
    public static class SumBean {
        private String busNum;
        private String repaire;
        private String allDistance;
        private String other;
        /**
         * Declared here but absent from the sample, so it stays null when the data lacks it. The
         * same field in DetailBean behaves alike.
         */
        private String churuchang;
        private String feiyunying;
        private String yunying;
        private String jiayouqi;
        private String taskNumByFlag;
        private String lineName;

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getYunying() {
            return yunying;
        }

        public void setYunying(String yunying) {
            this.yunying = yunying;
        }

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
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
    }

    /**
     * One entry of the detail list. The sample row has allDistance 0.00 alongside jiayouqi 1 and
     * taskNumByFlag 2, so a zero distance can appear next to nonzero counters.
     */
    public static class DetailBean {
        private String busNum;
        private String repaire;
        private String allDistance;
        private String other;
        private String churuchang;
        private String feiyunying;
        private String yunying;
        private String jiayouqi;
        private String taskNumByFlag;
        /**
         * Date only, year-month-day in the sample. Rows differ by this field, and the totals block
         * has no date field.
         */
        private String planDate;
        private String lineName;

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getBusNum() {
            return busNum;
        }

        public void setBusNum(String busNum) {
            this.busNum = busNum;
        }

        public String getRepaire() {
            return repaire;
        }

        public void setRepaire(String repaire) {
            this.repaire = repaire;
        }

        public String getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(String allDistance) {
            this.allDistance = allDistance;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getYunying() {
            return yunying;
        }

        public void setYunying(String yunying) {
            this.yunying = yunying;
        }

        public String getJiayouqi() {
            return jiayouqi;
        }

        public void setJiayouqi(String jiayouqi) {
            this.jiayouqi = jiayouqi;
        }

        public String getTaskNumByFlag() {
            return taskNumByFlag;
        }

        public void setTaskNumByFlag(String taskNumByFlag) {
            this.taskNumByFlag = taskNumByFlag;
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

        public String getFeiyunying() {
            return feiyunying;
        }

        public void setFeiyunying(String feiyunying) {
            this.feiyunying = feiyunying;
        }
    }
}
