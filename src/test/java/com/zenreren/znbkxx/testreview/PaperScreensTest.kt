/*
 * Robolectric tests for the paper screens run against the local server: opening a paper by its
 * state, answering, autosave, pause dialogs and submission. They also cover timing, result
 * polling, favourites and notes from the analysis screen, and image upload. `setUp` points every
 * paper service URL at the server, creates a host activity and clears earlier answers and learning
 * records from the db's `znbkxxPosted` object. Tests start screens through the jump managers or
 * `launch`, take the recorded intent with `nextStarted`, and build it with Robolectric. Results
 * are checked both on screen and in what the server stored under `znbkxxPosted`: answers by user
 * and paper, learning records, merged papers and favourites.
 */
package com.zenreren.znbkxx.testreview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenreren.answer.model.ConstantBean
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.ui.edit.NoteEditActivity
import com.zenreren.note.ui.list.NoteListActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.testreview.manager.ActivityJumpManager
import com.zenreren.znbkxx.testreview.netHelperOBS.UpLoadObs
import com.zenreren.znbkxx.testreview.paperLookAnalysis.ActivityTransitManager
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalLookResultViewActivity
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalPaperAnalysisForNoteActivity
import com.zenreren.znbkxx.testreview.paperTraining.aiPersonal.AiPersonalPaperTrainingActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.CollegeKfPaperOverdueActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.CollegeKfPaperTrainingActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.MiddleKfPaperTrainingActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaperScreensTest {

    /**
     * A getter, not a stored value, because `signIn` starts a new server before every test.
     */
    private val server get() = ZnbkxxTestSupport.server
    private lateinit var host: Activity

    @Before
    fun setUp() {
        ZnbkxxTestSupport.signIn()
        // what the server list gives the paper services (all at the local server)
        val url = server.baseUrl()
        // Every paper service address points at the same local base URL.
        URLConstant.URL_P17 = url; URLConstant.URL_P18 = url; URLConstant.URL_P10_STUDENT = url
        URLConstant.URL_P12 = url; URLConstant.URL_U11 = url; URLConstant.KAOFU_URL = url
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // each test starts from the seed's papers, with no answers or learning records
        server.db.getAsJsonObject("znbkxxPosted")?.run { remove("answers"); remove("learnActivity") }
    }

    /**
     * Returns null when the server has stored nothing under `key`.
     */
    private fun posted(key: String): JsonElement? = server.db.getAsJsonObject("znbkxxPosted")?.get(key)

    /**
     * Answers are stored by user id and then by paper id; each level gives null when missing.
     */
    private fun answer(paperId: String): JsonObject? =
        (posted("answers") as JsonObject?)?.getAsJsonObject(CurrentUser.UserID)?.getAsJsonObject(paperId)

    /**
     * Counts the learning records whose JSON text contains the paper id, and gives 0 when no
     * record array exists yet.
     */
    private fun learnRecords(paperId: String) =
        (posted("learnActivity") as JsonArray?)?.count { it.toString().contains(paperId) } ?: 0

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // Each poll takes the host's next recorded intent; `waitFor` fails with "timed out" if
        // none comes within 10 s.
        waitFor { intent = shadowOf(host).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    private fun <T : View> first(activity: Activity, type: Class<T>): T {
        var found: T? = null
        // Answer fields are created only after the paper loads, so the search is repeated until a
        // view of that type appears.
        waitFor { found = views(activity.window.decorView).filterIsInstance(type).firstOrNull(); found != null }
        return found!!
    }

    /** The answer sheet's "提交", as the student taps it. */
    private fun submitFromAnswerSheet(activity: Activity) {
        activity.findViewById<View>(R.id.iv_answer_sheet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The submit button lives in the answer module's sheet dialog, so its id comes from that
        // module's R class.
        val button = ShadowDialog.getLatestDialog()?.findViewById<View>(com.zenreren.answer.R.id.btn_task_sheet_submit)
        assertTrue("answer sheet shown", button != null)
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J1: the paper's state on the server picks the screen: new → answering, submitted → result. */
    @Test
    fun personalPaperOpensByItsState() {
        // FZ001 is a new paper and opens the answering screen; FZ003 was submitted and opens the
        // result with its PaperID.
        ActivityJumpManager.jumpToFzTrainingActivity(host, "FZ001", "G", "CC001")
        assertEquals(AiPersonalPaperTrainingActivity::class.java.name, nextStarted().component!!.className)
        ActivityJumpManager.jumpToFzTrainingActivity(host, "FZ003", "G", "CC001")
        val result = nextStarted()
        assertEquals(AiPersonalLookResultViewActivity::class.java.name, result.component!!.className)
        assertEquals("FZ003", result.getStringExtra("PaperID"))
    }

    /**
     * J4: answer, leave for the background (autosave), come back through the pause dialog, submit;
     * the result is marked from the answers against the key (case and outer spaces aside).
     */
    @Test
    fun personalPaperIsSavedAndSubmitted() {
        AiPersonalPaperTrainingActivity.launch(host, "FZ002", "G", "CC001")
        val controller = Robolectric.buildActivity(AiPersonalPaperTrainingActivity::class.java, nextStarted()).setup()
        val activity = controller.get()
        waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "高一英语仿真练习二" }
        // The leading space and capital letter check that marking ignores case and outer spaces,
        // while the answer is stored as typed.
        first(activity, EditText::class.java).setText(" Abandon")

        // Sending the screen to the background triggers the autosave.
        controller.pause().stop()
        waitFor { answer("FZ002") != null }
        // State 1 is the saved, not yet submitted answer; state 2, waited for after submitting, is
        // the submitted one.
        assertEquals(1, answer("FZ002")!!.get("state").asInt)
        assertTrue(answer("FZ002").toString().contains(" Abandon"))

        // Coming back from the background shows the pause dialog.
        controller.restart().start().resume()
        val pause = ShadowDialog.getLatestDialog()
        assertTrue(pause.isShowing)
        // the personal paper's pause dialog only offers to go on
        assertEquals(View.GONE, pause.findViewById<View>(com.zenreren.znbkk.base.R.id.TvCancel).visibility)
        pause.findViewById<View>(com.zenreren.znbkk.base.R.id.TvEnsure).performClick()
        // Tapping "go on" clears the pause flag to 0.
        assertEquals(0, activity.isShowPauseDialog)

        submitFromAnswerSheet(activity)
        waitFor { answer("FZ002")!!.get("state").asInt == 2 && activity.isFinishing }
        // Submitting writes exactly one learning record for the paper.
        waitFor { learnRecords("FZ002") == 1 }

        AiPersonalLookResultViewActivity.launch(host, "FZ002", "G")
        val result = Robolectric.buildActivity(AiPersonalLookResultViewActivity::class.java, nextStarted()).setup().get()
        // Each poll advances the looper by 500 ms, so delayed result work gets to run.
        waitFor { idle5ms(); result.findViewById<TextView>(com.zenreren.answer.R.id.TvMyScore).text == "10" }
        assertEquals("20", result.findViewById<TextView>(com.zenreren.answer.R.id.TvFullScore).text.toString())
        // The parsed result sits in the static `ConstantBean.cognitiveBean`; the first item of
        // each question of the first type is read.
        val items = ConstantBean.cognitiveBean!!.typeList!![0].quesList!!.map { it.childList!![0].itemList!![0] }
        // The typed answer is marked state 1, and the second question, left empty, is state 2.
        assertEquals(listOf(" Abandon" to 1, "" to 2), items.map { it.stuAnswer to it.state })
        assertEquals(answer("FZ002")!!.getAsJsonObject("answer").get("Duration").asInt, ConstantBean.cognitiveBean!!.duration)
    }

    /** J4b: a paper left with 返回 keeps its answer on the server and shows it when opened again. */
    @Test
    fun reopenedPaperShowsItsSavedAnswer() {
        // The first pass types an answer and leaves with the back button; the second pass checks
        // that the saved answer comes back.
        for (reopened in listOf(false, true)) {
            AiPersonalPaperTrainingActivity.launch(host, "FZ002", "G", "CC001")
            val controller = Robolectric.buildActivity(AiPersonalPaperTrainingActivity::class.java, nextStarted()).setup()
            val activity = controller.get()
            waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "高一英语仿真练习二" }
            val edit = first(activity, EditText::class.java)
            if (reopened) assertEquals("abandon", edit.text.toString()) else edit.setText("abandon")
            activity.findViewById<View>(R.id.iv_back).performClick()
            // Each exit through back writes a learning record, so the count is 1 after the first
            // pass and 2 after the second.
            waitFor { activity.isFinishing && learnRecords("FZ002") == (if (reopened) 2 else 1) }
            // Destroying the controller keeps the two passes on separate activities.
            controller.pause().stop().destroy()
        }
    }

    /** J4c: the timer counts the time spent on the paper, not the device's time up, and goes on from the saved time. */
    @Test
    fun paperTimerCountsTheAnsweringTime() {
        // With the device's uptime already at 3 h, a timer that counted from uptime would not show
        // 00:00.
        ShadowSystemClock.advanceBy(Duration.ofHours(3)) // the device has been up for 3 h
        for (reopened in listOf(false, true)) {
            AiPersonalPaperTrainingActivity.launch(host, "FZ002", "G", "CC001")
            val controller = Robolectric.buildActivity(AiPersonalPaperTrainingActivity::class.java, nextStarted()).setup()
            val activity = controller.get()
            waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "高一英语仿真练习二" }
            // The second opening starts from the 60 s saved by the first pass.
            assertEquals(if (reopened) "01:00" else "00:00", activity.findViewById<Chronometer>(R.id.chronometerTime).text.toString())
            if (reopened) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
                submitFromAnswerSheet(activity)
                waitFor { answer("FZ002")!!.get("state").asInt == 2 }
                // The saved 60 s plus the 6 s spent this time gives a duration of 66.
                assertEquals(66, answer("FZ002")!!.getAsJsonObject("answer").get("Duration").asInt)
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
                activity.findViewById<View>(R.id.iv_back).performClick()
                waitFor { activity.isFinishing && answer("FZ002") != null }
            }
            controller.pause().stop().destroy()
        }
    }

    /** J5: a middle-school teacher paper: the pause dialog pauses again after "继续答题"; submit merges and closes. */
    @Test
    fun middlePaperPausesAndSubmits() {
        // The "P10" route opens the middle-school paper screen.
        ActivityTransitManager.jumpTransitKfActivity(host, "KM001", "SETM", "G", "CC001", "P10", 1)
        val controller = Robolectric.buildActivity(MiddleKfPaperTrainingActivity::class.java, nextStarted()).setup()
        val activity = controller.get()
        waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "高一英语单元作业一" }
        first(activity, EditText::class.java).setText("abandon")
        var saves = 0
        // Counts every save result the view model posts, one per trip to the background.
        activity.viewModel.saveTestSuccessResult.observeForever { saves++ }
        // The pause dialog must appear on both returns and, unlike the personal paper's, show its
        // cancel button.
        repeat(2) { i ->
            controller.pause().stop()
            waitFor { saves == i + 1 }
            controller.restart().start().resume()
            val pause = ShadowDialog.getLatestDialog()
            assertTrue("pause dialog on return ${i + 1}", pause.isShowing)
            assertEquals(View.VISIBLE, pause.findViewById<View>(com.zenreren.znbkk.base.R.id.TvCancel).visibility)
            pause.findViewById<View>(com.zenreren.znbkk.base.R.id.TvEnsure).performClick()
        }
        submitFromAnswerSheet(activity)
        waitFor { answer("KM001")?.get("state")?.asInt == 2 && activity.isFinishing }
        // Submitting also leads to a merged-paper record for KM001 on the server.
        waitFor { posted("mergedPapers").toString().contains("KM001") }
        waitFor { learnRecords("KM001") == 1 }
    }

    /** J6: a college paper whose answer sheet is not scanned asks first; only "确认提交" submits, once. */
    @Test
    fun collegePaperAsksTaskScanBeforeSubmit() {
        // GlobalGrade "U1" makes the student a college student, which routes "P41" to the college
        // paper screen.
        CurrentUser.GlobalGrade = "U1" // a college student
        ActivityTransitManager.jumpTransitKfActivity(host, "KF001", "SET1", "G", "CC001", "P41", 1)
        val activity = Robolectric.buildActivity(CollegeKfPaperTrainingActivity::class.java, nextStarted()).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "大学英语课堂测验一" }
        first(activity, EditText::class.java).setText("ability")

        submitFromAnswerSheet(activity)
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        // While the confirm dialog is up, no answer has reached the server yet.
        assertEquals(null, answer("KF001"))
        confirm.findViewById<View>(com.zenreren.znbkk.base.R.id.TvEnsure).performClick()
        waitFor { answer("KF001")?.get("state")?.asInt == 2 && activity.isFinishing }
        assertTrue(answer("KF001").toString().contains("ability"))
        waitFor { learnRecords("KF001") >= 1 }
        // The short sleep and idle give a second, duplicate learning record time to arrive, so the
        // count of exactly 1 is meaningful.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, learnRecords("KF001"))
    }

    /** J7: an overdue (state 5) college paper opens read-only with the saved answers. */
    @Test
    fun overduePaperIsReadOnly() {
        CurrentUser.GlobalGrade = "U1"
        ActivityTransitManager.jumpTransitKfActivity(host, "KF002", "SET2", "G", "CC001", "P41", 1)
        val activity = Robolectric.buildActivity(CollegeKfPaperOverdueActivity::class.java, nextStarted()).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_paper_name).text == "大学英语课堂测验二" }
        val edit = first(activity, EditText::class.java)
        assertEquals("ability", edit.text.toString())
        // The overdue paper's field shows the saved answer but cannot be edited.
        assertFalse(edit.isEnabled)
    }

    /** J8: a partial result is asked again every 5 s, also after the screen was left and came back. */
    @Test
    fun resultIsPolledUntilFinal() {
        AiPersonalLookResultViewActivity.launch(host, "FZ003", "G")
        val controller = Robolectric.buildActivity(AiPersonalLookResultViewActivity::class.java, nextStarted()).setup()
        val activity = controller.get()
        // A lambda, so each call reads the current text.
        val score = { activity.findViewById<TextView>(com.zenreren.answer.R.id.TvMyScore).text.toString() }
        // FZ003's seed result is partial, with a score of 6.
        waitFor { idle5ms(); score() == "6" }

        // Leaving and returning must not stop the polling.
        controller.pause().stop().restart().start().resume()
        // the server finishes the evaluation
        val result = server.db.getAsJsonObject("znbkxxPapers").getAsJsonObject("FZ003").getAsJsonObject("result")
        result.addProperty("score", "10")
        // A score of 10 with `returnFlag` true is what marks the result as final for the screen.
        result.getAsJsonObject("cognitionInfo").addProperty("returnFlag", true)
        // Each poll advances the clock by one 5 s interval, so a new request is made before the
        // score is read.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); score() == "10" }
    }

    /** J9: the paper analysis opened from a note shows the noted question (options with their letters) with its favourite state; a tap saves it. */
    @Test
    fun analysisFromNoteFavouritesTheNotedQuestion() {
        AiPersonalPaperAnalysisForNoteActivity.launch(host, "FZ003", "Q003")
        val activity = Robolectric.buildActivity(AiPersonalPaperAnalysisForNoteActivity::class.java, nextStarted()).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_tittle).text == "高一英语仿真练习三的详情" }
        // Options are found by their text; exactly one, lettered "A.", is expected.
        val option = { views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.endsWith(". ability") } }
        waitFor { option().isNotEmpty() }
        assertEquals(listOf("A. ability"), option())
        // The favourite tap waits until the note and favourite state has loaded.
        waitFor { activity.viewModel.noteAndFav.value != null }
        activity.findViewById<View>(R.id.iv_favorite).performClick()
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // The favourite is stored on the server by user id and question id.
        waitFor { (posted("favourites") as JsonObject?)?.getAsJsonObject(CurrentUser.UserID)?.has("Q003") == true }

        // each "查看批改" opens the marking once
        val look = activity.getString(com.zenreren.answer.R.string.ev_task_look_comment)
        val link = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == look }
        val opened = mutableListOf<Intent>()
        // Two taps on the link must open the marking twice, once per tap.
        repeat(2) { i ->
            link.performClick()
            waitFor { shadowOf(activity).nextStartedActivity?.let { opened.add(it) }; opened.size > i }
        }
        Thread.sleep(300)
        // After a pause the looper is run once more, so any extra start is caught before the count
        // of 2 is checked.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { opened.add(it) }
        assertEquals(2, opened.size)
    }

    /** J9b: a note written on a question from the analysis screen is reported with the question when it is opened again. */
    @Test
    fun noteWrittenOnAQuestionIsReported() {
        // The note screens use their own base URL, which is pointed at the local server too.
        HttpConnectionConstants.noteUrl = server.baseUrl()
        AiPersonalPaperAnalysisForNoteActivity.launch(host, "FZ003", "Q003")
        val analysis = Robolectric.buildActivity(AiPersonalPaperAnalysisForNoteActivity::class.java, nextStarted()).setup().get()
        // An empty noteID means the question has no note yet.
        waitFor { analysis.viewModel.noteAndFav.value?.get(0)?.noteID == "" }
        analysis.findViewById<View>(R.id.iv_note).performClick()
        val list = Robolectric.buildActivity(NoteListActivity::class.java, shadowOf(analysis).nextStartedActivity).setup().get()
        list.findViewById<View>(com.zenreren.aiLessonPreparatio.toc.R.id.btn_note_add).performClick()
        val edit = Robolectric.buildActivity(NoteEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(com.zenreren.aiLessonPreparatio.toc.R.id.et_note_content).setText("先找谓语")
        edit.findViewById<View>(com.zenreren.aiLessonPreparatio.toc.R.id.btn_note_save).performClick()
        waitFor { edit.isFinishing }
        // The editor returns the new note's id in its result intent.
        val noteId = shadowOf(edit).resultIntent.getStringExtra("NoteID")!!

        AiPersonalPaperAnalysisForNoteActivity.launch(host, "FZ003", "Q003")
        val again = Robolectric.buildActivity(AiPersonalPaperAnalysisForNoteActivity::class.java, nextStarted()).setup().get()
        // Opening the analysis again must report that same note id for the question.
        waitFor { again.viewModel.noteAndFav.value?.get(0)?.noteID == noteId }
    }

    /** J14: answer images go to the file service one by one; the listener hears once, with every path or a failure. */
    @Test
    fun imagesUploadAndAnswerOnce() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val a = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val b = File(dir, "b.jpg").apply { writeBytes(byteArrayOf(4, 5)) }
        val heard = mutableListOf<String>()
        val listener = object : UpLoadObs.OnUpLoadListener {
            override fun upLoadSuccess(callbackPath: String) { heard.add(callbackPath) }
            override fun upLoadFail() { heard.add("fail") }
        }
        // The listener has been called by the time the call returns, which the assertions right
        // after it depend on.
        UpLoadObs.uploadImagesSequentially(listOf(a, b), "ToC", "bucket", "1", "S9", true, listener)
        assertEquals(1, heard.size)
        // One call hears all paths at once, joined by "|", in the order the files were given.
        assertEquals(listOf("a.jpg", "b.jpg"), heard[0].split("|").map { it.substringAfterLast("/") })
        // the answer keeps the photo's address as the first path's folder and the photo's own name
        val folder = heard[0].split("|")[0].removeSuffix("a.jpg")
        assertEquals(listOf<Byte>(4, 5), OkHttpClient().newCall(Request.Builder().url(folder + "b.jpg").build()).execute().body!!.bytes().toList())
        heard.clear()
        // A missing first file gives a single failure and no success, even though the second file
        // exists.
        UpLoadObs.uploadImagesSequentially(listOf(File(dir, "missing.jpg"), a), "ToC", "bucket", "1", "S9", true, listener)
        assertEquals(listOf("fail"), heard)
    }

    /**
     * Advances the main looper's clock by 500 ms, running whatever becomes due.
     */
    private fun idle5ms() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
