/*
 * Tests the knowledge-card helper on an activity. showKlgCard gets a word, the server base URL, a
 * lifecycle scope and fail and success callbacks. It shows a dialog fragment tagged KlgCardDialog
 * in the given fragment manager. The test waits for the dialog's action to appear, taps it and
 * waits for either callback. It then looks in the local server's stored word changes for the word
 * under this user and the current system.
 */
package com.zenreren.proengtrain.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonElement
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OldKlgUtilsTest {

    /** The knowledge card's "加入单词本" puts the word into the word book of the current system. */
    @Test
    fun addingTheCardsWordPutsItInTheWordBook() {
        val server = ProEngTestSupport.enterModule()
        // Set after enterModule, so the server stores the word under this id, which is read back
        // below.
        CurrentUser.UserID = "stu-klgcard"
        ProEngInfoManager.currentTrainInfo.trainSystem = "read"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Stays empty until a callback runs; the wait ends on either one, and the assertion tells
        // which it was.
        var outcome = ""
        activity.showKlgCard("abandon", server.baseUrl(), AndroidLifecycleScopeProvider.from(activity),
            { outcome = "fail" }, { outcome = "added" }, activity.supportFragmentManager)

        // Looked up anew each time, since the dialog's view appears only once its content has
        // loaded.
        fun action() = activity.supportFragmentManager.findFragmentByTag("KlgCardDialog")?.view
            ?.findViewById<TextView>(R.id.tv_klg_dialog_action)
        ProEngTestSupport.waitUntil { action()?.visibility == View.VISIBLE }
        assertEquals("加入单词本", action()!!.text.toString())
        action()!!.performClick()
        ProEngTestSupport.waitUntil { outcome.isNotEmpty() }

        assertEquals("added", outcome)
        val book = server.db.getAsJsonObject("proengWordChanges").getAsJsonArray("stu-klgcard")
        // The whole stored array is the failure message, so a miss shows what the server did hold.
        assertTrue(book.toString(), book.any { w: JsonElement ->
            w.asJsonObject["id"].asString == "abandon" && w.asJsonObject["trainSystem"].asString == "read"
        })
    }
}
