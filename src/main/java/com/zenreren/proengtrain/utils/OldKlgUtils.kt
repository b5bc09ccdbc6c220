/*
 * Opens a knowledge-card dialog and, when the dialog calls back, records the current user in
 * KlgManager's shared config and posts a word-book add request for the same code. The request runs
 * on NetworkTransformer's common schedulers and is bound to the given lifecycle scope, and its
 * outcome reaches the caller only through onSuccess or onFail. CurrentUser and
 * ProEngInfoManager.currentTrainInfo are read when the dialog opens and again in the callback, so
 * both must be set before this is called.
 */
package com.zenreren.proengtrain.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.api.PassTrainApi
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean
import com.zenreren.klgcourseware.manager.KlgCardDialogManager
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import zenreren.com.net.retrofitrxjava.NetworkTransformer
import zenreren.com.net.retrofitrxjava.network.Network
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber

//原klg展示过程
fun Context.showKlgCard(
    code: String,
    klgUrl: String
    , scopeProvider: AndroidLifecycleScopeProvider
    , onFail: () -> Unit
    , onSuccess: () -> Unit
    , manager: FragmentManager
) {
    // The lambda's own arguments are ignored; the request below is built from the outer code, so
    // the word added is always the card that was opened.
    KlgCardDialogManager.openKlgDialog(this,manager,code,klgUrl,false,
        "加入单词本",{_,text,isWord,klgUrl ->
            KlgManager.klgConfigBean = KlgConfigBean().apply {
                // KlgManager.klgConfigBean is global and is replaced on every callback, so any
                // later reader sees the user details from the most recent tap.
                userPhoto = CurrentUser.PhotoPath
                userID = CurrentUser.UserID
                userName = CurrentUser.UserName
                basePlateUrl = AddressOperater(this@showKlgCard).baseAddress
            }
            val userInfoBean = WordBookRequestBean(
                code,
                ProEngInfoManager.currentTrainInfo.trainSystem,
                "123", CurrentUser.UserID
            )
            // AutoDispose ties the subscription to scopeProvider, so neither callback fires once
            // that lifecycle scope has ended.
            Network.getJsonData(
                PassTrainApi::class.java,
                ProEngInfoManager.baseUrl
            )
                .addKlgIntoWordBook(
                    userInfoBean
                ).compose(NetworkTransformer.commonSchedulers())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object :
                    NormalSubscriber<PassTrainAddResponce>() {
                    override fun onNext(responseBaseBean: PassTrainAddResponce) {
                        super.onNext(responseBaseBean)
                        // Success needs both fields to be 1; for example, status 1 with data 0
                        // still goes to onFail.
                        if (responseBaseBean.status == 1 && responseBaseBean.data == 1
                        ) {
                            onSuccess()
                        }else{
                            onFail()
                        }
                    }

                    // Transport or parsing errors also end in onFail, so the caller learns of a
                    // failure whichever way the request fails.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onFail()
                    }
                })
        },
        ProEngInfoManager.baseUrl,
        ProEngInfoManager.currentTrainInfo.trainSystem,
        CurrentUser.UserID

    )
}
