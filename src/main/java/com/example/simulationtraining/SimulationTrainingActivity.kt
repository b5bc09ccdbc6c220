/*
 * Hosts the simulation training screen. start launches it with a plain intent that carries no
 * extras. initView registers the activity with ActivityQueueManager and then places a
 * SimulationTrainingFragment in the layout_training container. The base class gets TrainViewModel
 * through providerVMClass and inflates the screen through the binding's inflate reference.
 */
package com.example.simulationtraining

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.commit
import com.example.simulationtraining.databinding.ActivitySimulationTrainingBinding
import com.example.simulationtraining.fragment.SimulationTrainingFragment
import com.example.simulationtraining.manager.ActivityQueueManager
import com.example.simulationtraining.netHelper.TrainViewModel
import com.zenreren.znbkk.base.base.BaseVBActivity

class SimulationTrainingActivity :
    BaseVBActivity<TrainViewModel, ActivitySimulationTrainingBinding>(ActivitySimulationTrainingBinding::inflate) {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SimulationTrainingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Tells BaseVBActivity which view model class to build; TrainingSummaryActivity uses the same
     * TrainViewModel.
     */
    override fun providerVMClass(): Class<TrainViewModel> {
        return TrainViewModel::class.java
    }

    override fun initView() {
        ActivityQueueManager.addActivity(this)
        val fragment = SimulationTrainingFragment.newInstance()
        supportFragmentManager.commit {                                                             // 使用commit方法开始一个事务。
            setReorderingAllowed(true)                                                              // 设置事务是否应该重新排序（通常用于添加或删除片段）。
            replace(R.id.layout_training, fragment.javaClass, null)                          // 用SimulationTrainingFragment替换指定容器视图中的内容。
        }
    }


    /**
     * The View parameter is not used; finish closes only this activity and leaves the others in
     * the task alone.
     */
    fun onBackClick(view: View) {
        finish()
    }

}
