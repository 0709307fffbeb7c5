/*
 * Serializable holder for one message that carries a receiver where MessageEntity carries a
 * sender. It is not a Realm object, keeps no read mark, owner or flag, and its toString lists all
 * five fields.
 */
package cn.com.tordevia.nextbusee.entity;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so standard Java serialization can write
 * the whole object. No serialVersionUID is declared, so the runtime derives one from the class
 * shape, and adding or removing fields changes it.
 */
public class MyMessageEntity implements Serializable {

    private String packSerial;
    private String sendTime;
    private String packNote;
    private String receiver;
    private String keyStr;

    public String getPackSerial() {
        return packSerial;
    }

    public void setPackSerial(String packSerial) {
        this.packSerial = packSerial;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getPackNote() {
        return packNote;
    }

    public void setPackNote(String packNote) {
        this.packNote = packNote;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    @Override
    public String toString() {
        return "MyMessageEntity{" +
                "packSerial='" + packSerial + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", packNote='" + packNote + '\'' +
                ", receiver='" + receiver + '\'' +
                ", keyStr='" + keyStr + '\'' +
                '}';
    }
}
