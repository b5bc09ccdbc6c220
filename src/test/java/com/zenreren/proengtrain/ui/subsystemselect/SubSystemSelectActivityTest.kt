package com.zenreren.proengtrain.ui.subsystemselect

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubSystemSelectActivityTest {

    @Before
    fun setUp() {
        ProEngTestSupport.enterModule()
        // what the main screen sets for the centred "listen" card of a junior student
        ProEngInfoManager.currentTrainInfo.apply {
            trainSystem = "listen"; trainStage = "junior"; trainStageHighLevel = "junior"; trainIntegration = 35
        }
    }

    private fun bags(activity: SubSystemSelectActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!

    @Test
    fun recommendedBagsOfTheStageAreListedAndATapOpensTheBag() {
        val activity = Robolectric.buildActivity(SubSystemSelectActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 2 }
        val list = bags(activity)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("短对话 第一组", first.findViewById<TextView>(R.id.tv_sub_system_task)!!.text.toString())
        assertEquals("听短对话", first.findViewById<TextView>(R.id.tv_sub_system_name)!!.text.toString())

        first.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PassTrainDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("LJ-001", started.getStringExtra("EXTRA_CODE_ID"))
        assertEquals("LJ-001", ProEngInfoManager.subSystemData!!.moduleId)
    }

    @Test
    fun aStageAboveTheStudentsHighestStaysLocked() {
        val activity = Robolectric.buildActivity(SubSystemSelectActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 2 }

        activity.findViewById<android.view.View>(R.id.mImgAdvanced)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("您尚未解锁该阶段训练", ShadowToast.getTextOfLatestToast())
        assertEquals("junior", ProEngInfoManager.currentTrainInfo.trainStage)
        assertEquals(2, bags(activity).adapter!!.itemCount)
    }
}
