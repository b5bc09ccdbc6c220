/*
 * Sends a refund request and reports the result only through toasts. makeRefund stamps the current
 * user id into the bean and posts it through VipApi.applyRefund, bound to this presenter's
 * lifecycle. On a true answer it finishes the calling screen.
 */
package com.example.memberVip.ui.refund;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.api.VipApi;
import com.example.memberVip.bean.RefundBean;
import com.rxjava.rxlife.RxLife;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 提交退款申请，成功后关闭申请页
 */
public class VipRefundPresenter extends BasePresenter {

    public VipRefundPresenter(Context context, LifecycleOwner owner) {
        super(context, owner);
    }

    public void makeRefund(Context context, RefundBean refundBean) {
        // This changes the caller's bean, so any UserID set earlier is replaced.
        refundBean.setUserID(CurrentUser.UserID);
        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .applyRefund(refundBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // Null and false both count as failure, the same as a network error.
                    if (response.getData() != null && response.getData()) {
                        ToastHelper.showToast(context, 1, "退款申请已提交");
                        // Only an Activity context is finished; any other Context just shows the
                        // success toast.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    } else {
                        ToastHelper.showToast(context, 2, "退款申请提交失败");
                    }
                }, throwable -> ToastHelper.showToast(context, 2, "退款申请提交失败"));
    }
}
