/*
 * Tests the bag-selection screen for the listen system. setUp gives each test a fresh user and
 * puts a junior student's listen card into the shared info manager. The activity reads that card
 * for the stage whose bags it lists. One test taps the first junior bag, follows the started
 * detail activity, answers it and checks the result screen. The others tap the stage buttons: a
 * higher stage must be refused with a toast, and viewing a lower stage must leave the stored stage
 * alone.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.trainresult.TrainResultActivity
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
        // a user of its own: the bag it trains counts for no other test
        ProEngTestSupport.enterModule(userId = "stu-select-" + System.nanoTime())
        // what the main screen sets for the centred "listen" card of a junior student
        ProEngInfoManager.currentTrainInfo.apply {
            // Both the current stage and the highest stage are junior, so the stage above it stays
            // locked.
            trainSystem = "listen"; trainStage = "junior"; trainStageHighLevel = "junior"; trainIntegration = 35
        }
    }

    private fun bags(activity: SubSystemSelectActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!

    /** A tapped bag is trained with the user's answers; the result shows the score the server gave them. */
    @Test
    fun recommendedBagsOfTheStageAreListedAndATappedOneIsTrained() {
        val activity = Robolectric.buildActivity(SubSystemSelectActivity::class.java).setup().get()
        // The junior stage has two bags on the local server; the list is laid out only once both
        // are in.
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 2 }
        val list = bags(activity)
        // measure(0, 0) passes unspecified specs; the layout gives the list real bounds so the
        // first view holder exists.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("短对话 第一组", first.findViewById<TextView>(R.id.tv_sub_system_task)!!.text.toString())
        assertEquals("听短对话", first.findViewById<TextView>(R.id.tv_sub_system_name)!!.text.toString())

        first.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PassTrainDetailsActivity::class.java.name, started.component!!.className)
        // The bag code must reach the detail screen both as the intent extra and as the shared
        // sub-system data.
        assertEquals("LJ-001", started.getStringExtra("EXTRA_CODE_ID"))
        assertEquals("LJ-001", ProEngInfoManager.subSystemData!!.moduleId)

        // LJ-001's keys are B, A, C, B: three of four right, 25 points each
        val bag = Robolectric.buildActivity(PassTrainDetailsActivity::class.java, started).setup().get()
        // answer returns the next started intent, and !! fails if none was started. The last
        // answer, A against the key B, is wrong, so the score is 3 × 25 = 75.
        val next = ProEngTestSupport.answer(bag, "B", "A", "C", "A")!!
        assertEquals(TrainResultActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(TrainResultActivity::class.java, next).setup().get()
        // A score of 75 is shown as a pass.
        assertEquals("75", result.findViewById<TextView>(R.id.mTvScoreHundred)!!.text.toString())
        assertEquals(result.getString(R.string.pro_train_result_pass),
            result.findViewById<TextView>(R.id.mTvTrainStateMsg)!!.text.toString())
    }

    @Test
    fun aStageAboveTheStudentsHighestStaysLocked() {
        val activity = Robolectric.buildActivity(SubSystemSelectActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 2 }

        // The advanced stage is above the student's highest stage, junior.
        activity.findViewById<android.view.View>(R.id.mImgAdvanced)!!.performClick()
        // Runs the main looper so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("您尚未解锁该阶段训练", ShadowToast.getTextOfLatestToast())
        // The refusal changes neither the stored stage nor the list, which still holds the two
        // junior bags.
        assertEquals("junior", ProEngInfoManager.currentTrainInfo.trainStage)
        assertEquals(2, bags(activity).adapter!!.itemCount)
    }

    /** An intermediate student looks at the junior bags: they are listed, and the student stays intermediate. */
    @Test
    fun browsingALowerStageKeepsTheStudentsStage() {
        // At the intermediate stage the server lists one bag, which the wait below expects.
        ProEngInfoManager.currentTrainInfo.apply { trainStage = "intermediate"; trainStageHighLevel = "intermediate" }
        val activity = Robolectric.buildActivity(SubSystemSelectActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 1 }

        activity.findViewById<android.view.View>(R.id.mImgJunior)!!.performClick()
        // After the tap, the junior stage's two bags are listed.
        ProEngTestSupport.waitUntil { (bags(activity).adapter?.itemCount ?: 0) == 2 }

        // Browsing a lower stage does not write it back as the student's stage.
        assertEquals("intermediate", ProEngInfoManager.currentTrainInfo.trainStage)
    }
}
