/*
 * Data holder that pairs a line name with two point values, zhengGoodPoint and zhunGoodPoint, both
 * kept as strings and printed by toString.
 */
package cn.com.tordevia.nextbusee.entity;

public class ZhengZhunPointEntity {

    private String lineName;
    /**
     * Both point values are strings, so callers must parse them before comparing or adding them.
     */
    private String zhengGoodPoint;
    private String zhunGoodPoint;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getZhengGoodPoint() {
        return zhengGoodPoint;
    }

    public String getZhunGoodPoint() {
        return zhunGoodPoint;
    }

    public void setZhunGoodPoint(String zhunGoodPoint) {
        this.zhunGoodPoint = zhunGoodPoint;
    }

    public void setZhengGoodPoint(String zhengGoodPoint) {
        this.zhengGoodPoint = zhengGoodPoint;
    }

    @Override
    public String toString() {
        return "ZhengZhunPointEntity{" +
                "lineName='" + lineName + '\'' +
                ", zhengGoodPoint='" + zhengGoodPoint + '\'' +
                ", zhunGoodPoint='" + zhunGoodPoint + '\'' +
                '}';
    }
}
