/*
 * Trains listening bags through PassTrainDetailsActivity against the local server. It checks what
 * PassTrainManager holds afterwards and what the server stores. Each instance signs in a user id
 * built from System.nanoTime(), so trainings() and the main card's figures count only this test's
 * rows in the shared proengTrainings array. earlierPoints appends a ready-made passed training to
 * that array, which is how the stage test moves the user close to a stage boundary without
 * training many bags.
 */
package com.zenreren.proengtrain.old.ui.trainDetails

import android.widget.TextView
import com.google.gson.JsonParser
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PassTrainDetailsActivityTest {

    /** A user of its own: what a test trains counts for no other test. */
    private val user = "stu-bag-" + System.nanoTime()

    @Before
    fun setUp() {
        // enterModule also points passTrainUrl and PublicLibUrl at the server before each test.
        ProEngTestSupport.enterModule(userId = user)
    }

    /** LJ-001 (keys B, A, C, B; 25 points a question) trained with [answers]. */
    private fun trainLJ001(vararg answers: String) =
        ProEngTestSupport.trainBag("LJ-001", "E2", "短对话 第一组", *answers)

    private fun trainings() = LocalServer.current().db.getAsJsonArray("proengTrainings")
        .filter { it.asJsonObject.get("userId").asString == user }

    /** Points the user already has in listen, as if from earlier trainings. */
    private fun earlierPoints(points: Int) = LocalServer.current().db.getAsJsonArray("proengTrainings").add(JsonParser.parseString(
        """{"id":"tr-earlier-$points-$user","userId":"$user","userName":"Lin","trainSystem":"listen","bagId":"LJ-001",
            "date":"2025-12-01 10:00:00","trainTime":0,"answers":[],"score":100,"isPass":true,"addIntegration":$points,"comment":""}"""))

    @Test
    fun submittingWithNoAnswerIsRefusedAndStoresNothing() {
        // One empty answer and one blank answer both count as no answer.
        val (bag, next) = trainLJ001("", " ")

        assertNull(next)
        assertEquals("请先作答再提交", ShadowToast.getTextOfLatestToast())
        assertEquals(false, bag.isFinishing)
        // The refused submit stored no training for this user.
        assertEquals(0, trainings().size)
    }

    /**
     * Below 60 % a bag fails and adds nothing; a pass adds the score rate × 10 (answers matched
     * without case, spaces or punctuation); every 100 points is the next stage, and advanced stops
     * at 100.
     */
    @Test
    fun passFailPointsAndStagesFollowTheScore() {
        // Two of four answers match the keys B, A, C, B at 25 points each, so the score is 50.
        // That is below 60: the bag fails, adds 0 points and leaves the stage at junior.
        trainLJ001("B", "A", "A", "A")
        assertEquals(0, PassTrainManager.passTrainType.bagStatus)
        assertEquals("0", PassTrainManager.passTrainType.addIntegration)
        assertEquals(50f, PassTrainManager.currentScore)
        assertEquals("再练一次吧", PassTrainManager.passTrainBackBean.chComment)
        assertEquals("junior", PassTrainManager.passTrainBackBean.trainStage)
        assertEquals(false, PassTrainManager.isChangeLevel)

        earlierPoints(95)
        // All four answers match despite the leading space, the full stop and the capitals. A 100
        // % score adds 10, so 95 + 10 = 105 crosses 100. The stage moves from junior to
        // intermediate with 5 points in the new stage.
        ProEngTestSupport.trainBag("LJ-002", "CS", "听力填空 第一组", " Six.", "MILK", "bike", "science")
        assertEquals(1, PassTrainManager.passTrainType.bagStatus)
        assertEquals("10", PassTrainManager.passTrainType.addIntegration)
        assertEquals("非常棒", PassTrainManager.passTrainBackBean.chComment)
        assertEquals("junior", PassTrainManager.oldTrainStage)
        assertEquals("intermediate", PassTrainManager.passTrainBackBean.trainStage)
        assertEquals(5, PassTrainManager.passTrainBackBean.integration)
        assertEquals(true, PassTrainManager.isChangeLevel)

        // The total is now 295.
        earlierPoints(190)
        // Three of four answers are right, 75 %. That times 10 is 7.5, expected as 8. The total of
        // 303 is expected to give advanced, with its points capped at 100.
        trainLJ001("B", "A", "C", "A")
        assertEquals("8", PassTrainManager.passTrainType.addIntegration)
        assertEquals("advanced", PassTrainManager.passTrainBackBean.trainStage)
        assertEquals(100, PassTrainManager.passTrainBackBean.integration)
    }

    /** Back on the main card after a training, the month's figures include it. */
    @Test
    fun theMainCardCountsAFinishedTraining() {
        // The module state is filled the way the module grid fills it before opening the main
        // screen.
        ProEngTrainModule.initKt(RuntimeEnvironment.getApplication(), HttpConnectionConstants.passTrainUrl,
            "S1-English", "123", "listen", "听力过关")
        val main = Robolectric.buildActivity(ProEngMainActivity::class.java).setup()
        fun shown(id: Int) = main.get().findViewById<TextView>(id)?.text?.toString()
        ProEngTestSupport.waitUntil { shown(R.id.tvScore) == "0" }
        assertEquals("0", shown(R.id.tvTrainTimes))

        main.pause()
        trainLJ001("B", "A", "C", "A")
        // The training happens while the main screen is paused; its figures are checked only after
        // resume.
        main.resume()

        ProEngTestSupport.waitUntil { shown(R.id.tvScore) == "8" }
        assertEquals("1", shown(R.id.tvTrainTimes))
        // The only training passed, so the pass ratio reads 100.
        assertEquals("100", shown(R.id.tvPassRation))
    }
}
