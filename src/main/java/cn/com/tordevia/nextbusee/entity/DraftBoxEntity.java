/*
 * Realm stores each draft record under an Integer id. The record holds a user's number and name, a
 * second number and name pair prefixed list_, a note and a send date, all as text.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DraftBoxEntity extends RealmObject {

    private String userName;
    private String userNo;
    /**
     * list_userNo and list_userName are each stored as a single string. This class neither checks
     * their contents nor pairs them with each other.
     */
    private String list_userNo;
    private String list_userName;
    private String packNote;
    /**
     * send_date is text rather than a date type, so ordering drafts by it depends on the string
     * format.
     */
    private String send_date;
    /**
     * Realm does not generate primary key values, so id must be assigned before the object is
     * saved. Two drafts given the same id collide on this key.
     */
    @PrimaryKey
    private Integer id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getList_userNo() {
        return list_userNo;
    }

    public void setList_userNo(String list_userNo) {
        this.list_userNo = list_userNo;
    }

    public String getList_userName() {
        return list_userName;
    }

    public void setList_userName(String list_userName) {
        this.list_userName = list_userName;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getPackNote() {
        return packNote;
    }

    public void setPackNote(String packNote) {
        this.packNote = packNote;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
