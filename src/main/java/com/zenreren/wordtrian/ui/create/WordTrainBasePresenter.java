package com.zenreren.wordtrian.ui.create;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.https.WordTrainApi;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Base of the word-training presenters that may start before the word-review addresses are known:
 * getSysConfigUrl looks them up on the base platform (624 word review, 629 public library), signs
 * the learner in to the word review and then calls onSuccessLoad (or onErrorLoad with 1 for a
 * failed request, 0 for a refused sign-in). logoutSystem signs the learner out again.
 */
public abstract class WordTrainBasePresenter extends BasePresenter {

    /** Whether the addresses and the sign-in are done already. */
    protected boolean isLoasSuccess;

    public WordTrainBasePresenter(Context context, LifecycleOwner owner) {
        super(context, owner);
    }

    protected abstract void onErrorLoad(int errorCode);

    protected abstract void onSuccessLoad();

    public void getSysConfigUrl() {
        String baseAddress = new AddressOperater(mContext).getBaseAddress();
        Network.getJsonData1(LoginApi.class, baseAddress)
                .getSubSystemsMainServerBySubjectID("000", EncryptUtil.reverseMD5("000"), "624,629", CurrentUser.SchoolID, "")
                .flatMap(response -> {
                    if (response.getData() != null) {
                        for (CloudPlatformConfigModel.SystemServerMsgModel model : response.getData()) {
                            if ("624".equals(model.getSysID())) {
                                HttpConnectionConstants.wordTrainUrl = model.getWsSvrAddr();
                                HttpConnectionConstants.selfStudyUrl = model.getWsSvrAddr();
                            } else if ("629".equals(model.getSysID())) {
                                HttpConnectionConstants.PublicLibUrl = model.getWsSvrAddr();
                            }
                        }
                    }
                    return Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                            .addLoginSysInfo(getAutoLearningCollection("624"));
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    isLoasSuccess = response.getStatus() == 1;
                    if (isLoasSuccess) {
                        onSuccessLoad();
                    } else {
                        onErrorLoad(0);
                    }
                }, throwable -> onErrorLoad(1));
    }

    public void logoutSystem() {
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                .logoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                }, throwable -> {
                });
    }
}
