/*
 * Plain holder that pairs planned and actual values for one scheduled slot: task, distance and
 * time, plus the plan date. The constructor fills only planTimeNum, planTask and realTask.
 * Distance, time and date stay null until their setters are called. Nothing is computed here, so
 * any comparison of planned against real values is left to callers.
 */
package cn.com.tordevia.nextbusee.entity;

public class BusTaskEntity {
    private String planTimeNum; //时刻
    private String planTask;
    private String realTask;
    /**
     * Each plan/real pair holds two independent strings, so setting planDistance leaves
     * realDistance unchanged.
     */
    private String planDistance;
    private String realDistance;
    private String planTime;
    private String realTime;
    private String planDate;

    /**
     * There is no no-argument constructor, so every caller must supply these three values. A null
     * argument is stored as is.
     */
    public BusTaskEntity(String planTimeNum, String planTask, String realTask) {
        this.planTimeNum = planTimeNum;
        this.planTask = planTask;
        this.realTask = realTask;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getPlanTimeNum() {
        return planTimeNum;
    }

    public void setPlanTimeNum(String planTimeNum) {
        this.planTimeNum = planTimeNum;
    }

    public String getPlanTask() {
        return planTask;
    }

    public void setPlanTask(String planTask) {
        this.planTask = planTask;
    }

    public String getRealTask() {
        return realTask;
    }

    public void setRealTask(String realTask) {
        this.realTask = realTask;
    }

    public String getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(String planDistance) {
        this.planDistance = planDistance;
    }

    public String getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(String realDistance) {
        this.realDistance = realDistance;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    @Override
    public String toString() {
        // planDate prints first even though it is declared last. Fields that were never set print
        // as 'null'.
        return "BusTaskEntity{" +
                "planDate='" + planDate + '\'' +
                ", planTimeNum='" + planTimeNum + '\'' +
                ", planTask='" + planTask + '\'' +
                ", realTask='" + realTask + '\'' +
                ", planDistance='" + planDistance + '\'' +
                ", realDistance='" + realDistance + '\'' +
                ", planTime='" + planTime + '\'' +
                ", realTime='" + realTime + '\'' +
                '}';
    }
}
