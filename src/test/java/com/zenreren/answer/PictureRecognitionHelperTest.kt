package com.zenreren.answer

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ivan.easyphotos.callback.RecogniteCallback
import com.ivan.easyphotos.models.album.entity.Photo
import com.zenreren.answer.helper.PictureRecognitionHelper
import com.zenreren.answer.imageIdentification.entity.identify.ImgIdentifyBean
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.znbkk.SignIn
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PictureRecognitionHelperTest {

    /** With no identify service configured, the photo is read by the OCR engine and its text joins the answer. */
    @Test
    fun photoTextIsAddedToTheAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // what InitDataHelper stores when the server list names no J21/U11 service
        PictureRecognitionHelper.init(activity, null)
        assertEquals("My hobby: I like reading books", recognise(activity))
    }

    /** With the J21/U11 services configured, the photo is uploaded, identified there and deleted; its text joins the answer. */
    @Test
    fun serviceTextIsAddedToTheAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val server = LocalServer.start().baseUrl()
        // what InitDataHelper stores when the server list names both services
        PictureRecognitionHelper.init(activity, ImgIdentifyBean().apply {
            u11Url = server; j21Url = server; schoolID = "S1"; systemID = "Android_college"
        })
        assertEquals("My hobby: I like reading books", recognise(activity))
    }

    /** When the identify service cannot be reached, the user is offered a retry, not told the photo has no text. */
    @Test
    fun unreachableServiceOffersARetry() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val server = LocalServer.start().baseUrl()
        PictureRecognitionHelper.init(activity, ImgIdentifyBean().apply {
            u11Url = server + "missing/"; j21Url = server; schoolID = "S1"; systemID = "Android_college"
        })
        ConstantBean.taskControlBean = TaskControlBean()
        val photo = File(activity.cacheDir, "unsent.jpg").apply { writeBytes(ByteArray(64)) }
        val events = mutableListOf<String>()

        PictureRecognitionHelper.startPictureRecognition(activity, arrayListOf(Photo(photo.path)), object : RecogniteCallback {
            override fun onStart() { events.add("start") }
            override fun onSuccess(photos: ArrayList<Photo>) { events.add("success") }
            override fun onFailed(photos: ArrayList<Photo>, message: String) { events.add("failed") }
        }, Item(), "f")
        SignIn.waitFor(30) { events.size == 2 }

        assertEquals(listOf("start", "failed"), events)
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!
        assertEquals(activity.getString(R.string.ev_recognition_picture_error), content.text.toString())
    }

    /** Recognises a photo of a line of text, black on white, for an answer holding "My hobby:". */
    private fun recognise(activity: AppCompatActivity): String {
        ConstantBean.taskControlBean = TaskControlBean()
        val photo = File(activity.cacheDir, "answer.jpg")
        System.setProperty("java.awt.headless", "true")
        val picture = BufferedImage(900, 120, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 900, 120)
            color = Color.BLACK; font = Font(Font.SERIF, Font.PLAIN, 56); drawString("I like reading books", 20, 80)
            dispose()
        }
        ImageIO.write(picture, "jpg", photo)
        val item = Item().apply { imgRecognitionTxt = "My hobby:" }
        val events = mutableListOf<String>()

        PictureRecognitionHelper.startPictureRecognition(activity, arrayListOf(Photo(photo.path)), object : RecogniteCallback {
            override fun onStart() { events.add("start") }
            override fun onSuccess(photos: ArrayList<Photo>) { events.add("success") }
            override fun onFailed(photos: ArrayList<Photo>, message: String) { events.add("failed") }
        }, item, "f")
        SignIn.waitFor(30) { events.size == 2 }

        assertEquals(listOf("start", "success"), events)
        return item.imgRecognitionTxt
    }
}
