/*
 * Robolectric tests of the answer-sheet camera pages, run against a LocalServer. A shadow camera
 * answers every takePicture with a small white JPEG, so each shutter tap yields a picture without
 * hardware. The pages keep their shots in GlobalVariableInfo's static lists, which setUp and
 * tearDown clear. The tests check those lists after the pages act: a first shot, a replaced
 * supplementary shot, a retaken page, tap-to-focus on the turned preview, and submitting an
 * identified sheet.
 */
package com.example.photographyreview

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.photographyreview.activity.CardIdentifyActivity
import com.example.photographyreview.activity.CardScanActivity
import com.example.photographyreview.activity.CardScanRetakeActivity
import com.example.photographyreview.dialog.OsDialogCardGuide
import com.example.photographyreview.help.GlobalVariableInfo
import com.google.gson.JsonObject
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.SignIn
import com.zenreren.znbkk.base.net.URLConstant
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration

/** The device camera under test: a shot hands the picture callback a real JPEG of an answer sheet. */
@Implements(Camera::class)
class ShadowCameraTakingPictures : ShadowCamera() {
    /**
     * Only the jpeg callback is called, with a null Camera; the shutter, raw and postview
     * callbacks are ignored.
     */
    @Implementation
    protected fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?,
                              postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        jpeg?.onPictureTaken(CardScanTest.sheetJpeg(Color.WHITE), null)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCameraTakingPictures::class])
class CardScanTest {
    private lateinit var server: LocalServer

    companion object {
        /**
         * Fills a 60 by 80 bitmap with one color and encodes it as JPEG at quality 90; the tests
         * use white for camera shots and light gray for kept pages.
         */
        fun sheetJpeg(color: Int): ByteArray {
            val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        }
    }

    @Before
    fun setUp() {
        // the crop-and-enhance service is the server replacement's scan service (the address setting)
        server = LocalServer.start()
        CurrentUser.UserID = "stu-scan"
        GlobalVariableInfo.clearScanInfo()
    }

    @After
    fun tearDown() {
        // The lists are static, so clearing them after each test keeps one test's pages out of the
        // next.
        GlobalVariableInfo.clearScanInfo()
    }

    /**
     * Each round advances the main looper by 100 ms of its clock and sleeps 20 ms of real time;
     * once 25 seconds have passed, check throws IllegalStateException and the test fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 25_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not reached in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A page held as the scan screen keeps it. */
    private fun keepPage() {
        // Writes a light gray JPEG to page1.jpg in the cache and adds one entry to each of four
        // lists: the path, a blank 60 by 80 bitmap, an empty question and code 0.
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "page1.jpg")
        file.writeBytes(sheetJpeg(Color.LTGRAY))
        GlobalVariableInfo.arrayPath.add(file.path)
        GlobalVariableInfo.arrayBitmap.add(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888))
        GlobalVariableInfo.arrayQuestion.add("")
        GlobalVariableInfo.arrayQuestionCode.add(0)
    }

    @Test
    fun shotIsCroppedByTheScanServiceAndKeptAsAPage() {
        val activity = Robolectric.buildActivity(CardScanActivity::class.java).setup().get()
        // first visit: the guide opens by itself
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<OsDialogCardGuide>().single()
        // Closing the guide and then idling the looper lets the fragment removal run before the
        // check.
        guide.requireView().findViewById<View>(R.id.IvDialogClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is OsDialogCardGuide })

        activity.findViewById<View>(R.id.IvTakePhotoButton).performClick()
        // The tap passes through the shadow camera and then the scan service, so the path arrives
        // later and has to be polled for.
        waitFor { GlobalVariableInfo.arrayPath.size == 1 }
        assertEquals("已拍摄1张图片", activity.findViewById<TextView>(R.id.TvPhotoCount).text.toString())
        assertTrue(File(GlobalVariableInfo.arrayPath[0]).length() > 0)

        activity.findViewById<View>(R.id.BtnFinishTake).performClick()
        assertEquals(CardIdentifyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun retakeOfASupplementaryShotReplacesThatShot() {
        val activity = Robolectric.buildActivity(CardScanActivity::class.java,
            android.content.Intent().putExtra("isAddTake", true)).setup().get()
        activity.findViewById<View>(R.id.IvTakePhotoButton).performClick()
        waitFor { GlobalVariableInfo.addTakeArrayBitmap.size == 1 }
        val first = GlobalVariableInfo.addTakeArrayBitmap[0]

        activity.findViewById<View>(R.id.BtnReTake).performClick()
        activity.findViewById<View>(R.id.IvTakePhotoButton).performClick()
        // !== compares references, so the wait ends once a new bitmap object sits at index 0.
        waitFor { GlobalVariableInfo.addTakeArrayBitmap[0] !== first }

        // One path in the supplementary list and an empty main list show that the retake replaced
        // the supplementary shot and left the main pages alone.
        assertEquals(1, GlobalVariableInfo.addTakeArrayPath.size)
        assertTrue(GlobalVariableInfo.arrayPath.isEmpty())
        assertEquals("已补拍1张图片", activity.findViewById<TextView>(R.id.TvPhotoCount).text.toString())
    }

    @Test
    fun retakeReplacesTheChosenPage() {
        keepPage()
        val before = GlobalVariableInfo.arrayPath[0]
        val activity = Robolectric.buildActivity(CardScanRetakeActivity::class.java,
            android.content.Intent().putExtra("index", 0)).setup().get()

        activity.findViewById<View>(R.id.IvTakePhotoButton).performClick()
        // The finish button is pressed only after reTakeBitmap holds the new shot; the page is
        // then swapped at the same index, keeping the list size at 1.
        waitFor { GlobalVariableInfo.reTakeBitmap != null }
        activity.findViewById<View>(R.id.BtnFinishTake).performClick()

        assertEquals(1, GlobalVariableInfo.arrayPath.size)
        assertNotEquals(before, GlobalVariableInfo.arrayPath[0])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tapToFocusFocusesTheTappedCornerOfTheTurnedPreview() {
        keepPage()
        // Setting max-num-focus-areas to 1 makes the camera report support for one focus area, and
        // releasing it lets the page open the camera itself.
        Camera.open(0).apply { parameters = parameters.apply { set("max-num-focus-areas", 1) } }.release()
        val activity = Robolectric.buildActivity(CardScanRetakeActivity::class.java,
            android.content.Intent().putExtra("index", 0)).setup().get()
        // The overlay is the last child in the preview layout, and idling runs pending work so its
        // width and height are known before the tap is computed.
        val overlay = activity.findViewById<android.view.ViewGroup>(R.id.CameraPreviewLayout).let { it.getChildAt(it.childCount - 1) }
        shadowOf(Looper.getMainLooper()).idle()

        // the upper left of the upright preview (the screen takes 200 off the tap's y)
        val x = overlay.width / 4f
        val y = overlay.height / 4f + 200
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))

        // the preview is turned by 90°: the upright view's top is the sensor's left, its left the sensor's bottom
        val area = Camera.open(0).parameters.focusAreas.single().rect
        // Focus areas use the camera's -1000 to 1000 coordinates, so the check asks only for the
        // quadrant: a tap a quarter in from the upright top and left must land left of the sensor
        // centre (x < 0) and below it (y > 0). The rect's text becomes the failure message.
        assertTrue(area.toString(), area.centerX() < 0 && area.centerY() > 0)
    }

    @Test
    fun identifiedSheetSubmitsThePaper() {
        // SignIn.student() runs first and the user id is set again afterwards, so the paper key
        // read at the end is stu-scan|CET4.
        SignIn.student()
        CurrentUser.UserID = "stu-scan"
        // Both service addresses point at the local server, whose MakePaper route, called next,
        // creates the paper that this submission changes.
        URLConstant.URL_U11 = server.baseUrl()
        URLConstant.URL_P14 = server.baseUrl()
        // the paper the simulation training made for this student
        URL(server.baseUrl() + "api/MockPaper/MakePaper?UserID=stu-scan&ExamType=CET4").readText()
        // An S followed by the current milliseconds gives this run a timestamp of its own.
        GlobalVariableInfo.timeStamp = "S" + System.currentTimeMillis()
        keepPage()
        val activity = Robolectric.buildActivity(CardIdentifyActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.IvIdentify).performClick()
        waitFor { activity.isFinishing }

        val papers = server.db.getAsJsonObject("simTraining_example").getAsJsonObject("papers").getAsJsonArray("stu-scan|CET4")
        // The last paper in the list is the one made above; its State must be 2, and the scanned
        // pages must have been cleared.
        assertEquals(2, (papers.last() as JsonObject)["State"].asInt)
        assertTrue(GlobalVariableInfo.arrayPath.isEmpty())
    }
}
