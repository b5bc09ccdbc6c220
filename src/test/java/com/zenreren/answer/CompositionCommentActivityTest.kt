/*
 * Drives CompositionCommentActivity the way a caller does. launch runs against a plain
 * AppCompatActivity, and the intent it fires is taken from Robolectric's shadow and used to build
 * the real screen. The assertions then read the views through the activity's data binding. One
 * test covers a result with four score categories and two sentences; the other covers a result
 * with only two categories.
 */
package com.zenreren.answer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.answer.databinding.EvActivityCompositionCommentBinding
import com.zenreren.answer.model.bean.Comment
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.DetailComment
import com.zenreren.answer.model.bean.ScoreCat
import com.zenreren.answer.model.bean.Sentence
import com.zenreren.answer.view.activity.CompositionCommentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompositionCommentActivityTest {

    @Test
    fun showsScoreCategoriesAndSentenceComments() {
        // Category scores are fractions of 1 that the bars show as percentages: the first
        // category's 0.8 becomes progress 80 on pbVocab.
        val comment = CompositionComment(
            comment = "结构清晰，用词准确。", evalScore = 12.5, fullScore = 15.0,
            detailComment = DetailComment(
                scoreCats = mutableListOf(ScoreCat("词汇", 0.8), ScoreCat("句子", 0.6), ScoreCat("篇章", 0.9), ScoreCat("内容", 0.7)),
                sentences = mutableListOf(
                    Sentence(sntOri = "I like reading.", comment = mutableListOf(Comment("用词<b>准确</b>", "词汇", "great"))),
                    Sentence(sntOri = "He go to school.", comment = mutableListOf(Comment("主谓不一致", "语法", "error")))
                )
            )
        )
        // The analysis screens open it from their own activity.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        CompositionCommentActivity.launch(host, comment, 1, 0)
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(CompositionCommentActivity::class.java, intent).setup().get()
        val binding = activity.mBinding as EvActivityCompositionCommentBinding

        assertEquals("12.5", binding.tvScore.text.toString())
        // The full score of 15.0 is shown without its decimal part, unlike the evaluation score
        // above.
        assertEquals("满分:15分", binding.tvFullSore.text.toString())
        assertEquals(80, binding.pbVocab.progress)
        // tvAbout takes the name of the fourth category in the list.
        assertEquals("内容", binding.tvAbout.text.toString())
        assertTrue(binding.tvComment.text.toString().contains("结构清晰"))
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        binding.rv.measure(0, 0); binding.rv.layout(0, 0, 1080, 1920)
        // The first sentence opens with its comment under it; the second stays closed.
        assertEquals(3, binding.rv.adapter!!.itemCount)
        val first = binding.rv.findViewHolderForAdapterPosition(0)!!.itemView
        // Sentence rows are numbered from 1, and the number is prefixed to the original sentence.
        assertEquals("1.I like reading.", first.findViewById<TextView>(R.id.tv_sentence)!!.text.toString())

        binding.sbtnBack.performClick()
        // The back button finishes the screen rather than starting another.
        assertTrue(activity.isFinishing)
    }

    /** A result that scores only two categories shows those two and leaves the other bars empty. */
    @Test
    fun showsAResultWithFewerScoreCategories() {
        val comment = CompositionComment(
            comment = "内容充实。", evalScore = 10.0, fullScore = 15.0,
            detailComment = DetailComment(scoreCats = mutableListOf(ScoreCat("词汇", 0.8), ScoreCat("句子", 0.6)))
        )
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        CompositionCommentActivity.launch(host, comment, 1, 0)

        val activity = Robolectric.buildActivity(CompositionCommentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val binding = activity.mBinding as EvActivityCompositionCommentBinding

        // With two categories the second bar still turns 0.6 into 60. pbAbout, fed by the fourth
        // category, stays at 0 and its label stays empty.
        assertEquals(60, binding.pbSentence.progress)
        assertEquals(0, binding.pbAbout.progress)
        assertEquals("", binding.tvAbout.text.toString())
    }
}
