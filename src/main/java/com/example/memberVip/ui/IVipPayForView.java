package com.example.memberVip.ui;

import com.example.memberVip.bean.VipLevelPricesBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * Callbacks driven by VipPayForPresenter. showLoadingPg is followed by loadingSuccess or
 * loadingFailure for level prices, and getPayCallBack comes after an order is created.
 * updateVipState reports both order failures and payment results, and its list is null whenever
 * isSuccess is false.
 */
public interface IVipPayForView {
    void loadingSuccess(List<VipLevelPricesBean> dataList, BasePresenter.LoadStatus loadStatus);

    void showLoadingPg();

    /**
     * @param failState 0.无数据 其他.加载失败
     */
    void loadingFailure(int failState);

    /**
     * 下单成功，scriptStr 为支付页面需要的支付表单
     */
    void getPayCallBack(String scriptStr);

    void updateVipState(boolean isSuccess, List<VipLevelPricesBean> dataList, String overMsg);
}
