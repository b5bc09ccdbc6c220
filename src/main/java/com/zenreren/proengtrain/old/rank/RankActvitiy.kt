/*
 * Shows one train system's ranking. It is fetched once in onCreate on the IO scheduler and drawn
 * on the UI thread as one text row per entry, in the order the server sends them. The train system
 * comes from the extra that launch sets, and a missing extra is sent as an empty string. The
 * request is bound to the screen's scope, so it stops with the screen, and a network error only
 * shows a toast.
 */
package com.zenreren.proengtrain.old.rank

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.uber.autodispose.AutoDispose
import com.vellavex.x.mvvm_lib.ext.toast
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.utils.getTrainStageStrByTag

/**
 * The ranking of one train system: the students by their points in it, the user's own row marked.
 */
class RankActvitiy : BaseProEngActivity(R.layout.pet_activity_rank_proeng) {

    override fun getToolbarTitle(): String = "排行榜"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rows are appended to this layout in code, one per ranking entry.
        val list = findViewById<LinearLayout>(R.id.ll_rank_list)
        ServiceCreator.create(ProEngService::class.java)
            .fetchRankList(BaseRequestModel(trainSystem = intent.getStringExtra(EXTRA_TRAIN_SYSTEM) ?: ""))
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ answer ->
                answer.data.orEmpty().forEach {
                    list.addView(TextView(this).apply {
                        text = "${it.rank}  ${it.userName}  ${getTrainStageStrByTag(it.trainStage)}  ${it.totalIntegration}积分"
                        // The user's own row is coloured by matching its user id against the
                        // signed-in user's; every other row gets the dark text colour.
                        setTextColor(if (it.userId == ProEngInfoManager.uerInfo.userId) Color.parseColor("#FFFF8800") else Color.parseColor("#FF333333"))
                        setPadding(0, 16, 0, 16)
                    })
                }
            }, { toast(getString(R.string.tip_error_network)) })
    }

    companion object {
        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"

        @JvmStatic
        fun launch(context: Context?, trainSystem: String) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(Intent(context, RankActvitiy::class.java).putExtra(EXTRA_TRAIN_SYSTEM, trainSystem))
        }
    }
}
