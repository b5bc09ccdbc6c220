/*
 * Drives the fragment that sums up a finished simulated paper under Robolectric. Each test hosts
 * it in a bare activity, feeds it a fixed two-type paper through the shared
 * ConstantBean.cognitiveBean, and reads the views it builds. The right-hand button is then
 * clicked, and onFzLearn captures the FzLearnEvent the click posts on the default EventBus, since
 * this test object is registered in register and unregistered in unregister. The three
 * IndexAndRoundInfoEntity values given to loadFragment decide the button label and the event sent.
 * The last test checks only that tearing the activity down right after showResultView does not
 * throw.
 */
package com.zenreren.answer

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.helper.FzLearnEvent
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.SortIndex
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.answer.view.fzResult.FzResultFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FzResultFragmentTest {
    /**
     * Filled only while this instance is registered; JUnit 4 builds a fresh instance per test, so
     * each test starts from an empty list.
     */
    private val events = mutableListOf<FzLearnEvent>()

    @Subscribe
    fun onFzLearn(event: FzLearnEvent) {
        events.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * Scores are strings in the bean, and the tests expect "86.50" to show as "86.5" and "100.0"
     * as "100". The two Type entries give the answer sheet its two rows.
     */
    private fun paper() = CognitiveBean(
        paperName = "仿真卷", score = "86.50", fullScore = "100.0", duration = 1925,
        typeList = mutableListOf(
            Type(typeIndex = 1, typeName = "单项选择", genreName = "", totalScore = "30", evalScore = "24",
                quesList = mutableListOf(Ques(sortIndexList = mutableListOf(SortIndex("1", 1.0, 1), SortIndex("2", 0.0, 1))))),
            Type(typeIndex = 2, typeName = "书面表达", genreName = "作文", totalScore = "20", evalScore = "--",
                quesList = mutableListOf(Ques(sortIndexList = mutableListOf(SortIndex("3", 0.0, 0)))))
        )
    )

    /** Hosts the result the way the look-result screen does: load, set the paper, show. */
    private fun show(indexAndRound: IndexAndRoundInfoEntity): Pair<AppCompatActivity, FzResultFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = FzResultFragment.loadFragment(isMiddleDefaultAnswerCardFzPaper = true, indexAndRound = indexAndRound)
        // commitNow runs the transaction at once, so the fragment's view exists before
        // showResultView is called.
        activity.supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        // showResultView takes no argument, so the paper reaches it only through this static
        // field, which also outlives the test.
        ConstantBean.cognitiveBean = paper()
        fragment.showResultView()
        // Advances the main looper's clock by five seconds so delayed posts, such as the answer
        // sheet sliding in, have run before any view is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        return activity to fragment
    }

    @Test
    fun showsScoreAndAnswerSheetAndOffersTheNextPaper() {
        val (activity, fragment) = show(IndexAndRoundInfoEntity(2, 5, 2))
        val root = fragment.requireView()

        // The expected title carries the first two constructor values as 2/5.
        assertEquals("提高仿真训练（2/5)小结", root.findViewById<TextView>(R.id.TvTitle)!!.text.toString())
        assertEquals("86.5", root.findViewById<TextView>(R.id.TvMyScore)!!.text.toString())
        assertEquals("100", root.findViewById<TextView>(R.id.TvFullScore)!!.text.toString())
        // One row per Type in paper(), hence 2.
        assertEquals(2, root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.RvResultParent)!!.adapter!!.itemCount)
        val right = root.findViewById<TextView>(R.id.tv_right)!!
        assertEquals("再来一张", right.text.toString())

        right.performClick()

        // Exactly one event is expected, so a second post from the click would fail the list
        // comparison; the same click must also finish the hosting activity.
        assertEquals(listOf(FzLearnEvent("再来一张", 2, 3, 5)), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thirdPaperOfTheFirstRoundEndsTheTrial() {
        // Same paper with other values: paper 3 with a last value of 1 turns the button into the
        // membership offer instead of 再来一张.
        val (_, fragment) = show(IndexAndRoundInfoEntity(3, 5, 1))
        val right = fragment.requireView().findViewById<TextView>(R.id.tv_right)!!
        assertEquals("开通会员", right.text.toString())

        right.performClick()

        assertEquals(listOf(FzLearnEvent("体验结束开通会员", 1, 3, 5)), events)
    }

    @Test
    fun lastPaperOfTheRoundOffersTheSummary() {
        val (_, fragment) = show(IndexAndRoundInfoEntity(5, 5, 1))
        val root = fragment.requireView()
        // Here the first two values are equal, 5 of 5, and the round-finished text names that
        // count.
        assertEquals("你已经完成本轮5张卷的训练", root.findViewById<TextView>(R.id.tv_round_finish)!!.text.toString())

        root.findViewById<TextView>(R.id.tv_right)!!.performClick()

        assertEquals(listOf(FzLearnEvent("本轮训练总结", 1, 5, 5)), events)
    }

    /** Leaving as soon as the result shows, before its answer sheet slides in, ends quietly. */
    @Test
    fun leavingAsSoonAsTheResultShowsEndsQuietly() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val container = FrameLayout(controller.get()).apply { id = View.generateViewId() }
        controller.get().setContentView(container)
        val fragment = FzResultFragment.loadFragment(isMiddleDefaultAnswerCardFzPaper = true, indexAndRound = IndexAndRoundInfoEntity(2, 5, 2))
        controller.get().supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        ConstantBean.cognitiveBean = paper()
        fragment.showResultView()

        // The activity is torn down before the looper is idled, so anything the fragment posted
        // runs against a destroyed host; the test passes as long as none of it throws.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        assertTrue(controller.get().isDestroyed)
    }
}
