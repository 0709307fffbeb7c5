package cn.com.tordevia.nextbusee.entity;

/**
 * 线路（BaseDeptEntity.lineArray 的元素）
 */
public class LineEntity {

    private String lineCode;
    private String lineName;
    private String lineNo;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    @Override
    public String toString() {
        return "LineEntity{" +
                "lineCode='" + lineCode + '\'' +
                ", lineName='" + lineName + '\'' +
                ", lineNo='" + lineNo + '\'' +
                '}';
    }
}
