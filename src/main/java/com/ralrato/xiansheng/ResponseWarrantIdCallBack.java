/*
 * Receives the outcome of a RequestWarrantIdCallBack request, with expireAt as a long.
 */
package com.ralrato.xiansheng;

/**
 * 授权获取成功后回传 warrantId 与过期时间
 */
public interface ResponseWarrantIdCallBack {
    void responseWarrantID(String warrantId, long expireAt);
}
