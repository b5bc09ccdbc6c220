/*
 * Screen callbacks for loading member records: a spinner shows first, then either the list with
 * its load status or an int failure message.
 */
package com.example.memberVip.ui.record;

import com.example.memberVip.bean.MemberRecordInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

public interface IVipPayForRecordView {
    void loadingSuccess(List<MemberRecordInfo> list, BasePresenter.LoadStatus loadStatus);

    void showLoadingPg();

    void loadingFailure(int message);
}
