package com.zenreren.proengtrain.old.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity

/**
 * The ranking of one train system (its list comes from the old ranking code, which is not part of
 * this tree): it shows which ranking was opened.
 */
class RankActvitiy : BaseProEngActivity(R.layout.pet_activity_pass_train_details_proeng) {

    override fun getToolbarTitle(): String = "排行榜"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_pass_train_bag)?.text = intent.getStringExtra(EXTRA_TRAIN_SYSTEM) ?: ""
    }

    companion object {
        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"

        @JvmStatic
        fun launch(context: Context?, trainSystem: String) {
            context ?: return
            context.startActivity(Intent(context, RankActvitiy::class.java).putExtra(EXTRA_TRAIN_SYSTEM, trainSystem))
        }
    }
}
