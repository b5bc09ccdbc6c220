/*
 * Shows one detail screen, picked by an integer code carried in the launching intent. launch packs
 * the code and its parameters as extras. onCreate then calls initView, which reads them back and
 * builds the matching fragment inside a supplier. addFragment runs that supplier only when the
 * frame holds no fragment yet. onBackPressed gives a hosted SimpleWebFragment the first chance to
 * consume the back press.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.ui.base.SimpleWebFragment
import com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord.TrainRecordFragment
import com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist.WordListFragment
import com.zenreren.proengtrain.ui.weburl.GradeFragment
import com.zenreren.proengtrain.ui.weburl.QuestionnaireFragment

class DataDetailActivity : BaseProEngActivity(R.layout.activity_data_detail) {

    companion object {

        private const val DATA_TYPE = "DATA_TYPE"

        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"
        private const val EXTRA_RANK = "EXTRA_RANK"
        private const val EXTRA_INTEGRATION = "EXTRA_INTEGRATION"
        private const val EXTRA_STAGE = "EXTRA_STAGE"
        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * A caller passing only dataType gets trainSystem "listen", stage "junior", zero rank and
         * integration, and an empty url, because every extra is always written.
         */
        fun launch(
            activity: Activity,
            dataType: Int,
            trainSystem: String = "listen",
            myRank: Int = 0,
            myIntegration: Int = 0,
            myTrainStage: String = "junior",
            url: String = ""
        ) {
            val intent = Intent(activity, DataDetailActivity::class.java)
            intent.putExtra(DATA_TYPE, dataType)
            intent.putExtra(EXTRA_TRAIN_SYSTEM, trainSystem)
            intent.putExtra(EXTRA_RANK, myRank)
            intent.putExtra(EXTRA_INTEGRATION, myIntegration)
            intent.putExtra(EXTRA_STAGE, myTrainStage)
            intent.putExtra(EXTRA_URL, url)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        addFragment {
            // Missing string extras become empty strings; url stays nullable and each branch below
            // turns null into an empty string.
            val trainSystem = intent.getStringExtra(EXTRA_TRAIN_SYSTEM) ?: ""
            val rank = intent.getIntExtra(EXTRA_RANK, 0)
            val integration = intent.getIntExtra(EXTRA_INTEGRATION, 0)
            val trainStage = intent.getStringExtra(EXTRA_STAGE) ?: ""
            val url = intent.getStringExtra(EXTRA_URL)
            // 1: train record, 3: word list, 4: score rule, 5: questionnaire, 6: grade
            return@addFragment when (intent.getIntExtra(DATA_TYPE, 1)) {
                1 -> TrainRecordFragment.newInstance(trainSystem, trainStage)
                3 -> WordListFragment.newInstance(trainSystem)
                4 -> SimpleWebFragment.newInstance(getString(R.string.pro_train_score_rule), url ?: "", toolbarVisibility = true)
                5 -> QuestionnaireFragment.newInstance("", url ?: "")
                6 -> GradeFragment.newInstance(url ?: "")
                else -> throw Exception("请携带正确的参数类型")
            }
        }
    }

    private fun addFragment(supplier: () -> Fragment) {
        val fragmentManager = supportFragmentManager
        // After the activity is recreated, the restored fragment is kept and the supplier is not
        // invoked, so the intent is not read again.
        if (fragmentManager.findFragmentById(R.id.frame_layout) == null) {
            fragmentManager.beginTransaction()
                .add(R.id.frame_layout, supplier.invoke())
                .commitAllowingStateLoss()
        }
    }


    override fun onBackPressed() {
        // Only a SimpleWebFragment, from data type 4, gets this chance. When swallowBackPress
        // returns true, the default handling is skipped; that handling would otherwise finish the
        // activity, since no back stack entry is added.
        if((supportFragmentManager.findFragmentById(R.id.frame_layout)) is SimpleWebFragment){
            if (((supportFragmentManager.findFragmentById(R.id.frame_layout) as SimpleWebFragment).swallowBackPress())) return
        }
        super.onBackPressed()
    }

}
