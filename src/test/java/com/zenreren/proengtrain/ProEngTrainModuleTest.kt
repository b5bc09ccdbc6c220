/*
 * Checks ProEngTrainModule's entry points from a bare host FragmentActivity, after
 * ProEngTestSupport.enterModule has started the local server and signed in a seed student. launch
 * must fill ProEngInfoManager and start the main screen. gotoQuestionnaire and showSimpleWebUrl
 * must open DataDetailActivity on a web address. For the questionnaire, the WebView is driven by
 * hand: onPageFinished is called, the title callback is answered with a JSON-quoted string, and
 * the toolbar is read from the fragment in frame_layout.
 */
package com.zenreren.proengtrain

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The module's own entry points: launch, the questionnaire and a plain web address. */
@RunWith(RobolectricTestRunner::class)
class ProEngTrainModuleTest {

    /**
     * The host is only there to record the activities the module starts.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * DataDetailActivity is built from the host's recorded intent, so it gets the URL the module
     * put into that intent.
     */
    private fun openDetail(host: FragmentActivity): DataDetailActivity =
        Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

    /**
     * The page's WebView is the first child of mWebLayout. Its shadow reports the loaded URL and
     * holds the page client.
     */
    private fun web(activity: DataDetailActivity) =
        activity.findViewById<FrameLayout>(R.id.mWebLayout)!!.getChildAt(0) as WebView

    @Test
    fun launchFillsTheModuleStateAndOpensTheMainScreen() {
        val server = ProEngTestSupport.enterModule()
        val host = host()
        // The last argument, "read", replaces the "listen" default that enterModule stored. The
        // assertions below check that value.
        ProEngTrainModule.launch(host, server.baseUrl(), "S1-English", "123", "read")

        assertEquals(ProEngMainActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals("read", ProEngInfoManager.defaultTrainModel)
        assertEquals(server.baseUrl(), ProEngInfoManager.baseUrl)
        assertEquals(CurrentUser.UserID, ProEngInfoManager.uerInfo.userId)
    }

    @Test
    fun questionnaireShowsItsPageWithTheGuideAndTheNote() {
        // the page finishes and answers document.title with the questionnaire's placeholder title
        val (activity, page) = questionnaireAnswering("\"#\$#问卷调查#\$#\"")
        // The placeholder title is not shown as sent; the toolbar shows the questionnaire string
        // resource instead.
        assertEquals(activity.getString(R.string.pro_train_questionnaire),
            page.findViewById<TextView>(R.id.mToolbarTitle)!!.text.toString())
        // first visit: the guide covers the screen
        ProEngTestSupport.waitUntil { activity.window.decorView.findViewById<View>(R.id.img_guide_i_know) != null }

        // The tip button lives inside the menu item's action view, so it is reached through
        // actionView and clicked directly.
        page.findViewById<Toolbar>(R.id.mToolbar)!!.menu.findItem(R.id.menu_word)!!.actionView!!
            .findViewById<View>(R.id.menu_tip)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The tip dialog's message is the questionnaire string resource.
        assertEquals(activity.getString(R.string.questionnaire),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** A page with its own title shows that title, as text (document.title arrives JSON-quoted). */
    @Test
    fun questionnaireTakesThePagesTitle() {
        val (_, page) = questionnaireAnswering("\"英语学习习惯问卷\"")
        // The JSON quotes are stripped, leaving only the title text in the toolbar.
        assertEquals("英语学习习惯问卷", page.findViewById<TextView>(R.id.mToolbarTitle)!!.text.toString())
    }

    /** Opens the questionnaire page, lets it finish loading and answer [title] as its document.title; the screen and its page. */
    private fun questionnaireAnswering(title: String): Pair<DataDetailActivity, View> {
        val server = ProEngTestSupport.enterModule()
        val url = server.baseUrl() + "pages/questionnaire.html?UserID=stu-proeng"
        val host = host()
        ProEngTrainModule.gotoQuestionnaire(host, url)
        val activity = openDetail(host)
        val web = web(activity)
        // The URL is loaded unchanged, query string included.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView loads no page, so the finish event and the evaluated-JavaScript
        // reply are fed by hand, in that order.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(title)
        // The toolbar belongs to the fragment's view, so that view is returned for the lookups.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()
    }

    @Test
    fun simpleWebAddressIsLoadedAsItIs() {
        val server = ProEngTestSupport.enterModule()
        val url = server.baseUrl() + "pages/grade.html?UserID=stu-proeng"
        val host = host()
        ProEngTrainModule.showSimpleWebUrl(host, url)
        val activity = openDetail(host)
        assertNotNull(activity.findViewById<View>(R.id.mToolbar))
        // The simple address is also loaded without any change.
        assertEquals(url, shadowOf(web(activity)).lastLoadedUrl)
    }
}
