package com.zenreren.proengtrain.ui.proengmain

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.memberVip.VipManager
import com.example.memberVip.bean.MemberInfoBean
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProEngMainFragmentTest {

    /** The main screen as a tab: the stats load, and entering goes straight to the bag selection (no VIP / trial dialog on this path). */
    @Test
    fun tabShowsTheStatsAndEntersTheBagSelection() {
        ProEngTestSupport.enterModule()
        // what the AI-training tabs do before making the fragment
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "")
        VipManager.memberInfoBeanList = listOf(MemberInfoBean(isMember = false, productType = 1))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProEngMainFragment.newInstance()).commitNow()

        // the tab scrolls to the centred card 2 x 100 ms after the data arrives
        ProEngTestSupport.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            host.findViewById<TextView>(R.id.tvScore)?.text?.toString() == "0"
        }
        ProEngTestSupport.tapOnCentredCard(host, R.id.mActionEnter)

        assertEquals(SubSystemSelectActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
