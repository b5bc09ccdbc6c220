/*
 * Write-only request body for VipApi.applyRefund: it has setters but no getters, so its values
 * reach the server only through serialization. VipRefundPresenter.makeRefund overwrites UserID
 * with the current user before sending.
 */
package com.example.memberVip.bean;

/**
 * 退款申请
 */
public class RefundBean {
    private String UserID;
    private int OrderId;
    private String OutTradeNo;
    private String Email;
    private String Mobile;
    private String Reason;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
}
