/*
 * Robolectric tests of the similar-question screens. They cover training started from a wrong
 * question, where the submitted answer is stored on the fake server and the marked sheet is loaded
 * into ConstantBean. They also check that the analysis screen's favourite button and header follow
 * the pager's current page, and that a note written on a similar question leads back to that
 * question. item and openAnalysis build every analysis test's data from the server's quesSameItems
 * table. The tests share the fake server's tables, the default EventBus and ConstantBean's static
 * fields, so each one depends on the sign-in done in setUp.
 */
package com.zenreren.znbkxx.testreview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.testreview.QuesTestSupport.noteSourceOf
import com.zenreren.znbkxx.testreview.QuesTestSupport.openWrongQues
import com.zenreren.znbkxx.testreview.QuesTestSupport.posted
import com.zenreren.znbkxx.testreview.QuesTestSupport.text
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.quesSame.SameQuesAnalysisActivity
import com.zenreren.znbkxx.testreview.quesSame.SameQuesAnswerSheetActivity
import com.zenreren.znbkxx.testreview.quesSame.SameQuesTrainingActivity
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesForNoteActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SameQuesTest {

    @Before
    fun setUp() {
        // Each test signs in first, because the tables read by openWrongQues and posted are keyed
        // by the signed-in student's id.
        ZnbkxxTestSupport.signIn()
    }

    /**
     * Decodes the fixture question stored under id in the fake server's quesSameItems table, so
     * the test sets below carry the same questions the server knows.
     */
    private fun item(id: String): Ques =
        Gson().fromJson(ZnbkxxTestSupport.server.db.getAsJsonObject("quesSameItems").get(id), Ques::class.java)

    @Test
    fun trainingFromAWrongQuestionSubmitsTheAnswersAndOpensTheMarkedSheet() {
        val wrong = openWrongQues()
        // views flattens the first page's view tree depth first, so the training button is found
        // by id wherever it sits, and first throws if the page has none.
        QuesTestSupport.views(QuesTestSupport.page(wrong)!!.requireView()).first { it.id == R.id.tv_same_training }.performClick()
        // Under Robolectric the click only records the start request, so the test checks its
        // target and then builds the training screen itself.
        val intent = shadowOf(wrong).nextStartedActivity
        assertEquals(SameQuesTrainingActivity::class.java.name, intent.component!!.className)

        val training = Robolectric.buildActivity(SameQuesTrainingActivity::class.java, intent).setup().get()
        // The option text shows only once the question has loaded, so this wait also covers the
        // network round trip.
        waitFor { text(training, "abandon") != null }
        assertEquals("同类题训练", training.findViewById<TextView>(R.id.tv_title).text.toString())
        // text also matches a label ending in ". abandon", so an option labelled "A. abandon" is
        // found, and its letter A is what the server should then store.
        text(training, "abandon")!!.performClick()
        // The submit event is posted straight onto the default bus, the same way the answer
        // sheet's button would post it.
        EventBus.getDefault().post(SubmitEventBean()) // the answer sheet's submit
        var sheet: android.content.Intent? = null
        // nextStartedActivity hands each recorded intent out once, so it is kept in sheet the
        // first time it is non-null; a second call would return null.
        waitFor { shadowOf(training).nextStartedActivity?.also { sheet = it } != null }
        assertEquals(SameQuesAnswerSheetActivity::class.java.name, sheet!!.component!!.className)

        // The sheet's RecordID extra is the key under which the fake server stored this
        // submission.
        val record = ZnbkxxTestSupport.server.db.getAsJsonObject("znbkkSameQuesAnswers").getAsJsonObject(sheet!!.getStringExtra("RecordID"))
        assertEquals("Q001", record.get("WrongQuesID").asString)
        val answered = record.getAsJsonArray("RecQuesInfo")[0].asJsonObject
        assertEquals("S101", answered.get("QuesID").asString)
        // The answer sits in the first item of the first child of the first answered question, so
        // for S101 the path is ChildList[0].ItemList[0].StuAnswer == "A".
        assertEquals("A", answered.getAsJsonArray("ChildList")[0].asJsonObject.getAsJsonArray("ItemList")[0].asJsonObject.get("StuAnswer").asString)

        // Setting up the sheet makes it fetch the marked result into the static
        // ConstantBean.cognitiveBean, which the wait polls until S101 appears.
        Robolectric.buildActivity(SameQuesAnswerSheetActivity::class.java, sheet).setup().get()
        waitFor { ConstantBean.cognitiveBean?.typeList?.firstOrNull()?.quesList?.firstOrNull()?.quesID == "S101" }
        // With its only answered question right, S101's score rate is expected to be 1.
        assertEquals(1f, ConstantBean.cognitiveBean!!.typeList!![0].quesList!![0].scoreRate)
    }

    /** The analysis of the similar questions S101 and S102, opened at the first as the answer sheet does. */
    private fun openAnalysis(second: Ques = item("S102")): SameQuesAnalysisActivity {
        // The jump helper needs a real activity to start from, and the analysis intent is read
        // back from this host.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // One single-choice type holding S101 and a second question that a test may replace;
        // ResultChildClickEvent(0, 0, 0) asks for the first question of the first type.
        val set = NewSameResultBean(listOf(Type(typeIndex = 1, typeName = "单选", genreName = "单项选择", quesList = mutableListOf(item("S101"), second))))
        JumpActivityHelp.jumpToRecommendAnalysisActivity(host, set, ResultChildClickEvent(0, 0, 0), "同类题训练")
        val analysis = Robolectric.buildActivity(SameQuesAnalysisActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Advancing the main looper's clock by 600 ms lets tasks the screen posted with a delay
        // run before the wait starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The wait ends when the second question's text is shown or when a pager has an adapter,
        // whichever comes first.
        waitFor { text(analysis, "ability") != null || QuesTestSupport.views(analysis.window.decorView).any { it is ViewPager2 && it.adapter != null } }
        return analysis
    }

    @Test
    fun analysisFavouriteActsOnTheShownQuestion() {
        val analysis = openAnalysis()
        // The header is built from the label passed at launch plus a suffix.
        assertEquals("同类题训练的详情", analysis.findViewById<TextView>(R.id.tv_title).text.toString())

        // The pager's id comes from the answer module's resources, and moving it to item 1 shows
        // S102.
        QuesTestSupport.views(analysis.window.decorView).first { it is ViewPager2 && it.id == com.zenreren.answer.R.id.vp_task }
            .let { (it as ViewPager2).currentItem = 1 }
        // The index reads the genre name and then position over count, so page 1 of 2 reads "单项选择
        // 2/2".
        waitFor { analysis.findViewById<TextView>(R.id.tv_ques_index).text.toString() == "单项选择 2/2" }
        analysis.findViewById<ImageView>(R.id.iv_favorite).performClick()
        // Only the shown S102 should be posted as a favourite; S101, the question the screen
        // opened at, must stay out of the table.
        waitFor { posted("favourites")?.has("S102") == true }
        assertFalse(posted("favourites")!!.has("S101"))
    }

    @Test
    fun analysisHeaderNamesTheQuestionSwitchedTo() {
        // S102's genre is set apart from its type's, so the header can only read "完形填空" if it
        // takes the name from the question itself.
        val analysis = openAnalysis(item("S102").apply { genreName = "完形填空" })
        QuesTestSupport.views(analysis.window.decorView).first { it is ViewPager2 && it.id == com.zenreren.answer.R.id.vp_task }
            .let { (it as ViewPager2).currentItem = 1 }
        // The wait keys on the "2/2" suffix alone, so a wrong genre still lets the assertion below
        // report it.
        waitFor { analysis.findViewById<TextView>(R.id.tv_ques_index).text.toString().endsWith("2/2") }
        assertEquals("完形填空 2/2", analysis.findViewById<TextView>(R.id.tv_ques_index).text.toString())
    }

    @Test
    fun aNoteOnASimilarQuestionLeadsBackToThatQuestion() {
        // The note is taken from the analysis opened at S101, through its iv_note button.
        val source = noteSourceOf(openAnalysis(), R.id.iv_note)
        // Earlier toasts are cleared so that the check below sees only toasts from the note's
        // question screen.
        ShadowToast.reset()
        val question = Robolectric.buildActivity(WrongQuesForNoteActivity::class.java, source).setup().get()
        // S101 with its options, not an empty question with "试题不存在"
        waitFor { text(question, "B. admire") != null || ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertEquals("S101", question.viewModel.wrongQuesDetail.value?.quesID)
    }
}
