/*
 * Write-only body of LoginApi.login, filled by LoginOperate.login with the user id, the password
 * or its salted digest, the installation id, a fixed system id and the device IP.
 */
package com.zenreren.cpbase.authentication.entity;

public class LoginRequestBean {
    private String userId, password, deviceId, sysId, loginIp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }
}
