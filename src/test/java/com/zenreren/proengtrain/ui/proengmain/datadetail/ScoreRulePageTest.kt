/*
 * Covers the score-rule page that the centred card's 积分规则 action opens in the data detail
 * activity. A shared helper enters the module against the local server and initializes it for the
 * listen system. It waits for the main activity's card, taps the rule action and builds the
 * started detail activity. It returns the server base URL, the activity and the WebView placed in
 * its web container. Each test then works on that WebView through its shadow and its
 * WebViewClient: the loaded URL and what the server returns, a failed sub-resource, and link
 * overriding.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ScoreRulePageTest {

    /** The rule page opened from 积分规则 on the centred card. */
    private fun openRulePage(): Triple<String, DataDetailActivity, WebView> {
        // The server is kept for its base URL, which is the prefix of the rule page URL checked
        // later.
        val server = ProEngTestSupport.enterModule()
        // Initialized for the listen system, which the loaded URL is expected to carry as
        // System=listen.
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "听力过关")
        val main = Robolectric.buildActivity(ProEngMainActivity::class.java).setup().get()
        // Waits for the stats to load so the centred card exists before its rule action is tapped.
        ProEngTestSupport.waitUntil { main.findViewById<TextView>(R.id.tvScore)?.text?.toString() == "0" }
        ProEngTestSupport.tapOnCentredCard(main, R.id.action_rule)
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // The WebView is taken as the first child of the web layout; the cast fails if anything
        // else sits there.
        return Triple(server.baseUrl(), activity, activity.findViewById<FrameLayout>(R.id.mWebLayout)!!.getChildAt(0) as WebView)
    }

    /** 积分规则 on the centred card opens the rule page of its system, which the server serves. */
    @Test
    fun scoreRuleOfTheCentredCardOpensItsPage() {
        val (baseUrl, activity, web) = openRulePage()

        assertEquals(activity.getString(R.string.pro_train_score_rule),
            activity.findViewById<TextView>(R.id.mToolbarTitle)!!.text.toString())
        val url = shadowOf(web).lastLoadedUrl
        // Only the prefix is checked, since a DeviateTop value follows it.
        assertTrue(url, url.startsWith(baseUrl + "pages/rule.html?System=listen&DeviateTop="))
        // A real request to the local server confirms that the URL the page loaded is served as
        // HTML.
        val page = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.contentType, page.contentType.startsWith("text/html"))
        assertTrue(page.inputStream.reader().readText().contains("听力过关积分规则"))
    }

    /** An image of the page that fails to load leaves the page shown once it has finished. */
    @Test
    fun aFailedImageDoesNotTurnThePageIntoTheErrorState() {
        val (baseUrl, activity, web) = openRulePage()
        val client = shadowOf(web).webViewClient
        // isForMainFrame returns false, so this is reported as the failure of a sub-resource, with
        // a null error.
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(baseUrl + "pages/missing.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }, null)
        // The finish comes after the error, as in a real load; the state layout must still end up
        // hidden.
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // the success state follows 100 ms after the finish
        ProEngTestSupport.waitUntil(3_000) { activity.findViewById<View>(R.id.pro_state_root)!!.visibility == View.GONE }
    }

    /** A phone link goes to the system; a plain link, as a redirect, is left to the WebView. */
    @Test
    fun aPhoneLinkOpensTheDialerAndAPlainLinkKeepsTheWebViewsOwnLoad() {
        val (baseUrl, activity, web) = openRulePage()
        val client = shadowOf(web).webViewClient
        val pageUrl = shadowOf(web).lastLoadedUrl

        // A true result means the client handled the link itself, by starting an activity whose
        // data is the tel URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"))
        assertEquals(Uri.parse("tel:10086"), shadowOf(activity).nextStartedActivity.data)
        // A false result leaves the load to the WebView, so the last URL loaded through the
        // WebView is still the rule page.
        assertFalse(client.shouldOverrideUrlLoading(web, baseUrl + "pages/other.html"))
        assertEquals(pageUrl, shadowOf(web).lastLoadedUrl)
    }
}
