/*
 * Checks that the ensure-and-cancel dialog's stream reports true for the positive button and false
 * for the negative one, by clicking a real AlertDialog under Robolectric.
 */
package com.zenreren.proengtrain.utils

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RxDialogUtilsTest {

    /**
     * Builds a fresh activity on each call, so each answer gets its own dialog. After the click,
     * the main looper is idled so any posted emission arrives. single() fails if the click
     * produced no value or more than one.
     */
    private fun answer(button: Int): Boolean {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        RxDialogUtils.showEnsureAndCancelDialog(activity, content = "确定退出训练吗？").subscribe { a -> answers.add(a) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return answers.single()
    }

    @Test
    fun ensureAnswersTrueAndCancelFalse() {
        assertEquals(true, answer(DialogInterface.BUTTON_POSITIVE))
        assertEquals(false, answer(DialogInterface.BUTTON_NEGATIVE))
    }
}
