package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataDetailActivityTest {

    @Test
    fun trainingRecordsOfTheSystemAreListedAndATapOpensTheRecord() {
        ProEngTestSupport.enterModule()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataDetailActivity.launch(host, 1, trainSystem = "listen", myTrainStage = "junior")
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        ProEngTestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1800)
        val rows = (0 until 2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_record_type)!!.text.toString()
        }
        assertEquals(listOf("听力填空", "听短对话"), rows)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("LJ-002", started.getStringExtra("EXTRA_CODE_ID"))
        assertEquals(true, ProEngInfoManager.isEnterInRecord)
    }
}
