package com.zenreren.answer

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.ivan.easyphotos.callback.RecogniteCallback
import com.ivan.easyphotos.models.album.entity.Photo
import com.zenreren.answer.helper.PictureRecognitionHelper
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.znbkk.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PictureRecognitionHelperTest {

    /** With no identify service configured, the photo is read by the OCR engine and its text joins the answer. */
    @Test
    fun photoTextIsAddedToTheAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // what InitDataHelper stores when the server list names no J21/U11 service
        PictureRecognitionHelper.init(activity, null)
        ConstantBean.taskControlBean = TaskControlBean()
        val photo = File(activity.cacheDir, "answer.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the text the OCR stand-in reads off this photo
        File(photo.path + ".txt").writeText("I like reading books")
        val item = Item().apply { imgRecognitionTxt = "My hobby:" }
        val events = mutableListOf<String>()

        PictureRecognitionHelper.startPictureRecognition(activity, arrayListOf(Photo(photo.path)), object : RecogniteCallback {
            override fun onStart() { events.add("start") }
            override fun onSuccess(photos: ArrayList<Photo>) { events.add("success") }
            override fun onFailed(photos: ArrayList<Photo>, message: String) { events.add("failed") }
        }, item, "f")
        SignIn.waitFor { events.size == 2 }

        assertEquals(listOf("start", "success"), events)
        assertEquals("My hobby: I like reading books", item.imgRecognitionTxt)
    }
}
