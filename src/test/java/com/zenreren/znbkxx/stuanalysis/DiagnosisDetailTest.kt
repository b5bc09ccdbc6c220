/*
 * Robolectric tests that follow the diagnosis overview's rows, icons and plan screens and check
 * the values the local server's seed data produces on each. Every screen is opened the same way: a
 * launch or click records an intent on the current activity, `shadowOf(...).nextStartedActivity`
 * takes it, and Robolectric builds the next activity from it. `waitFor` then runs the main looper
 * until a view that is filled only by a network answer is no longer empty. Most tests turn
 * membership off before opening the overview so that taps on its rows reach their screens. Some
 * tests also change shared state (the server's JSON db, `RzStuExt.Rz_StuID`, `VipManager`) on the
 * way.
 */
package com.zenreren.znbkxx.stuanalysis

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.Chart
import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.SignIn
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity
import com.zenreren.znbkxx.stuanalysis.activity.HistoryScoreTrailActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabSearchListActivity
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgCardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiagnosisDetailTest {

    /**
     * Runs before every test: it signs in against a new local server, turns the membership gate on
     * and sets an empty list of bought products. Tests that need real values switch `isVipOpened`
     * off after this.
     */
    @Before
    fun setUp() {
        ZnbkxxTestSupport.signIn()
        VipManager.isVipOpened = true
        VipManager.memberInfoBeanList = mutableListOf()
    }

    /**
     * The `!!` makes a missing view id fail the test at once with a NullPointerException instead
     * of an assertion message.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The overview, opened as the module grid opens it, with its rows loaded. */
    private fun overview(): Pair<DiagnosisStuActivity, RecyclerView> {
        // The bare host activity exists only so that `launch` has an activity to start from; the
        // intent it records is read back from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiagnosisStuActivity.launch(host, CurrentUser.UserID, CurrentUser.UserName, BaseDataHelper.getCognitiveExamTypeID(),
            CurrentUser.GlobalGrade, "CC001", "高一英语(1)班")
        // `nextStartedActivity` removes the intent it returns, so a second call on the same host
        // gives null unless something else was started.
        val activity = Robolectric.buildActivity(DiagnosisStuActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv)!!
        // The adapter is set only once the overview's data has arrived, so this is the signal that
        // loading is done.
        waitFor { rows.adapter != null }
        // A RecyclerView creates view holders only after measure and layout; without this,
        // `findViewHolderForAdapterPosition` returns null and the callers' `!!` fails.
        lay(activity)
        return activity to rows
    }

    private fun lay(activity: Activity) = activity.window.decorView.run {
        // Exact 1080 by 1920 specs give the window a phone-sized area, so the rows that should be
        // on screen are bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Taps the overview's row (membership off) and starts the screen it opens, once its data is shown. */
    private fun openRow(position: Int, shownIn: Int): Activity {
        // With membership off, a row tap starts its screen instead of being held at the gate (see
        // `rowsStayClosedBehindTheGate`).
        VipManager.isVipOpened = false
        val (activity, rows) = overview()
        // Positions follow the tests: 0 is vocabulary, 1 grammar, 2 language, 3 exercise, 4 study
        // time and 5 study speed.
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // `shownIn` must be a TextView that the screen fills only from its network answer, so
        // empty text means it is still loading.
        waitFor { text(screen, shownIn).isNotEmpty() }
        return screen
    }

    /** The weak-vocabulary plan, opened from the vocabulary screen. */
    private fun vocabPlan(): Activity {
        val vocab = openRow(0, R.id.tv_total)
        vocab.findViewById<View>(R.id.tv_study_plan)!!.performClick()
        val plan = Robolectric.buildActivity(StudyPlanActivity::class.java, shadowOf(vocab).nextStartedActivity).setup().get()
        // `tv_hint` stays empty until the plan's data is shown.
        waitFor { text(plan, R.id.tv_hint).isNotEmpty() }
        return plan
    }

    /**
     * `entryCount` adds up the entries of every data set in the chart, so a chart with two series
     * counts both.
     */
    private fun entries(activity: Activity, id: Int) = activity.findViewById<Chart<*>>(id)!!.data.entryCount

    @Test
    fun grammarRowShowsTheGrammarCognitionAndItsWeakGrammarPlan() {
        val grammar = openRow(1, R.id.tv_rank)
        assertEquals("第9名", text(grammar, R.id.tv_rank))
        assertEquals("62", text(grammar, R.id.tv_score_rate))
        assertEquals(3, entries(grammar, R.id.chart))
        // Idling the looper lets the hint dialog be shown before `ShadowDialog.getLatestDialog()`
        // reads the most recently shown dialog.
        grammar.findViewById<View>(R.id.iv_hint)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_text)!!.text.startsWith("语法答对率"))
        grammar.findViewById<View>(R.id.tv_study_plan)!!.performClick()
        val plan = Robolectric.buildActivity(StudyPlanActivity::class.java, shadowOf(grammar).nextStartedActivity).setup().get()
        // The wait is for a `tv_first` view to exist at all, not for its text.
        waitFor { plan.findViewById<TextView>(R.id.tv_first) != null }
        assertTrue(text(plan, R.id.tv_hint).endsWith("共有4个薄弱语法"))
        // The expected text keeps the count line and the grammar names on two lines joined by
        // `\n`.
        assertEquals("常考语法：2个\n定语从句、非谓语动词", text(plan, R.id.tv_first))
    }

    @Test
    fun languageRowShowsTheSkillsAndRanks() {
        val language = openRow(2, R.id.tv_rank_class)
        assertEquals("5/48", text(language, R.id.tv_rank_class))
        assertEquals("66%", text(language, R.id.tv_listen))
        assertEquals(4, entries(language, R.id.chart))
    }

    @Test
    fun exerciseRowShowsTheGenresAndCharts() {
        val exercise = openRow(3, R.id.tv_lowest)
        assertEquals("完形填空", text(exercise, R.id.tv_lowest))
        assertEquals(3, entries(exercise, R.id.chart_paper))
        assertEquals(4, entries(exercise, R.id.chart_question))
    }

    @Test
    fun studyTimeRowShowsTheHoursAndDays() {
        val time = openRow(4, R.id.tv_personal)
        assertEquals("12.46h", text(time, R.id.tv_personal))
        assertEquals(5, entries(time, R.id.chart_time))
    }

    @Test
    fun studySpeedRowShowsTheSpeedAndDays() {
        val speed = openRow(5, R.id.tv_personal)
        assertEquals("3", text(speed, R.id.tv_personal))
        assertEquals(4, entries(speed, R.id.chart_time))
    }

    @Test
    fun rankIconOpensTheLastFiveDiagnoses() {
        VipManager.isVipOpened = false
        // The first three rows could be reached through `openRow`, but the rank icon sits on the
        // overview itself, so the overview is opened directly.
        val (activity, _) = overview()
        activity.findViewById<View>(R.id.iv_rank)!!.performClick()
        val trail = Robolectric.buildActivity(HistoryScoreTrailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pages = trail.findViewById<ViewPager2>(R.id.vp_chart)!!
        waitFor { pages.adapter != null }
        // The ViewPager2 pages are bound only after layout.
        lay(trail)
        // A ViewPager2's first child is its internal RecyclerView, and each page's item view is
        // the chart itself, hence the cast.
        val chart = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as Chart<*>
        assertEquals(5, chart.data.entryCount)
        // `yMax` is the largest y value among the five diagnoses.
        assertEquals(452f, chart.data.yMax)
    }

    @Test
    fun vocabularyRowOpensTheVocabularyCognition() {
        VipManager.isVipOpened = false
        val (activity, rows) = overview()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Unlike `openRow`, this test checks which class the row opens before building it.
        assertEquals(VocabCognitiveActivity::class.java.name, intent.component!!.className)
        val vocab = Robolectric.buildActivity(VocabCognitiveActivity::class.java, intent).setup().get()
        waitFor { text(vocab, R.id.tv_total).isNotEmpty() }
        assertEquals("(总共4500个)", text(vocab, R.id.tv_total))
        assertEquals("整体词汇情况", text(vocab, R.id.tv_name))
    }

    /** After an unchanged week the rise bubble is hidden; a refetch with a rise shows it again. */
    @Test
    fun aRiseAfterAnUnchangedWeekShowsTheBubble() {
        // `db` is the Gson tree the local server answers from, so editing it changes the next
        // response without a restart.
        val vocabulary = ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxDiagnosis")
            .getAsJsonObject("stu001").getAsJsonObject("vocabulary")
        // The `finally` puts `vocalChangeCount` back to 120 even when a wait times out, so the
        // change does not outlive this test.
        try {
            // A change count of 0 is the unchanged week, for which the bubble must become
            // INVISIBLE.
            vocabulary.addProperty("vocalChangeCount", 0)
            VipManager.isVipOpened = false
            val (activity, rows) = overview()
            rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val screen = Robolectric.buildActivity(VocabCognitiveActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            val bubble = screen.get().findViewById<View>(R.id.pb_up)!!
            waitFor { bubble.visibility == View.INVISIBLE }
            vocabulary.addProperty("vocalChangeCount", 40)
            // Stopping and starting the same screen makes it fetch again, which the wait for
            // VISIBLE after the change to 40 shows.
            screen.stop().start()
            waitFor { bubble.visibility == View.VISIBLE }
        } finally {
            vocabulary.addProperty("vocalChangeCount", 120)
        }
    }

    @Test
    fun rowsStayClosedBehindTheGate() {
        // Membership stays on from `setUp` with nothing bought, so the tap starts no activity.
        val (activity, rows) = overview()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun weakVocabularyPlanCountsTheWeakWordsAndSearchFindsThem() {
        val plan = vocabPlan()
        assertTrue(text(plan, R.id.tv_hint).endsWith("共有7个薄弱词汇"))

        // The search screen is built with no intent, straight from Robolectric.
        val search = Robolectric.buildActivity(VocabSearchListActivity::class.java).setup().get()
        val box = search.findViewById<EditText>(R.id.edt_search)!!
        box.setText("ab")
        // Sending IME_ACTION_SEARCH to the box runs the search the way the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rv_search)!!
        // `?: 0` covers the time before the list has an adapter. The query "ab" should match four
        // words.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        // a found word opens its knowledge card
        lay(search)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("abandon", row.findViewById<TextView>(R.id.tv_klg_name)!!.text.toString())
        row.performClick()
        // `peekNextStartedActivity` leaves the intent in place, so the `nextStartedActivity` that
        // follows still returns it.
        waitFor { shadowOf(search).peekNextStartedActivity() != null }
        val card = shadowOf(search).nextStartedActivity
        assertEquals(KlgCardMainActivity::class.java.name, card.component!!.className)
        assertEquals("KC_abandon", (card.getSerializableExtra("klgConfig") as KlgConfigBean).klgCode)
    }

    @Test
    fun weakVocabularyPlanIsExportedAndShared() {
        // Storage permissions are granted first, so the export does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        SignIn.forgetSharedFolders()
        val plan = vocabPlan()
        plan.findViewById<View>(R.id.iv_share)!!.performClick()
        waitFor { shadowOf(plan).peekNextStartedActivity() != null }
        // The started activity is a chooser, and its EXTRA_INTENT holds the share intent that
        // carries the file.
        val shared = shadowOf(plan).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared file is read back through the content resolver from the EXTRA_STREAM Uri, and
        // each word is expected as a comma-separated line.
        val text = plan.contentResolver.openInputStream(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().readText()
        assertTrue(text.contains("abandon,放弃,1"))
    }

    @Test
    fun aRefusedExportClosesItsDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val plan = vocabPlan()
        // Changing the student id after the plan has loaded makes the export request ask about a
        // student the server has no diagnosis for.
        RzStuExt.Rz_StuID = "stu-without-diagnosis"
        plan.findViewById<View>(R.id.iv_share)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog shown while exporting must close once that request fails.
        waitFor { !dialog.isShowing }
    }

    @Test
    fun studySpeedWithoutDataClosesItsLoader() {
        // `start` is called on a throwaway host, and the screen is then built without its intent,
        // so the screen runs on whatever `start` left in shared state.
        StudySpeedActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "CC001", "")
        RzStuExt.Rz_StuID = "stu-without-diagnosis"
        Robolectric.buildActivity(StudySpeedActivity::class.java).setup().get()
        // The latest dialog here is the screen's loader, which must close when no data comes back.
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        waitFor { !loader.isShowing }
    }

    @Test
    fun studySpeedHintKeepsItsTextWhenTheScreenIsRecreated() {
        StudySpeedActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "CC001", "")
        val controller = Robolectric.buildActivity(StudySpeedActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.iv_hint)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // `recreate` destroys and rebuilds the activity. The hint is a `DialogDiagnosisHint`
        // fragment that the FragmentManager restores, and `single()` fails if there is none or
        // more than one.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val hint = controller.get().supportFragmentManager.fragments.filterIsInstance<DialogDiagnosisHint>().single()
        assertTrue(hint.requireView().findViewById<TextView>(R.id.tv_text)!!.text.startsWith("知识掌握速度"))
    }
}
