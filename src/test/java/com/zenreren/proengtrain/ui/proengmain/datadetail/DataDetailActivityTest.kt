/*
 * Drives the training-records page from start to finish. One bag is trained through the test
 * helper so the server holds one record for this user. The detail page is launched from a plain
 * host activity and its list is laid out by hand to read the row. Tapping the row must set the
 * record flag in the shared info manager and start the bag's detail screen. That screen shows the
 * stored answers disabled, with the score line.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataDetailActivityTest {

    /** The records list the user's own trainings (not the seed classmates'); one opens with its answers and marks. */
    @Test
    fun trainingRecordsOfTheUserAreListedAndATapShowsThatTraining() {
        // A user id unique to this run keeps seed and other tests' trainings out, so the list
        // holds exactly one row.
        ProEngTestSupport.enterModule(userId = "stu-records-" + System.nanoTime())
        // LJ-002's keys are six, milk, bike, science
        ProEngTestSupport.trainBag("LJ-002", "CS", "听力填空 第一组", "six", "milk", "bus", "science")
        // A plain host only serves to call launch and capture the intent it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opened as page 1 for the listen system at junior stage; the started intent is then built
        // into the real activity.
        DataDetailActivity.launch(host, 1, trainSystem = "listen", myTrainStage = "junior")
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        ProEngTestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        assertEquals(1, list.adapter!!.itemCount)
        // Exact measure specs and a layout are needed, or no view holder is bound and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("听力填空 第一组", row.findViewById<TextView>(R.id.tv_record_type)!!.text.toString())
        // Three of four blanks are right ("bus" against the key "bike"), so 3 of 4 on 100 points
        // gives 75.
        assertEquals("得分：75", row.findViewById<TextView>(R.id.tv_record_score)!!.text.toString())

        row.performClick()
        assertEquals(true, ProEngInfoManager.isEnterInRecord)
        val record = Robolectric.buildActivity(PassTrainDetailsActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        // The record loads asynchronously, so the test waits until all four answer boxes exist.
        ProEngTestSupport.waitUntil { ProEngTestSupport.answerBoxes(record).size == 4 }
        val boxes = ProEngTestSupport.answerBoxes(record)
        assertEquals(listOf("six", "milk", "bus", "science"), boxes.map { it.text.toString() })
        assertFalse(boxes[0].isEnabled)
        // 75 of 100 points, with three correct, one wrong and none unanswered, for the answers
        // given above.
        assertEquals("得分：75/100  正确：3，错误：1，未作答：0",
            record.findViewById<TextView>(R.id.tv_pass_train_result)!!.text.toString())
    }
}
