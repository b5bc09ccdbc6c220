package com.zenreren.znbkxx.testreview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenreren.note.ui.list.NoteListActivity
import com.zenreren.personalcenter.personalCenter.sub.note.TocAINoteEditActivity
import com.zenreren.publiclib.constants.HttpConnectionConstants
import com.zenreren.znbkk.base.data.ReasonDistribut
import com.zenreren.znbkxx.ZnbkxxTestSupport
import com.zenreren.znbkxx.ZnbkxxTestSupport.waitFor
import com.zenreren.znbkxx.testreview.quesWrong.WrongFragment
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Finding views on the wrong/similar-question screens, and opening a reason's wrong questions. */
object QuesTestSupport {
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun text(activity: Activity, text: String): TextView? =
        views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && (it.text.toString() == text || it.text.endsWith(". $text")) } as TextView?

    /** The server's user table of what the app posted under key (favourites, ...). */
    fun posted(key: String): JsonObject? =
        ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxPosted")?.getAsJsonObject(key)?.getAsJsonObject(ZnbkxxTestSupport.studentId())

    /** The student's first wrong reason from the server's book, opened at its first type, as the list does. */
    fun openWrongQues(): WrongQuesActivity = wrongQuesScreen().get()

    /** The same, as its controller (to rotate it). */
    fun wrongQuesScreen(): ActivityController<WrongQuesActivity> {
        val book = ZnbkxxTestSupport.server.db.getAsJsonObject("znbkxxWrongBook").getAsJsonObject(ZnbkxxTestSupport.studentId())
        val reason = Gson().fromJson(book.getAsJsonArray("ReasonList")[0], ReasonDistribut::class.java)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WrongQuesActivity.launch(host, 0, reason)
        val screen = Robolectric.buildActivity(WrongQuesActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { page(screen.get())?.mWrongQuesDetail != null && text(screen.get(), "abandon") != null }
        return screen
    }

    /**
     * A question screen's note button (noteButton), the note list's 新增, then the new note's
     * source: the intent that the source opens.
     */
    fun noteSourceOf(screen: Activity, noteButton: Int): Intent {
        HttpConnectionConstants.noteUrl = ZnbkxxTestSupport.server.baseUrl() // as InitDataHelper copies it from the server list
        screen.findViewById<View>(noteButton).performClick()
        val list = Robolectric.buildActivity(NoteListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        list.findViewById<View>(R.id.btn_note_add).performClick()
        val editIntent = shadowOf(list).nextStartedActivity
        assertEquals(TocAINoteEditActivity::class.java.name, editIntent.component!!.className)
        val edit = Robolectric.buildActivity(TocAINoteEditActivity::class.java, editIntent).setup().get()
        edit.findViewById<View>(R.id.tv_note_source).performClick()
        return shadowOf(edit).nextStartedActivity
    }

    fun page(activity: WrongQuesActivity, position: Int = 0): WrongFragment? =
        activity.supportFragmentManager.findFragmentByTag("f$position") as WrongFragment?
}
