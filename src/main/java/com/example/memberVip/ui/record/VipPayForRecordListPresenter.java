/*
 * Loads purchase history page by page, using the pageIndex, pageSize and status fields inherited
 * from BasePresenter. onRefresh restarts at page 1 and onLoadMore moves forward one page. request
 * sends the current page and reports its rows with the status captured when the request was sent.
 */
package com.example.memberVip.ui.record;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.api.VipApi;
import com.example.memberVip.bean.MemberRecordInfo;
import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 会员记录分页加载：一页满 pageSize 条时才允许加载更多
 */
public class VipPayForRecordListPresenter extends BasePresenter {
    private final IVipPayForRecordView mView;
    private boolean hasMore;

    public VipPayForRecordListPresenter(Context context, LifecycleOwner owner, IVipPayForRecordView view) {
        super(context, owner);
        this.mView = view;
    }

    public void onRefresh(Context context) {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        request();
    }

    public void onLoadMore(Context context) {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        request();
    }

    public boolean enableLoadMore() {
        return hasMore;
    }

    private void request() {
        // Captured before the call, so a later refresh or load-more that changes status cannot
        // relabel this response.
        final LoadStatus loadStatus = status;
        Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .getMemberRecordList(CurrentUser.UserID, pageIndex, pageSize)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    List<MemberRecordInfo> list = response.getData() == null ? new ArrayList<>() : response.getData();
                    // A full page allows more loading: with pageSize 10, 10 rows give true, and 7
                    // rows or a null body give false. An exactly full last page allows one
                    // load-more that comes back empty.
                    hasMore = list.size() >= pageSize;
                    mView.loadingSuccess(list, loadStatus);
                }, throwable -> {
                    if (loadStatus == LoadStatus.LOADMORE) {
                        // Undoes the increment, so the next load-more requests the same page
                        // again.
                        pageIndex--;
                    }
                    mView.loadingFailure(1);
                });
    }
}
