/*
 * Tests ProEngMainActivity against the local server: the free-trial and membership dialogs, the
 * ranking button and the link to the VIP page. setUp signs the seed student in, runs initKt as the
 * module grid does and marks the user as a non-member through VipManager. It also removes the
 * user's entry from the server's trials object, so trials used by earlier tests do not carry over.
 * openAndEnter waits for the score card, taps the enter action on the centred card and waits for
 * the dialog. useUpTrials instead records three used listen trials for the user.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.example.memberVip.VipManager
import com.example.memberVip.bean.MemberInfoBean
import com.example.memberVip.ui.VipPayForActivity
import com.google.gson.JsonObject
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.rank.RankActvitiy
import com.zenreren.publiclib.constants.HttpConnectionConstants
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
class ProEngMainActivityTest {

    @Before
    fun setUp() {
        ProEngTestSupport.enterModule()
        // what the module grid (ToCModuleAdapter, "listen") does before opening the main screen
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "听力过关")
        // A single non-member entry with product type 1.
        VipManager.memberInfoBeanList = listOf(MemberInfoBean(isMember = false, productType = 1))
        // no free trial used yet (the server keeps what earlier tests posted)
        localserver.LocalServer.current().db.getAsJsonObject("trials")?.remove("stu-proeng")
    }

    private fun openAndEnter(): ProEngMainActivity {
        val activity = Robolectric.buildActivity(ProEngMainActivity::class.java).setup().get()
        // A score of "0" shows that the screen's first request has answered.
        ProEngTestSupport.waitUntil { activity.findViewById<TextView>(R.id.tvScore)?.text?.toString() == "0" }
        ProEngTestSupport.tapOnCentredCard(activity, R.id.mActionEnter)
        ProEngTestSupport.waitUntil { ShadowDialog.getLatestDialog() != null }
        // ConfirmDialogHelper ignores a click within 200 ms of the last one (a static time), which
        // the other test's click may be
        Thread.sleep(250)
        return activity
    }

    private fun dialogText(dialog: Dialog) = dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString()

    @Test
    fun freeTrialIsOfferedAndStartingItOpensTheBagSelection() {
        assertEquals("听力过关", ProEngInfoManager.titleName)
        val activity = openAndEnter()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog text is passed as the assertion message, so a failure prints what the dialog
        // actually said.
        assertTrue(dialogText(dialog), dialogText(dialog).startsWith("你可以免费体验”听力过关“3次"))

        // With trials left, cancel starts the trial and opens the bag selection. That class is
        // named here as a string.
        dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertEquals("com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun useUpTrials() {
        // Three used listen trials, the count the free-trial text offers.
        val trials = JsonObject().apply { addProperty("listen", 3) }
        // A fresh server may have no trials object yet, so one is created and attached.
        val all = localserver.LocalServer.current().db.getAsJsonObject("trials") ?: JsonObject().also {
            localserver.LocalServer.current().db.add("trials", it)
        }
        all.add("stu-proeng", trials)
    }

    @Test
    fun usedUpTrialsLeaveOnlyTheMembershipOffer() {
        useUpTrials()

        val activity = openAndEnter()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogText(dialog), dialogText(dialog).contains("试用已结束"))
        dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
        // Once trials are used up, cancel only closes the dialog and starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The ranking of the centred system lists its students by their points, the user among them. */
    @Test
    fun rankingOfTheCentredSystemListsItsStudentsByPoints() {
        val activity = Robolectric.buildActivity(ProEngMainActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { activity.findViewById<TextView>(R.id.tvScore)?.text?.toString() == "0" }

        activity.findViewById<View>(R.id.actionRankingList)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RankActvitiy::class.java.name, started.component!!.className)
        // The ranking is opened for listen, the centred system.
        assertEquals("listen", started.getStringExtra("EXTRA_TRAIN_SYSTEM"))

        val rank = Robolectric.buildActivity(RankActvitiy::class.java, started).setup().get()
        val list = rank.findViewById<LinearLayout>(R.id.ll_rank_list)!!
        ProEngTestSupport.waitUntil { list.childCount > 0 }
        // "place  name  stage  points积分"; other tests' users may rank here too
        val rows = list.children.map { (it as TextView).text.split("  ") }.toList()
        val points = rows.map { it[3].removeSuffix("积分").toInt() }
        assertEquals(points.sortedDescending(), points)
        // A place is one plus the number of strictly higher scores, so ties share a place. For
        // example, points 18, 8, 8, 0 give places 1, 2, 2, 4.
        rows.forEach { assertEquals(1 + points.count { p -> p > it[3].removeSuffix("积分").toInt() }, it[0].toInt()) }
        // The place is dropped here, so the checks below hold however many other users rank above.
        val names = rows.map { it.drop(1).joinToString("  ") }
        // the seed's classmates by their stored trainings, and the user with none yet
        assertTrue(names.indexOf("王芳芳  初级  18积分") in 0 until names.indexOf("李明  初级  8积分"))
        // The signed-in user has trained nothing yet and is listed with 0 points.
        assertTrue("Lin  初级  0积分" in names)
    }

    /** VipManager.gotoVipMemberActivity, as this screen calls it from the membership offer. */
    @Test
    fun membershipOfferOpensTheVipPage() {
        useUpTrials()
        val activity = openAndEnter()
        // On the trial-ended dialog, the confirm button opens the membership page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VipPayForActivity::class.java.name, started.component!!.className)
        // The extra is expected as 0, not the 1 given to VipManager in setUp. The default -1 would
        // come back only if the extra were absent.
        assertEquals(0, started.getIntExtra("productType", -1))
    }
}
