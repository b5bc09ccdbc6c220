/*
 * Robolectric tests of the wrong-question screens. They follow the book list to a reason's
 * questions and a note's source back to its question. They also cover a favourite seeded on the
 * server and then removed, the show-answer toggle, export refused to a non-member and a rotation
 * of both the question screen and the note screen. The tests share the fake server's tables and
 * the static ConstantBean and VipManager fields, so setUp signs in before each one.
 */
package com.zenreren.znbkxx.testreview

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.memberVip.VipManager
import com.google.gson.JsonObject
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.testreview.QuesTestSupport.noteSourceOf
import com.zenreren.znbkxx.testreview.QuesTestSupport.openWrongQues
import com.zenreren.znbkxx.testreview.QuesTestSupport.posted
import com.zenreren.znbkxx.testreview.QuesTestSupport.text
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesActivity
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesForNoteActivity
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WrongQuesTest {

    @Before
    fun setUp() {
        ZnbkxxTestSupport.signIn()
    }

    @Test
    fun bookListOpensTheWrongQuestionsOfAReasonsType() {
        // The launch helpers need a host activity, and Robolectric only records the intent they
        // start, which is then built by hand.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WrongQuesListActivity.launch(host)
        val list = Robolectric.buildActivity(WrongQuesListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The type row's label appears once the book has loaded from the server.
        waitFor { text(list, "单项选择") != null }
        // the counts follow from the student's three wrong questions, one consolidated (none this week)
        assertEquals(listOf("3", "1", "本周+0", "0"), listOf(R.id.tv_digit, R.id.tv_num_finish, R.id.tv_finish_num_add, R.id.tv_num_add)
            .map { list.findViewById<TextView>(it).text.toString() })
        (text(list, "单项选择")!!.parent as android.view.View).performClick()

        // The click on the label's parent row recorded this intent.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(WrongQuesActivity::class.java.name, intent.component!!.className)
        val wrong = Robolectric.buildActivity(WrongQuesActivity::class.java, intent).setup().get()
        // The first page's detail arrives asynchronously, so the header checks wait for it.
        waitFor { QuesTestSupport.page(wrong)?.mWrongQuesDetail != null }
        assertEquals("难题", wrong.findViewById<TextView>(R.id.btn_reason).text.toString())
        // The first reason's type holds two questions, so the first page reads 1/2.
        assertEquals("单项选择 1/2", wrong.findViewById<TextView>(R.id.tv_child_index).text.toString())
        assertNotNull(text(wrong, "abandon"))
    }

    @Test
    fun aNotesSourceLeadsBackToItsWrongQuestion() {
        // The note button of the first wrong question, so the source should point back to Q001.
        val question = noteSourceOf(openWrongQues(), R.id.btn_note)
        assertEquals(WrongQuesForNoteActivity::class.java.name, question.component!!.className)
        assertEquals("Q001", question.getStringExtra("QuesID"))
    }

    @Test
    fun answerToggleFavouriteFromTheServerAndExportRefusedToANonMember() {
        // the student had made the first question a favourite
        ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxPosted")
            ?: ZnbkxxTestSupport.server.db.add("znbkxxPosted", JsonObject())
        // Seeds the favourites table under the signed-in user with Q001 set true; the statement
        // just above creates the posted table first if the server has none.
        ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxPosted").add("favourites",
            JsonObject().apply { add(CurrentUser.UserID, JsonObject().apply { addProperty("Q001", true) }) })
        val activity = openWrongQues()
        val collect = activity.findViewById<ImageView>(R.id.btn_collect)
        // The icon's resource id, read through its shadow, shows that the screen took the
        // favourite state from the server.
        assertEquals(R.mipmap.icon_collection_select, shadowOf(collect.drawable).createdFromResId)

        val showAnswer = activity.findViewById<TextView>(R.id.btn_show_answer)
        // Showing the answer switches ConstantBean.taskState to LOOKING, and hiding it switches
        // back to TRAINING.
        showAnswer.performClick()
        assertEquals("隐藏答案", showAnswer.text.toString())
        assertEquals(TaskState.LOOKING, ConstantBean.taskState)
        // The answer line is the formatted ev_task_answer string with "A", the same text the
        // screen renders.
        waitFor { text(activity, activity.getString(com.zenreren.answer.R.string.ev_task_answer, "A")) != null }
        showAnswer.performClick()
        assertEquals("查看答案", showAnswer.text.toString())
        assertEquals(TaskState.TRAINING, ConstantBean.taskState)

        // Unfavouriting is posted to the server, so the wait covers the request before the icon is
        // checked.
        collect.performClick()
        waitFor { posted("favourites")?.has("Q001") == false }
        assertEquals(R.mipmap.icon_collection_unselect, shadowOf(collect.drawable).createdFromResId)

        // VIP opened with an empty membership list is the non-member case that WqDataHelperTest
        // also checks.
        VipManager.isVipOpened = true
        VipManager.memberInfoBeanList = mutableListOf()
        ShadowToast.reset()
        activity.findViewById<ImageView>(R.id.btn_export).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("开通会员，即可解锁导出错题功能", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.exportDialog.isShowing)
        // No exported file may name Q001, and the check also passes when the files table does not
        // exist.
        assertTrue(ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxFiles")?.keySet()?.none { it.contains("Q001") } ?: true)
    }

    @Test
    fun aRotatedScreenShowsItsQuestionsAgain() {
        // wrongQuesScreen waited for the first load; recreate then builds a new instance, which
        // must load its pages again.
        val wrong = QuesTestSupport.wrongQuesScreen().recreate().get()
        waitFor { QuesTestSupport.page(wrong)?.mWrongQuesDetail != null && text(wrong, "abandon") != null }
        wrong.findViewById<ViewPager2>(R.id.viewpager2).currentItem = 1
        // ViewPager2 tags its pages f0, f1 and so on, so position 1 is the second question.
        waitFor { QuesTestSupport.page(wrong, 1)?.mWrongQuesDetail != null && text(wrong, "ability") != null }
        assertEquals("单项选择 2/2", wrong.findViewById<TextView>(R.id.tv_child_index).text.toString())

        // the second question's note leads to its own screen, which comes back after a rotation too
        val note = Robolectric.buildActivity(WrongQuesForNoteActivity::class.java, noteSourceOf(wrong, R.id.btn_note)).setup().recreate().get()
        // The recreated note screen must show the second question again, and its show-answer
        // toggle must still work.
        waitFor { text(note, "ability") != null }
        note.findViewById<TextView>(R.id.btn_show_answer).performClick()
        assertEquals("隐藏答案", note.findViewById<TextView>(R.id.btn_show_answer).text.toString())
    }
}
