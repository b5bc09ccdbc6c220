/*
 * Four read-only strings. Expiration is kept as text rather than a date, and nothing in this class
 * combines or decodes the values.
 */
package com.ralrato.xiansheng.entity;

/**
 * 公共库服务器返回的评测引擎密钥（加密），Decrypt 为解密用的 key
 */
public class SingSoundInfo {
    private String Decrypt;
    private String Expiration;
    private String Id;
    private String Secret;

    public String getDecrypt() {
        return Decrypt;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getId() {
        return Id;
    }

    public String getSecret() {
        return Secret;
    }
}
