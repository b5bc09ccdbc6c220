/*
 * Checks the export download helper and three base dialogs, each hosted by a bare
 * AppCompatActivity under Robolectric. The download tests register a listener on DownloadUtils and
 * start downLoadExport against the local server. They then run the main looper through
 * SignIn.waitFor until the listener reports, and read the result back from the file under
 * downFullVideoPath and from the activity's next started intent. The dialog tests show each
 * dialog, idle the main looper where a fragment transaction is involved, and find views by the
 * base module's ids.
 */
package com.zenreren.znbkk

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.BaseApp
import com.zenreren.znbkk.base.dialog.LoadingDialog
import com.zenreren.znbkk.base.dialog.OsDialogButtonNone
import com.zenreren.znbkk.base.dialog.StuDiagnosisHintDialog
import com.zenreren.znbkk.base.utils.DownloadUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadAndDialogsTest {

    /**
     * A plain activity with no layout of its own is enough to host the dialogs and to record the
     * chooser it is asked to start.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun exportIsDownloadedOnceIntoTheCacheAndShared() {
        val server = SignIn.server()
        // FileProvider's cached folders are cleared before sharing, so the path is resolved
        // against this test's folders and not an earlier test's.
        SignIn.forgetSharedFolders()
        val hits = AtomicInteger()
        // Counts each request the server receives under the count path, so the end of the test can
        // tell how many downloads reached it.
        server.on("GET", "/files/znbkk/count/*") { hits.incrementAndGet(); null }
        val activity = activity()
        var success = false
        DownloadUtils.setDownLoadListener(object : DownloadUtils.DownLoadListener {
            override fun onSuccess() { success = true }
            override fun onFailed() {}
        })

        DownloadUtils.downLoadExport(activity, server.baseUrl() + "files/znbkk/export_demo.txt", "wrongQues")
        SignIn.waitFor { success }
        var shared: Intent? = null
        // Waits for the started activity separately, rather than assuming it exists once the
        // listener has reported success.
        SignIn.waitFor { shared = shadowOf(activity).nextStartedActivity; shared != null }

        val file = File(DownloadUtils.downFullVideoPath(activity) + "/wrongQues/export_demo.txt")
        assertTrue(file.readText().startsWith("错题导出示例"))
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        // offered through the app's provider, as a file:// link to another app throws on Android 7 and later
        assertEquals("content", shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        // A second export, to the counted path, must reach the server exactly once. The fixed 500
        // ms sleep gives any repeated request time to arrive before the count is read.
        DownloadUtils.downLoadExport(activity, server.baseUrl() + "files/znbkk/count/x", "wrongQues")
        Thread.sleep(500)
        assertEquals(1, hits.get())
    }

    @Test
    fun missingExportFailsInsteadOfSavingTheErrorPage() {
        val server = SignIn.server()
        val activity = activity()
        var result = ""
        DownloadUtils.setDownLoadListener(object : DownloadUtils.DownLoadListener {
            override fun onSuccess() { result = "success" }
            override fun onFailed() { result = "failed" }
        })

        // The server has no such file, so the listener must get onFailed, and the error response
        // must not be written to disk under the export's name.
        DownloadUtils.downLoadExport(activity, server.baseUrl() + "files/znbkk/no_such_export.txt", "wrongQues")
        SignIn.waitFor { result.isNotEmpty() }

        assertEquals("failed", result)
        assertFalse(File(DownloadUtils.downFullVideoPath(activity) + "/wrongQues/no_such_export.txt").exists())
    }

    @Test
    fun infoDialogShowsItsTextsAndKeepsOpenOnBack() {
        val dialog = OsDialogButtonNone.Builder(activity()).setLogo(true, null).setTitle(true, "认知水平")
            .setMessage("认知水平根据你的作答评估").create()
        dialog.show()

        assertEquals("认知水平", dialog.findViewById<TextView>(com.zenreren.znbkk.base.R.id.TvTitle)!!.text.toString())
        // Back is sent as a key-up event, and the dialog must still be showing afterwards.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun loadingDialogShowsItsMessageAndHidesAnEmptyOne() {
        val dialog = LoadingDialog(activity())
        dialog.setMessage("正在导出...")
        dialog.show()
        val tip = dialog.findViewById<TextView>(com.zenreren.znbkk.base.R.id.tipTextView)!!
        assertEquals("正在导出...", tip.text.toString())

        // A message of a single space counts as empty, so after the second show the tip view must
        // be GONE.
        dialog.setMessage(" ")
        dialog.show()
        assertEquals(View.GONE, tip.visibility)
    }

    @Test
    fun diagnosisHintExplainsTheScoreAndClosesOnConfirm() {
        BaseApp.instance = RuntimeEnvironment.getApplication()
        val activity = activity()
        // Level "B" is expected to produce an explanation that mentions 中考, while the recreation
        // test expects "C" to mention 高考.
        val hint = StuDiagnosisHintDialog("B", 0)
        hint.show(activity.supportFragmentManager, "hint")
        // Showing a DialogFragment commits a fragment transaction, so the main looper is idled
        // before requireView can return the view.
        ShadowLooper.idleMainLooper()
        val view = hint.requireView()
        assertTrue(view.findViewById<TextView>(com.zenreren.znbkk.base.R.id.tv_text)!!.text.contains("中考"))

        view.findViewById<View>(com.zenreren.znbkk.base.R.id.tv_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()

        // After the confirm tap and one idle of the looper, the fragment must no longer be added.
        assertFalse(hint.isAdded)
    }

    @Test
    fun diagnosisHintKeepsItsTextWhenTheScreenIsRecreated() {
        BaseApp.instance = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        StuDiagnosisHintDialog("C", 0).show(controller.get().supportFragmentManager, "hint")
        ShadowLooper.idleMainLooper()

        // Recreation builds a new fragment without calling this constructor with "C" again. The
        // restored fragment, found by its tag, must still show the same text.
        controller.recreate()
        ShadowLooper.idleMainLooper()

        val hint = controller.get().supportFragmentManager.findFragmentByTag("hint")!!
        assertTrue(hint.requireView().findViewById<TextView>(com.zenreren.znbkk.base.R.id.tv_text)!!.text.contains("高考"))
    }
}
