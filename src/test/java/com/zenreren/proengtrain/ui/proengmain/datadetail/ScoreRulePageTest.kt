package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import org.junit.Assert.assertEquals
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

    /** 积分规则 on the centred card opens the rule page of its system, which the server serves. */
    @Test
    fun scoreRuleOfTheCentredCardOpensItsPage() {
        val server = ProEngTestSupport.enterModule()
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "听力过关")
        val main = Robolectric.buildActivity(ProEngMainActivity::class.java).setup().get()
        ProEngTestSupport.waitUntil { main.findViewById<TextView>(R.id.tvScore)?.text?.toString() == "0" }
        ProEngTestSupport.tapOnCentredCard(main, R.id.action_rule)
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()

        assertEquals(activity.getString(R.string.pro_train_score_rule),
            activity.findViewById<TextView>(R.id.mToolbarTitle)!!.text.toString())
        val web = activity.findViewById<FrameLayout>(R.id.mWebLayout)!!.getChildAt(0) as WebView
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(server.baseUrl() + "pages/rule.html?System=listen&DeviateTop="))
        val page = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.contentType, page.contentType.startsWith("text/html"))
        assertTrue(page.inputStream.reader().readText().contains("听力过关积分规则"))
    }
}
