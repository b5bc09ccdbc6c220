/*
 * Checks the train result screen, which is built from state preset in the shared managers and no
 * intent extras. That state is the sub-system data, the current score, the old stage, a bag type
 * with a passed status, and the server's response. The activity is built only after all of it is
 * set. The test checks the pass message, the score text and that the activity raised the
 * free-study flag.
 */
package com.zenreren.proengtrain.ui.trainresult

import android.widget.TextView
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.bean.PassTrainBackBean
import com.zenreren.proengtrain.old.bean.PassTrainType
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.utils.generateEmptySubSystemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainResultActivityTest {

    @Test
    fun passedBagShowsThePassAndCountsTheFreeUse() {
        ProEngTestSupport.enterModule()
        ProEngInfoManager.subSystemData = generateEmptySubSystemData("LJ-001", "E2", 2)
        // The float 86 is expected to show as "86", without decimals.
        PassTrainManager.currentScore = 86f
        PassTrainManager.oldTrainStage = "junior"
        PassTrainManager.passTrainType = PassTrainType().apply { bagStatus = 1; addIntegration = "6"; totalScore = "100" }
        PassTrainManager.passTrainBackBean = PassTrainBackBean().apply { integration = 41; trainStage = "junior"; chComment = "很好" }
        // Reset to false, so the true seen later can only come from the activity.
        PassTrainManager.isFreeStudyUpdate = false

        // Built with no intent, so everything shown comes from the managers set above.
        val activity = Robolectric.buildActivity(TrainResultActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.pro_train_result_pass),
            activity.findViewById<TextView>(R.id.mTvTrainStateMsg)!!.text.toString())
        assertEquals("86", activity.findViewById<TextView>(R.id.mTvScoreHundred)!!.text.toString())
        // the main screen consumes an experience card on its next resume
        assertTrue(PassTrainManager.isFreeStudyUpdate)
    }
}
