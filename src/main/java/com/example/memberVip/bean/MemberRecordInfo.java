/*
 * Read-only record of one purchase, filled from getMemberRecordList. MemberRecordAdapter turns
 * ProductType into a level name, shows Month and Price as text, and uses RefundState to choose the
 * refund label. ID and OutTradeNo are the values the refund page is launched with.
 */
package com.example.memberVip.bean;

/**
 * 一条会员购买记录
 */
public class MemberRecordInfo {
    private int ID;
    private String OutTradeNo;
    private int ProductType;
    private int Month;
    private float Price;
    private String PayTime;
    private String ExpirationTime;
    /**
     * 0.已支付 1.退款审核中 2.已退款
     */
    private int RefundState;

    public int getID() {
        return ID;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public int getProductType() {
        return ProductType;
    }

    public int getMonth() {
        return Month;
    }

    public float getPrice() {
        return Price;
    }

    public String getPayTime() {
        return PayTime;
    }

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public int getRefundState() {
        return RefundState;
    }
}
