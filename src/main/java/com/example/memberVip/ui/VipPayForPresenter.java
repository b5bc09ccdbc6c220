/*
 * Drives the purchase screen through IVipPayForView. requestInfo loads level prices. alipay and
 * weiXinPay create an order, keep its number in outTradeNo and pass its pay script to the view.
 * updateTrade then checks that order and, if it is paid, reloads prices. Every request except
 * updateVipState's is bound to this presenter with RxLife.
 */
package com.example.memberVip.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.VipManager;
import com.example.memberVip.api.VipApi;
import com.example.memberVip.bean.VipLevelPricesBean;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.example.memberVip.helper.VipHelper;
import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.List;

import io.reactivex.Observable;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 开通会员：查询等级与价格、下单、查询订单支付结果、刷新会员状态
 */
public class VipPayForPresenter extends BasePresenter {
    private final IVipPayForView mView;
    /**
     * 最近一次下单的订单号，updateTrade 查询它的支付结果
     */
    private String outTradeNo;

    public VipPayForPresenter(Context context, LifecycleOwner owner, IVipPayForView view) {
        super(context, owner);
        this.mView = view;
    }

    private Observable<ApiResponse<List<VipLevelPricesBean>>> levelPrices() {
        // The flag is 1 only when the stored subjectId equals "S1-English" exactly; a missing key
        // compares the empty default and gives 0. requestInfo and updateTrade both reuse this
        // request.
        boolean isEnglish = TextUtils.equals("S1-English", sp.getString("subjectId", ""));
        return Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .getVipLevelPrices(CurrentUser.UserID, CurrentUser.ProvinceID, CurrentUser.SchoolID, isEnglish ? 1 : 0);
    }

    public void requestInfo() {
        // Every outcome ends in loadingSuccess or in loadingFailure: 0 for a null or empty list,
        // and 1 for a request error.
        mView.showLoadingPg();
        levelPrices().compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    List<VipLevelPricesBean> list = response.getData();
                    if (list == null || list.isEmpty()) {
                        mView.loadingFailure(0);
                    } else {
                        mView.loadingSuccess(list, LoadStatus.REFRESH);
                    }
                }, throwable -> mView.loadingFailure(1));
    }

    public void alipay(VipPricesBeanItem item) {
        createOrder(item, "alipay");
    }

    public void weiXinPay(VipPricesBeanItem item) {
        createOrder(item, "wexin");
    }

    private void createOrder(VipPricesBeanItem item, String payType) {
        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .createOrder(CurrentUser.UserID, item.getID(), item.getProductType(), payType)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    VipApi.VipOrderInfo order = response.getData();
                    // A reply without a trade number counts as a failure, like a network error.
                    // outTradeNo then keeps its previous value, so a later updateTrade checks the
                    // older order.
                    if (order == null || TextUtils.isEmpty(order.getOutTradeNo())) {
                        mView.updateVipState(false, null, "下单失败，请稍后重试");
                        return;
                    }
                    // Stored before the script is handed to the view, so updateTrade can query
                    // this order when the payment page returns.
                    outTradeNo = order.getOutTradeNo();
                    mView.getPayCallBack(order.getPayScript());
                }, throwable -> mView.updateVipState(false, null, "下单失败，请稍后重试"));
    }

    /**
     * 查询最近一次订单：已支付则重新获取等级与会员状态，否则提示未完成支付
     */
    public void updateTrade() {
        // Precondition: a successful createOrder must have set outTradeNo, which is null until
        // then.
        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .queryTrade(CurrentUser.UserID, outTradeNo)
                .flatMap(response -> {
                    if (response.getData() != null && response.getData()) {
                        return levelPrices();
                    }
                    return Observable.just(new ApiResponse<List<VipLevelPricesBean>>());
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    if (response.getData() != null) {
                        mView.updateVipState(true, response.getData(), "会员开通成功");
                    } else {
                        mView.updateVipState(false, null, "订单未支付");
                    }
                }, throwable -> mView.updateVipState(false, null, "订单查询失败"));
    }

    /**
     * 支付后离开页面时刷新全局会员状态（VipManager）
     */
    public void updateVipState() {
        if (!VipManager.isVipStateRefresh) {
            return;
        }
        // The result is never sent to the view. The empty error consumer keeps a failed refresh
        // from reaching RxJava's global error handler.
        VipHelper.getVipState(mContext, HttpConnectionConstants.vipUrl)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                }, throwable -> {
                });
    }
}
