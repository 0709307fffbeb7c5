/*
 * Gson target for a line, holding its name and number, with a toString for logging.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 线路（BaseDeptEntity.lineArray 的元素）
 */
public class LineEntity {

    private String lineName;
    private String lineNo;

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    @Override
    public String toString() {
        return "LineEntity{" +
                "lineName='" + lineName + '\'' +
                ", lineNo='" + lineNo + '\'' +
                '}';
    }
}
