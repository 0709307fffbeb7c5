/*
 * Realm record for one inbox message, keyed by packSerial. It combines the message fields (send
 * time, note, sender, keyStr) with local state: the read mark, the owning username and flag.
 * hasRead is a primitive boolean, so a new record reads false until setHasRead(true) is called.
 * toString prints every field, that state included.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * @Description 用来保存收件箱的信息
 */
public class MessageEntity extends RealmObject {

    /**
     * Rows are unique by packSerial alone, not by packSerial plus username. The same serial saved
     * for two users therefore maps to one row, and copyToRealmOrUpdate overwrites the earlier row,
     * including its hasRead and username values.
     */
    @PrimaryKey
    private String packSerial;
    private String sendTime;
    private String packNote;
    private String sender;
    private String keyStr;
    private boolean hasRead;//当前这个消息是否已读  false-未读  true-已读
    private String username;//信息归属人
    /**
     * flag is a String rather than a boolean, so its values are whatever callers store; nothing in
     * this class restricts them.
     */
    private String flag;   //是否删除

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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "MessageEntity{" +
                "packSerial='" + packSerial + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", packNote='" + packNote + '\'' +
                ", sender='" + sender + '\'' +
                ", keyStr='" + keyStr + '\'' +
                ", hasRead=" + hasRead +
                ", username='" + username + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
