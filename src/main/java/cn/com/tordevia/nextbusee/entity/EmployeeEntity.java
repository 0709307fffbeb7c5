/*
 * Realm stores each employee profile under id rather than userNo. The profile carries user,
 * department, line and role numbers, codes and names, plus sex, place and phone, all as strings.
 * Because the key is separate from userNo, the same user can be stored more than once under
 * different ids, and selectId and usernameLogin are the fields that record that context. toString
 * lists all seventeen fields.
 */
package cn.com.tordevia.nextbusee.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EmployeeEntity extends RealmObject {
    /**
     * id is the only unique key. Saving an object whose id already exists collides with the stored
     * row: copyToRealm throws, and copyToRealmOrUpdate overwrites the row. A new id adds another
     * row even when userNo matches an existing one.
     */
    @PrimaryKey
    private String id;
    private String userNo;
    private String userCode;
    private String userName;
    /**
     * Department number, code and name are three separate strings. The class does not keep them
     * consistent, so changing deptNo leaves deptCode and deptName as they were.
     */
    private String deptNo;
    private String deptCode;
    private String deptName;
    /**
     * The line number, code and name follow the same pattern as the department fields, and each
     * must be updated on its own when the line changes.
     */
    private String lineNo;
    private String lineCode;
    private String lineName;
    /**
     * roleNo and roleName are likewise independent. Setting one does not look up or change the
     * other.
     */
    private String roleNo;
    private String roleName;
    private String userSex;
    /**
     * Place and phone are free text. No format or length is checked here.
     */
    private String userPlace;
    private String userPhone;
    private String selectId;//用于区分存储 选中人员 还是用户本身
    private String usernameLogin;//传进来的用户名名称

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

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

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserPlace() {
        return userPlace;
    }

    public void setUserPlace(String userPlace) {
        this.userPlace = userPlace;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getUsernameLogin() {
        return usernameLogin;
    }

    public void setUsernameLogin(String usernameLogin) {
        this.usernameLogin = usernameLogin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Every field is printed, including userPhone. Unset fields appear as 'null' inside
        // quotes.
        return "EmployeeEntity{" +
                "id='" + id + '\'' +
                ", userNo='" + userNo + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userName='" + userName + '\'' +
                ", deptNo='" + deptNo + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", deptName='" + deptName + '\'' +
                ", lineNo='" + lineNo + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", lineName='" + lineName + '\'' +
                ", roleNo='" + roleNo + '\'' +
                ", roleName='" + roleName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userPlace='" + userPlace + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", selectId='" + selectId + '\'' +
                ", usernameLogin='" + usernameLogin + '\'' +
                '}';
    }

}
