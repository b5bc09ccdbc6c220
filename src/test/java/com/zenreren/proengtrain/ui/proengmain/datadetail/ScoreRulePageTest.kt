package com.zenreren.proengtrain.ui.proengmain.datadetail

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScoreRulePageTest {

    @Test
    fun scoreRulePageLoadsTheRuleAddressUnderItsTitle() {
        val server = ProEngTestSupport.enterModule()
        val url = server.baseUrl() + "pages/rule.html?System=listen&DeviateTop=38&StatusH=24"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DataDetailActivity.launch(host, 4, trainSystem = "listen", url = url)
        val activity = Robolectric.buildActivity(DataDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        val web = activity.findViewById<FrameLayout>(R.id.mWebLayout)!!.getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(activity.getString(R.string.pro_train_score_rule),
            activity.findViewById<TextView>(R.id.mToolbarTitle)!!.text.toString())
    }
}
