/*
 * Tests the word-book view of the data detail activity for the read system. The helper sets the
 * system in the shared info manager and launches the activity from a plain host as page 3. It then
 * waits until the list holds a header and at least one word. One test lays the list out by hand to
 * read its first two rows. The other types a search that matches nothing and checks the empty
 * description and that no rows remain.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WordBookPageTest {

    /** The word book page of the read system, once its words are loaded. */
    private fun openWordBook(): Pair<Activity, RecyclerView> {
        ProEngTestSupport.enterModule()
        // The system is set both in the shared manager and in the launch arguments, so both read
        // "read".
        ProEngInfoManager.currentTrainInfo.trainSystem = "read"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataDetailActivity.launch(host, 3, trainSystem = "read")
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        // At least two items: the first letter header plus one word under it.
        ProEngTestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        return activity to activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
    }

    @Test
    fun wordBookPageListsTheSystemsWordsUnderTheirLetters() {
        val (_, list) = openWordBook()
        // Exact specs and a layout bind the first rows, so their view holders can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1800)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_index)!!
        val word = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 0 is the letter header and row 1 the first word under it, with its part of speech
        // and translation.
        assertEquals("C", header.text.toString())
        assertEquals("cloud", word.findViewById<TextView>(R.id.tv_word_txt)!!.text.toString())
        assertEquals("n. 云", word.findViewById<TextView>(R.id.tv_translation)!!.text.toString())
    }

    /** A search that matches no word shows "暂无单词" with no rows left under it. */
    @Test
    fun aSearchWithoutMatchLeavesNoRows() {
        val (activity, list) = openWordBook()
        // Rows must be attached first, so the later count of 0 shows they were removed, not that
        // none were ever laid out.
        ProEngTestSupport.waitUntil { list.childCount > 0 }
        activity.findViewById<EditText>(R.id.mEditSearch)!!.setText("zzz")
        ProEngTestSupport.waitUntil { activity.findViewById<TextView>(R.id.mTvEmptyDescription)?.text?.toString() == "暂无单词" }
        // Lets posted main-looper work run for 100 ms before the children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(0, list.childCount)
    }
}
