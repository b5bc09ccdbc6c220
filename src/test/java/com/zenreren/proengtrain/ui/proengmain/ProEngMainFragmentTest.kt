package com.zenreren.proengtrain.ui.proengmain

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.memberVip.VipManager
import com.example.memberVip.bean.MemberInfoBean
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.old.rank.RankActvitiy
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity
import com.zenreren.proengtrain.ui.trainresult.TrainResultActivity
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

    /**
     * The main screen as a tab: the stats load, entering goes straight to the bag selection (no
     * VIP / trial dialog on this path), and back from a training the stage list, the card and
     * 排行榜 follow it, each screen having been covered by the next.
     */
    @Test
    fun tabEntersTheBagSelectionAndFollowsATrainingMadeFromIt() {
        // a user of its own: the bag it trains counts for no other test
        ProEngTestSupport.enterModule(userId = "stu-tab-" + System.nanoTime())
        // what the AI-training tabs do before making the fragment
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "")
        VipManager.memberInfoBeanList = listOf(MemberInfoBean(isMember = false, productType = 1))
        val tab = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = tab.get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProEngMainFragment.newInstance()).commitNow()
        // the tab scrolls to the centred card 2 x 100 ms after the data arrives
        fun cardShows(score: String) = ProEngTestSupport.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            host.findViewById<TextView>(R.id.tvScore)?.text?.toString() == score
        }
        cardShows("0")
        ProEngTestSupport.tapOnCentredCard(host, R.id.mActionEnter)

        val entered = shadowOf(host).nextStartedActivity
        assertEquals(SubSystemSelectActivity::class.java.name, entered.component!!.className)
        tab.pause().stop()
        val select = Robolectric.buildActivity(SubSystemSelectActivity::class.java, entered).setup()
        val bags = select.get().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        fun firstBag(): View? {
            bags.measure(0, 0); bags.layout(0, 0, 1080, 1920)
            return bags.findViewHolderForAdapterPosition(0)?.itemView
        }
        ProEngTestSupport.waitUntil { firstBag() != null }
        firstBag()!!.performClick()
        select.pause().stop()
        // LJ-001's keys are B, A, C, B: all right, 10 points
        val bag = Robolectric.buildActivity(PassTrainDetailsActivity::class.java, shadowOf(select.get()).nextStartedActivity).setup().get()
        val result = Robolectric.buildActivity(TrainResultActivity::class.java, ProEngTestSupport.answer(bag, "B", "A", "C", "B")).setup()
        result.get().findViewById<View>(R.id.mActionExit)!!.performClick()
        result.pause().stop().destroy()

        select.restart().resume()
        ProEngTestSupport.waitUntil { firstBag()?.findViewById<TextView>(R.id.tv_sub_system_status)?.text?.toString() == "已通过" }
        select.get().finish()
        select.pause().stop().destroy()
        tab.restart().resume()
        cardShows("10")
        assertEquals("1", host.findViewById<TextView>(R.id.tvTrainTimes)!!.text.toString())
        assertEquals("100", host.findViewById<TextView>(R.id.tvPassRation)!!.text.toString())
        host.findViewById<View>(R.id.actionRankingList)!!.performClick()
        assertEquals(RankActvitiy::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
