/*
 * Read-only account data from a device login. fastjson fills the private fields directly because
 * there are no setters; uid is boxed, so it may be null.
 */
package com.belrevex.sdk.model;

/**
 * 设备登录的账号信息；account、phone、email 未绑定时为 null
 */
public class LoginInfo {
    private Long uid;
    private String udid;
    private String account;
    private String phone;
    private String email;

    public Long getUid() {
        return uid;
    }

    public String getUdid() {
        return udid;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
