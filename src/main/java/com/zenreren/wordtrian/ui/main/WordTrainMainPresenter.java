/*
 * Each refreshData sends one plan-list request with the current user, the school and this
 * presenter's fixed scenStatus. The answer goes to the view as a refresh on success, or as a
 * failure code otherwise.
 */
package com.zenreren.wordtrian.ui.main;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.https.WordTrainApi;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Loads the learner's plans (GetPlanList) for a scene (scenStatus). Failure codes: 0 refused,
 * 1 failed request.
 */
public class WordTrainMainPresenter extends BasePresenter {

    private final IWordReviewMainView view;
    private final int scenStatus;

    public WordTrainMainPresenter(Context context, IWordReviewMainView view, LifecycleOwner owner, int scenStatus) {
        super(context, owner);
        this.view = view;
        this.scenStatus = scenStatus;
    }

    public void refreshData() {
        // wordTrainUrl is read when the call is made, so it must already hold the word-training
        // address.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                .getPlanList(CurrentUser.UserID, "", CurrentUser.SchoolID, scenStatus)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // Only status 1 counts as success, and the data goes to the view as it is,
                    // even if it is null or empty.
                    if (response.getStatus() == 1) {
                        view.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                    } else {
                        // Any other status reports 0, while a thrown error such as a failed
                        // connection reports 1.
                        view.loadingFailure(0);
                    }
                }, throwable -> view.loadingFailure(1));
    }
}
