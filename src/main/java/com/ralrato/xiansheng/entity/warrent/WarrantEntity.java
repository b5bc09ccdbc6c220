/*
 * Public fields. data carries an expireAt and warrantId pair of the same types that
 * ResponseWarrantIdCallBack receives.
 */
package com.ralrato.xiansheng.entity.warrent;

/**
 * 评测引擎授权服务器（/auth/authorize）的返回
 */
public class WarrantEntity {
    public int code;
    public String message;
    public WarrantDetailEntity data;

    public static class WarrantDetailEntity {
        public long expireAt;
        public String warrantId;
    }
}
