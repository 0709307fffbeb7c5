/*
 * Plain data holder that pairs a video class number and name with a video channel number and name,
 * with getters, setters and a toString that prints all four values.
 */
package cn.com.tordevia.nextbusee.entity;

public class VideoMappingRelation {

    /**
     * These four fields have no access modifier, so other classes in this package can read and
     * write them directly without going through the setters.
     */
    String videoClassNo;
    String videoClassName;
    String videoChannelNo;
    String videoChannelName;


    public String getVideoClassNo() {
        return videoClassNo;
    }

    public void setVideoClassNo(String videoClassNo) {
        this.videoClassNo = videoClassNo;
    }

    public String getVideoClassName() {
        return videoClassName;
    }

    public void setVideoClassName(String videoClassName) {
        this.videoClassName = videoClassName;
    }

    public String getVideoChannelNo() {
        return videoChannelNo;
    }

    public void setVideoChannelNo(String videoChannelNo) {
        this.videoChannelNo = videoChannelNo;
    }

    public String getVideoChannelName() {
        return videoChannelName;
    }

    public void setVideoChannelName(String videoChannelName) {
        this.videoChannelName = videoChannelName;
    }

    @Override
    public String toString() {
        return "VideoMappingRelation{" +
                "videoClassNo='" + videoClassNo + '\'' +
                ", videoClassName='" + videoClassName + '\'' +
                ", videoChannelNo='" + videoChannelNo + '\'' +
                ", videoChannelName='" + videoChannelName + '\'' +
                '}';
    }
}
