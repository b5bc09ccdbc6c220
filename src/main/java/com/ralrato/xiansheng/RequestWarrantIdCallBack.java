/*
 * The implementer obtains a warrant and reports it through the callback it is given.
 */
package com.ralrato.xiansheng;

/**
 * 请求评测引擎授权（warrant）
 */
public interface RequestWarrantIdCallBack {
    void requestWarrantId(ResponseWarrantIdCallBack callBack);
}
