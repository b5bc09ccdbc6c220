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
class WordBookPageTest {

    @Test
    fun wordBookPageListsTheSystemsWordsUnderTheirLetters() {
        ProEngTestSupport.enterModule()
        ProEngInfoManager.currentTrainInfo.trainSystem = "read"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataDetailActivity.launch(host, 3, trainSystem = "read")
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        ProEngTestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1800)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_index)!!
        val word = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("C", header.text.toString())
        assertEquals("cloud", word.findViewById<TextView>(R.id.tv_word_txt)!!.text.toString())
        assertEquals("n. 云", word.findViewById<TextView>(R.id.tv_translation)!!.text.toString())
    }
}
