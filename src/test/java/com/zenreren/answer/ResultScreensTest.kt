/*
 * Exercises several result and answering fragments under Robolectric by hosting each one in a bare
 * AppCompatActivity and reading its views. The paper and single-type result fragments get their
 * data from the static ConstantBean.cognitiveBean, which is set before hosting. They are then
 * shown, refreshed with a new CognitiveBean or restarted through refreshInitView, with the looper
 * idled so delayed work finishes before the assertions. Answer-sheet taps are captured as
 * ResultChildClickEvent on the default EventBus, registered only around the click. The choice test
 * builds an exam through ConstantBean.constantExamBean and checks that an option tap lands in the
 * Item's stuAnswer.
 */
package com.zenreren.answer

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.CognitionInfo
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.SortIndex
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
import com.zenreren.answer.view.xgPaResultView.XgPaResultFragment
import com.zenreren.answer.view.xgPaResultView.adapter.XgPaResultAnswerSheetParentAdapter
import com.zenreren.answer.view.xgSaResultView.XgSaResultFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {

    /**
     * commitNow runs the transaction at once, so the fragment's view can be read as soon as this
     * returns.
     */
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        activity.supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        return activity
    }

    /**
     * Two questions with score rates 1 and 0.5 under one type. last and curr fill the last two
     * CognitionInfo values, and everything else stays fixed.
     */
    private fun cognitive(last: String, curr: String) = CognitiveBean(
        paperName = "认知诊断卷", setName = "", score = "42", fullScore = "50", duration = 600, globalGrade = "K8",
        cognitionInfo = CognitionInfo(true, "-12", "5", last, curr),
        typeList = mutableListOf(Type(typeIndex = 1, typeName = "单项选择", genreName = "", totalScore = "50", evalScore = "42",
            quesList = mutableListOf(Ques(scoreRate = 1f, sortIndexList = mutableListOf(SortIndex("1", 1.0, 1))),
                Ques(scoreRate = 0.5f, sortIndexList = mutableListOf(SortIndex("2", 0.5, 1))))))
    )

    @Test
    fun paperResultShowsCognitiveChangeAndTheLevelUpDialog() {
        ConstantBean.cognitiveBean = cognitive("B", "C")
        // isShowLevelChangeDialog lets the level dialog appear; with last B and curr C, the test
        // expects XgDialogLevelUp to be the latest dialog.
        val fragment = XgPaResultFragment.loadFragment(isShowLevelChangeDialog = true)
        host(fragment)
        fragment.showResultView()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val root = fragment.requireView()

        assertEquals("认知诊断卷的成绩", root.findViewById<TextView>(R.id.TvTitle)!!.text.toString())
        assertEquals("中考预估成绩", root.findViewById<TextView>(R.id.TvScoreTitle2)!!.text.toString())
        assertEquals("↓", root.findViewById<TextView>(R.id.TvScoreSymbols1)!!.text.toString())
        assertEquals("↑", root.findViewById<TextView>(R.id.TvScoreSymbols2)!!.text.toString())
        assertTrue(ShadowDialog.getLatestDialog() is XgDialogLevelUp)
    }

    @Test
    fun singleTypeResultShowsTheMeanCorrectRateAndRefreshesIt() {
        ConstantBean.cognitiveBean = cognitive("B", "B")
        // This fragment is not given showResultView; hosting it and idling is enough for the rate
        // to appear.
        val fragment = XgSaResultFragment.loadFragment()
        host(fragment)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val rate = fragment.requireView().findViewById<TextView>(R.id.TvCorrectRate)!!
        // The mean of the score rates 1 and 0.5 is 0.75, shown as 75.
        assertEquals("75", rate.text.toString())

        val refreshed = cognitive("B", "B").apply { typeList!![0].quesList!![1].scoreRate = 1f }
        // The refreshed bean raises the second rate to 1, so the mean becomes 1 and the text
        // becomes 100. The TextView held in rate is updated in place rather than replaced.
        fragment.refreshResultScoreView(refreshed)

        assertEquals("100", rate.text.toString())
    }

    /** With two question types, every question counts: rates 1, 0.5 and 0 give 50. */
    @Test
    fun correctRateCountsTheQuestionsOfEveryType() {
        // Averaging per type would instead give (0.75 + 0) / 2 = 0.375, so the expected 50 shows
        // that the rates are pooled across types.
        ConstantBean.cognitiveBean = cognitive("B", "B").apply {
            typeList!!.add(Type(typeIndex = 2, typeName = "完形填空", genreName = "", totalScore = "10", evalScore = "0",
                quesList = mutableListOf(Ques(scoreRate = 0f, sortIndexList = mutableListOf(SortIndex("3", 0.0, 1))))))
        }
        val fragment = XgSaResultFragment.loadFragment(isHideScoreChange = true)
        host(fragment)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals("50", fragment.requireView().findViewById<TextView>(R.id.TvCorrectRate)!!.text.toString())
    }

    /** The paper result of cognitive("B", "B"), shown once its loading has ended. */
    private fun shownPaperResult(): XgPaResultFragment {
        ConstantBean.cognitiveBean = cognitive("B", "B")
        val fragment = XgPaResultFragment.loadFragment()
        host(fragment)
        fragment.showResultView()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        return fragment
    }

    /** A refreshed answer sheet is built from the result handed in, not from the one shown first. */
    @Test
    fun paperResultAnswerSheetRefreshShowsTheNewResult() {
        val fragment = shownPaperResult()

        fragment.refreshResultAnswerSheetView(cognitive("B", "B").apply { typeList!![0].evalScore = "50" })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val sheet = fragment.requireView().findViewById<RecyclerView>(R.id.RvResultParent)!!.adapter as XgPaResultAnswerSheetParentAdapter
        // The first row of the sheet takes its score from the type's evalScore, which was changed
        // from 42 to 50 in the bean handed to refreshResultAnswerSheetView.
        assertEquals("50", sheet.data[0].quesScore)
    }

    /** After a refresh, starting over and showing the result again ends the loading and shows the sheet. */
    @Test
    fun paperResultShownAgainAfterARefreshAndARestart() {
        val fragment = shownPaperResult()
        fragment.refreshResultScoreView(cognitive("B", "B"))

        // After refreshInitView, a second showResultView plus idling must again leave SvgaLoading
        // hidden and LlResultParentView visible.
        fragment.refreshInitView()
        fragment.showResultView()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        val root = fragment.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.SvgaLoading)!!.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.LlResultParentView)!!.visibility)
    }

    /**
     * Collects events only while this instance is registered inside
     * answerSheetBubbleTapPointsBackToItsQuestion; in the other tests it stays empty.
     */
    private val clicks = mutableListOf<ResultChildClickEvent>()

    @Subscribe
    fun onChild(event: ResultChildClickEvent) {
        clicks.add(event)
    }

    @Test
    fun answerSheetBubbleTapPointsBackToItsQuestion() {
        val fragment = shownPaperResult()
        val parent = fragment.requireView().findViewById<RecyclerView>(R.id.RvResultParent)!!
        // A RecyclerView creates view holders only after it has been measured and laid out. Both
        // lists therefore get explicit bounds, otherwise findViewHolderForAdapterPosition would
        // return null.
        parent.measure(0, 0); parent.layout(0, 0, 1080, 1920)
        val children = parent.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_ques_child)!!
        children.measure(0, 0); children.layout(0, 0, 1080, 400)

        EventBus.getDefault().register(this)
        // Unregistering in finally keeps the subscriber off the default bus even when the click
        // throws.
        try {
            children.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layout_index)!!.performClick()
        } finally {
            EventBus.getDefault().unregister(this)
        }

        // The expected event matches parent position 0 and child position 1, the positions used to
        // find the tapped layout_index view.
        assertEquals(listOf(ResultChildClickEvent(0, 1, 0)), clicks)
    }

    @Test
    fun choiceTapStoresTheOptionAsTheAnswer() {
        val item = Item()
        val ques = Ques(genreID = "1", typeNo = "A", childList = mutableListOf(Child(
            optionList = mutableListOf(EvOptionBean("A", "apple"), EvOptionBean("B", "banana")),
            itemList = mutableListOf(item))))
        // SingleOptionFragment.loadFragment(0, 0, 0) takes only numbers, so the question reaches
        // it through this static exam bean.
        ConstantBean.constantExamBean = ExamViewBean(typeList = listOf(Type(quesList = mutableListOf(ques))))
        val fragment = SingleOptionFragment.loadFragment(0, 0, 0)
        host(fragment)
        // The search below starts at child 1 and casts each child to TextView; first throws if no
        // option text starts with B.
        val options = fragment.requireView().findViewById<OptionComponent>(R.id.option_component)!!

        (1 until options.childCount).map { options.getChildAt(it) as TextView }
            .first { it.text.startsWith("B") }.performClick()
        // Lets any work posted by the click finish before stuAnswer is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals("B", item.stuAnswer)
    }
}
