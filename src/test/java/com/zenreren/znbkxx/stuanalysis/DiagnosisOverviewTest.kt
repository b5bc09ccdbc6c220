/*
 * Robolectric tests for the diagnosis overview's header and its switches, against the local
 * server's seed data. They cover masking behind the membership gate, the server's values with
 * membership off, and the class and exam-target pickers shown only to a college student. They also
 * cover the fall animation and the class kept when the screen is recreated. Each test opens
 * `DiagnosisStuActivity` by calling `launch` on a bare host and building the intent that host
 * recorded. The college tests first place two classes in `UserInfoBean.courseClassList` and wait
 * until the score field shows the index expected for the chosen target.
 */
package com.zenreren.znbkxx.stuanalysis

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.example.memberVip.bean.MemberInfoBean
import com.zenreren.znbkk.base.bean.CourseClassListItem
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiagnosisOverviewTest {

    /**
     * Runs before each test: it signs in again and turns the gate on; tests that need unmasked
     * values turn it off afterwards.
     */
    @Before
    fun setUp() {
        ZnbkxxTestSupport.signIn()
        // membership is on and the student has bought nothing
        VipManager.isVipOpened = true
        VipManager.memberInfoBeanList = mutableListOf()
    }

    /**
     * Returns the raw CharSequence, which is why every caller converts it to a String before
     * comparing it with a String.
     */
    private fun text(activity: DiagnosisStuActivity, id: Int) = activity.findViewById<TextView>(id)!!.text

    /** Opens the overview as the module grid does and reads what it shows. */
    private fun openOverview(): DiagnosisStuActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiagnosisStuActivity.launch(host, CurrentUser.UserID, CurrentUser.UserName, BaseDataHelper.getCognitiveExamTypeID(),
            CurrentUser.GlobalGrade, "CC001", "高一英语(1)班")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DiagnosisStuActivity::class.java, intent).setup().get()
    }

    @Test
    fun overviewBehindTheGateMasksTheStudentsValuesAndOffersMembership() {
        val activity = openOverview()
        val rows = activity.findViewById<RecyclerView>(R.id.rv)!!
        waitFor { rows.adapter != null }
        // K10 student: six rows, from the server's cognition (experience used up, not a member)
        assertEquals(6, rows.adapter!!.itemCount)
        // Behind the gate the score and rank are replaced by asterisks, not left blank.
        assertEquals("**", text(activity, R.id.tv_cognitive_score).toString())
        assertEquals("**/**", text(activity, R.id.tv_rank).toString())
        assertTrue(text(activity, R.id.tv_msg).toString().startsWith("您的免费体验额度已用完"))
    }

    @Test
    fun overviewWithMembershipOffShowsTheServersValues() {
        VipManager.isVipOpened = false
        val activity = openOverview()
        val rows = activity.findViewById<RecyclerView>(R.id.rv)!!
        waitFor { rows.adapter != null }
        assertEquals("5870", text(activity, R.id.tv_cognitive_score).toString())
        assertEquals("5/37", text(activity, R.id.tv_rank).toString())
        assertEquals("36", text(activity, R.id.tv_day).toString())
    }

    /**
     * Searches the view tree depth-first and returns the first TextView, in child order, whose
     * text equals `text`, or null when there is none.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && view.text == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** A college student's overview (CET-4 target, a class of two), where target and class can be switched. */
    private fun openCollegeOverview(target: String = "F", index: String = "6120"): DiagnosisStuActivity {
        UserInfoBean.courseClassList = arrayListOf(CourseClassListItem("CC001", "大学英语(1)班"), CourseClassListItem("CC002", "大学英语(2)班"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Grade "U2" and the class "CC001" make this a college student's overview; `target` picks
        // the exam, "F" by default.
        DiagnosisStuActivity.launch(host, CurrentUser.UserID, CurrentUser.UserName, target, "U2", "CC001", "大学英语(1)班")
        val activity = Robolectric.buildActivity(DiagnosisStuActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The wait ends only when the score field shows the index for that target, e.g. "6120" for
        // "F" and "5480" for "G".
        waitFor { text(activity, R.id.tv_cognitive_score).toString() == index }
        return activity
    }

    private fun classAndTargetShown(activity: DiagnosisStuActivity) =
        listOf(R.id.iv_grade, R.id.tv_grade, R.id.iv_target, R.id.tv_target).map { activity.findViewById<View>(it)!!.visibility == View.VISIBLE }

    @Test
    fun classAndTargetShowOnlyToACollegeStudentThemself() {
        VipManager.isVipOpened = false
        assertEquals(List(4) { true }, classAndTargetShown(openCollegeOverview()))
        assertEquals("a K grade", List(4) { false }, classAndTargetShown(openOverview()))
        // User type 1 has to hide all four views even for a college student; the `finally` sets
        // the type back to 2 whatever happens.
        CurrentUser.UserType = 1
        try {
            assertEquals("user type 1", List(4) { false }, classAndTargetShown(openCollegeOverview()))
        } finally {
            CurrentUser.UserType = 2
        }
    }

    @Test
    fun aFallCountsUpToItsSizeBesideTheDownIcon() {
        VipManager.isVipOpened = false
        val activity = openCollegeOverview("G", "5480") // CET-6: the predicted score fell by 6
        // `idleFor` moves the looper's clock forward by 3 s, so the animations have finished
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the first load's animations end at 1.5 s
        assertEquals("6", text(activity, R.id.tv_score_change).toString())
        // `createdFromResId` shows which resource the icon's drawable came from, here the down
        // icon.
        assertEquals(R.mipmap.aibk_icon_down_score, shadowOf(activity.findViewById<ImageView>(R.id.iv_up_score)!!.drawable).createdFromResId)
    }

    @Test
    fun switchingTheExamTargetReloadsTheOverviewForTheNewTarget() {
        VipManager.isVipOpened = false
        val activity = openCollegeOverview()
        activity.findViewById<View>(R.id.tv_target)!!.performClick()
        // The target dialog's option is found by its text and clicked like a user would.
        find(ShadowDialog.getLatestDialog().window!!.decorView, "大学英语六级")!!.performClick()
        waitFor { text(activity, R.id.tv_cognitive_score).toString() == "5480" }
        assertEquals("大学英语六级", text(activity, R.id.tv_target).toString())
        // The switch also stores the new target, so `BaseDataHelper` now reports "G".
        assertEquals("G", BaseDataHelper.getCognitiveExamTypeID())
    }

    @Test
    fun aMemberWhoSwitchesClassStillSeesTheValues() {
        // A member with product type 3 and a far expiry passes the gate while membership stays on.
        VipManager.memberInfoBeanList = mutableListOf(MemberInfoBean(isMember = true, productType = 3, expirationTime = "2099-12-31"))
        val activity = openCollegeOverview()
        // The first fragment is taken to be the `StudyDiagnosisFragment`, whose `diagnosisInfo`
        // holds the loaded data.
        val model = (activity.supportFragmentManager.fragments[0] as StudyDiagnosisFragment).viewModel.diagnosisInfo
        val before = model.value
        activity.findViewById<View>(R.id.tv_grade)!!.performClick()
        find(ShadowDialog.getLatestDialog().window!!.decorView, "大学英语(2)班")!!.performClick()
        // `!==` compares references, so the wait ends when any new value arrives, even one with
        // equal contents.
        waitFor { model.value !== before }
        // Class 2 gives the same index for target "F", shown in full, not masked.
        assertEquals("6120", text(activity, R.id.tv_cognitive_score).toString())
    }

    @Test
    fun theOverviewKeepsItsClassWhenTheScreenIsRecreated() {
        VipManager.isVipOpened = false
        UserInfoBean.courseClassList = arrayListOf(CourseClassListItem("CC001", "大学英语(1)班"), CourseClassListItem("CC002", "大学英语(2)班"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The overview is launched straight into the second class "CC002" rather than switched
        // there.
        DiagnosisStuActivity.launch(host, CurrentUser.UserID, CurrentUser.UserName, "F", "U2", "CC002", "大学英语(2)班")
        val controller = Robolectric.buildActivity(DiagnosisStuActivity::class.java, shadowOf(host).nextStartedActivity).setup()

        // After `recreate`, the rebuilt activity must load and show class 2 again, not the first
        // class in the list.
        controller.recreate()
        waitFor { text(controller.get(), R.id.tv_cognitive_score).toString() == "6120" }
        assertEquals("大学英语(2)班", text(controller.get(), R.id.tv_grade).toString())
    }
}
