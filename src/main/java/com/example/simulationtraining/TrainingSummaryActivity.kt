/*
 * Shows the summary for one training round. start puts the round number and a from-history flag
 * into the intent, and the lazy fields read them back. initView registers the activity with
 * ActivityQueueManager, then places a TrainingSummaryFragment in the layout_summary container.
 * HistoryStudyParentAdapter opens this screen with isFromHistory set to true.
 */
package com.example.simulationtraining

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.commit
import com.example.simulationtraining.databinding.ActivityTrainingSummaryBinding
import com.example.simulationtraining.fragment.TrainingSummaryFragment
import com.example.simulationtraining.manager.ActivityQueueManager
import com.example.simulationtraining.netHelper.TrainViewModel
import com.zenreren.znbkk.base.base.BaseVBActivity

class TrainingSummaryActivity :
    BaseVBActivity<TrainViewModel, ActivityTrainingSummaryBinding>(ActivityTrainingSummaryBinding::inflate) {

    companion object {
        /**
         * These extra keys must stay identical to the ones read by the round and isFromHistory
         * fields below, or the values arrive as their defaults.
         */
        fun start(context: Context, round: Int, isFromHistory: Boolean) {
            val intent = Intent(context, TrainingSummaryActivity::class.java).apply {
                putExtra("Round", round)
                putExtra("IsFromHistory", isFromHistory)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both values are read from the intent on first use, which happens inside initView; a missing
     * extra gives round 0 and isFromHistory false.
     */
    private val round: Int by lazy { intent.getIntExtra("Round", 0) }
    private val isFromHistory: Boolean by lazy { intent.getBooleanExtra("IsFromHistory", false) }


    override fun providerVMClass(): Class<TrainViewModel> {
        return TrainViewModel::class.java
    }

    override fun initView() {
        ActivityQueueManager.addActivity(this)

        val fragment = TrainingSummaryFragment.newInstance(round, isFromHistory)
        supportFragmentManager.commit {                                                             // 使用commit方法开始一个事务。
            setReorderingAllowed(true)                                                              // 设置事务是否应该重新排序（通常用于添加或删除片段）。
            replace(R.id.layout_summary, fragment.javaClass, null)                           // 用TrainingSummaryFragment替换指定容器视图中的内容。
        }
    }


    fun onBackClick(view: View) {
        finish()
    }


}
