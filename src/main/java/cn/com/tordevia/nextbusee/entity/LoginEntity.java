/*
 * Gson target for the user details returned by login. All ten values are kept as strings and read
 * through plain getters. Fields are filled by name from the JSON reply, so renaming one stops it
 * from being populated.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 登录返回的用户信息
 */
public class LoginEntity {
    private String userNo;
    private String userName;
    private String roleNo;
    private String roleName;
    private String token;
    private String userPlace;
    private String lineNo;
    private String lineName;
    private String videoAvliable;
    private String appLogin;

    public String getUserNo() {
        return userNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getToken() {
        return token;
    }

    public String getUserPlace() {
        return userPlace;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getVideoAvliable() {
        return videoAvliable;
    }

    public String getAppLogin() {
        return appLogin;
    }
}
