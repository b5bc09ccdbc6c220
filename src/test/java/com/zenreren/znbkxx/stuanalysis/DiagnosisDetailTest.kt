package com.zenreren.znbkxx.stuanalysis

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabSearchListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiagnosisDetailTest {

    @Before
    fun setUp() {
        ZnbkxxTestSupport.signIn()
        VipManager.isVipOpened = true
        VipManager.memberInfoBeanList = mutableListOf()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The overview, opened as the module grid opens it, with its rows loaded. */
    private fun overview(): Pair<DiagnosisStuActivity, RecyclerView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiagnosisStuActivity.launch(host, CurrentUser.UserID, CurrentUser.UserName, BaseDataHelper.getCognitiveExamTypeID(),
            CurrentUser.GlobalGrade, "CC001", "高一英语(1)班")
        val activity = Robolectric.buildActivity(DiagnosisStuActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv)!!
        waitFor { rows.adapter != null }
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return activity to rows
    }

    @Test
    fun vocabularyRowOpensTheVocabularyCognition() {
        VipManager.isVipOpened = false
        val (activity, rows) = overview()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VocabCognitiveActivity::class.java.name, intent.component!!.className)
        val vocab = Robolectric.buildActivity(VocabCognitiveActivity::class.java, intent).setup().get()
        waitFor { text(vocab, R.id.tv_total).isNotEmpty() }
        assertEquals("(总共4500个)", text(vocab, R.id.tv_total))
        assertEquals("整体词汇情况", text(vocab, R.id.tv_name))
    }

    @Test
    fun rowsStayClosedBehindTheGate() {
        val (activity, rows) = overview()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun weakVocabularyPlanCountsTheWeakWordsAndSearchFindsThem() {
        val plan = Robolectric.buildActivity(StudyPlanActivity::class.java, Intent().putExtra("type", 0)).setup().get()
        waitFor { text(plan, R.id.tv_hint).isNotEmpty() }
        assertTrue(text(plan, R.id.tv_hint).endsWith("共有7个薄弱词汇"))

        val search = Robolectric.buildActivity(VocabSearchListActivity::class.java).setup().get()
        val box = search.findViewById<EditText>(R.id.edt_search)!!
        box.setText("ab")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rv_search)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun studySpeedWithoutDataClosesItsLoader() {
        StudySpeedActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "CC001", "")
        RzStuExt.Rz_StuID = "stu-without-diagnosis"
        Robolectric.buildActivity(StudySpeedActivity::class.java).setup().get()
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        waitFor { !loader.isShowing }
    }
}
