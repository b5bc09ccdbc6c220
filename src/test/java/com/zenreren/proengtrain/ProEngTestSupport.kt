package com.zenreren.proengtrain

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the server replacement, puts its address where InitDataHelper puts the 627 server
 * (HttpConnectionConstants.passTrainUrl, and PublicLibUrl for lock points and experience cards), signs a seed student in and fills the module state the
 * way ProEngTrainModule.initKt does for the module grid.
 */
object ProEngTestSupport {
    fun enterModule(trainModel: String = "listen", userId: String = "stu-proeng"): LocalServer {
        val server = LocalServer.start()
        HttpConnectionConstants.passTrainUrl = server.baseUrl()
        HttpConnectionConstants.PublicLibUrl = server.baseUrl()
        CurrentUser.UserID = userId
        CurrentUser.UserName = "Lin"
        CurrentUser.StudyLevel = "S1"
        val context = RuntimeEnvironment.getApplication() as Context
        ProEngInfoManager.context = context
        ProEngInfoManager.baseUrl = HttpConnectionConstants.passTrainUrl
        ProEngInfoManager.defaultTrainModel = trainModel
        ProEngInfoManager.secCode = "123"
        ProEngInfoManager.uerInfo = UserInfo(CurrentUser.UserID, CurrentUser.StudyLevel, CurrentUser.UserName,
            CurrentUser.UserType, CurrentUser.Token, CurrentUser.StudyLevel, 0)
        return server
    }

    /** Runs the main looper until [done] holds (background requests answer in the meantime). */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not reached in time" }
            Thread.sleep(20)
        }
    }

    /** Taps [id] on the main screen's centred card (the listen card, the module's default). */
    fun tapOnCentredCard(main: Activity, id: Int) {
        val cards = main.findViewById<RecyclerView>(R.id.rvMainModule)!!
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 1500)
        cards.findViewHolderForAdapterPosition(999)!!.itemView.findViewById<View>(id)!!.performClick()
    }

    /** The answer boxes of a bag's screen, in question order. */
    fun answerBoxes(bag: Activity): List<EditText> =
        bag.findViewById<ViewGroup>(R.id.ll_pass_train_questions).children.filterIsInstance<EditText>().toList()

    /**
     * Opens a bag as the stage selection does, types [answers] into its boxes once they show and
     * taps 提交; the screen, and what it opened next (null if it stayed and told something instead).
     */
    fun trainBag(codeId: String, type: String, name: String, vararg answers: String): Pair<PassTrainDetailsActivity, Intent?> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassTrainDetailsActivity.launch(host, codeId, type, name)
        val bag = Robolectric.buildActivity(PassTrainDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return bag to answer(bag, *answers)
    }

    fun answer(bag: PassTrainDetailsActivity, vararg answers: String): Intent? {
        waitUntil { answerBoxes(bag).isNotEmpty() }
        answerBoxes(bag).zip(answers).forEach { (box, answer) -> box.setText(answer) }
        bag.findViewById<View>(R.id.btn_pass_train_submit).performClick()
        var next: Intent? = null
        waitUntil {
            next = shadowOf(bag).nextStartedActivity
            next != null || ShadowToast.getLatestToast() != null
        }
        return next
    }
}
