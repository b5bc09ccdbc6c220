package com.zenreren.proengtrain.old.ui.trainDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.utils.getSubSystemStrAndImgRes

/**
 * The screen of one training bag (its questions come from the old training code, which is not part
 * of this tree): it shows which bag was opened.
 */
class PassTrainDetailsActivity : BaseProEngActivity(R.layout.pet_activity_pass_train_details_proeng) {

    override fun getToolbarTitle(): String = intent.getStringExtra(EXTRA_NAME) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra(EXTRA_TYPE) ?: ""
        findViewById<TextView>(R.id.tv_pass_train_bag)?.text =
            "${getSubSystemStrAndImgRes(type).first}  ${intent.getStringExtra(EXTRA_CODE_ID) ?: ""}"
    }

    companion object {
        private const val EXTRA_CODE_ID = "EXTRA_CODE_ID"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_NAME = "EXTRA_NAME"

        /** Opens a bag to train it. */
        @JvmStatic
        fun launch(activity: Activity, codeId: String, subSystemType: String, name: String) =
            launch(activity, codeId, subSystemType, 0, name)

        /** Opens a bag from elsewhere, [from] 1 being the training records. */
        @JvmStatic
        fun launch(activity: Activity, codeId: String, subSystemType: String, from: Int, name: String) {
            activity.startActivity(Intent(activity, PassTrainDetailsActivity::class.java)
                .putExtra(EXTRA_CODE_ID, codeId)
                .putExtra(EXTRA_TYPE, subSystemType)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_NAME, name))
        }
    }
}
